/*
 * Presenter that runs four permission requests through an AuthorityDao and hands the outcome to an
 * IAuthorityView. Each request subscribes on the io scheduler, delivers on the Android main
 * thread, and is passed to the inherited addSubscription. Any stream error is shown through
 * showErrorMsg with the throwable's message. getObject and deleteObject read the response code
 * before calling the view. getAuthority and updateAuthority pass the DAO result through unchanged.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.Authority;
import com.belvavik.app.edp.beans.AuthorityObject;
import com.belvavik.app.edp.beans.vo.AuthorityObjectVo;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.dao.idao.IAuthorityDao;
import com.belvavik.app.edp.dao.impl.AuthorityDao;
import com.belvavik.app.edp.view.document.iview.IAuthorityView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 权限控制 逻辑实现层
 */
public class AuthorityPresenter extends BasePresenterImpl {

  /**
   * View that receives every result; it is supplied by the caller and held for the presenter's
   * lifetime.
   */
  private IAuthorityView authorityView;
  /**
   * Created in the constructor, so it is never null when a request method runs.
   */
  private IAuthorityDao authorityDao;

  public AuthorityPresenter(IAuthorityView authorityView) {
    this.authorityView = authorityView;
    this.authorityDao = new AuthorityDao();
  }

  /**
   * Loads the objects of the given type, and always gives the view a non-null list together with a
   * message string.
   */
  public void getObject(String objectType) {
    addSubscription(authorityDao.getObject(objectType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<AuthorityObjectVo>() {
          @Override
          public void call(AuthorityObjectVo object) {
            // "000000" is treated as the success code. In that case the data list goes to the view
            // with an empty message.
            if (object != null && "000000".equals(object.getCode())) {
              authorityView.showObjectList(object.getData(), "");
            } else if (object != null) {
              // A non-success response still gives the view an empty list, along with the server's
              // message to display.
              authorityView.showObjectList(new ArrayList<>(), object.getMsg());
            } else {
              // A null response falls back to the localized unknown_error string.
              authorityView.showObjectList(new ArrayList<>(), TApplication.getApplication().getString(R.string.unknown_error));
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            authorityView.showErrorMsg(throwable.getMessage());
          }
        }));
  }


  public void getAuthority(String userId) {
    addSubscription(authorityDao.getAuthority(userId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<Authority>>() {
          @Override
          public void call(List<Authority> response) {
            // The list is forwarded as received, with no check for null or empty.
            authorityView.showAuthorityList(response);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            authorityView.showErrorMsg(throwable.getMessage());
          }
        }));
  }

  /**
   * All arguments go to the DAO unchanged. Here enumType is an int, while deleteObject takes it as
   * a String.
   */
  public void updateAuthority(String departId, String relationId, String objName, String funs, String authIds, int enumType) {
    addSubscription(authorityDao.updateAuthority(departId, relationId, objName, funs, authIds, enumType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ResponseObject<List<AuthorityObject>>>() {
          @Override
          public void call(ResponseObject<List<AuthorityObject>> authorityObject) {
            // The whole ResponseObject is forwarded, so the view decides whether the update
            // succeeded.
            authorityView.showUpdateResult(authorityObject);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            authorityView.showErrorMsg(throwable.getMessage());
          }
        }));
  }

  public void deleteObject(String departId /*部门ID，用户ID，角色ID*/, final String enumType /*1，部门 2，用户 3，角色*/) {
    addSubscription(authorityDao.deleteObject(departId, enumType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ResponseObject>() {
          @Override
          public void call(ResponseObject responseObject) {
            // Success maps to flag 1 and anything else to 0. A null response gives 0 with an empty
            // message.
            if (responseObject != null && responseObject.isSuccessfully()) {
              authorityView.showDeleteObjResult(1, responseObject.getMsg());
            } else if (responseObject != null) {
              authorityView.showDeleteObjResult(0, responseObject.getMsg());
            } else {
              authorityView.showDeleteObjResult(0, "");
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            authorityView.showErrorMsg(throwable.getMessage());
          }
        }));
  }
}
