/*
 * Drives the document search screen: each public method subscribes to one IDocumentDao request and
 * hands the outcome to the IDocumentSearchView. Every method except getPreview calls showLoading
 * when its request is subscribed, and every success and error callback calls dismissLoading before
 * anything else is shown. getPreview chains two requests: it parses the first reply as JSON and
 * asks for a preview URL only when the parsed status is 1. Error texts are prefixed with the class
 * and method name, so the message itself shows which request failed.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.PreviewDocumentBean;
import com.belvavik.app.edp.beans.SimpleFolder;
import com.belvavik.app.edp.beans.vo.FolderVo;
import com.belvavik.app.edp.beans.vo.SearchDataVo;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.view.jobs.iview.IDocumentSearchView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class DocumentSearchPresenter extends BasePresenterImpl {
    /**
     * Receives every result, loading toggle and error message this presenter produces; it is set
     * once in the constructor.
     */
    private IDocumentSearchView mDocumentSearchView;
    /**
     * The constructor always builds a DocumentDao here, so callers cannot supply another
     * IDocumentDao implementation.
     */
    private IDocumentDao mDocumentDao;

    public DocumentSearchPresenter(IDocumentSearchView iDocumentSearchView) {
        this.mDocumentSearchView = iDocumentSearchView;
        mDocumentDao = new DocumentDao();
    }

    /**
     * 点击搜索事件
     *
     * @param keyEmpid
     * @param searchType 搜索类型
     * 1是按名称，
     * 2为全文搜索
     * 3文档在什么时间更新
     * 4文档经过什么流程审核
     * @param idIndexed  是否建立索引
     * @param createdBy  创建人
     */
    public void onSearchEvent(String keyEmpid, int searchType, String idIndexed, String createdBy) {
        // doOnSubscribe sits before subscribeOn(mainThread), so showLoading runs on the main
        // thread when the request is subscribed; both callbacks below dismiss it again.
        mDocumentDao.searchDocumentByKey(keyEmpid, searchType, idIndexed, createdBy).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mDocumentSearchView.showLoading();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SearchDataVo>() {
            @Override
            public void call(SearchDataVo searchDataVo) {
                mDocumentSearchView.dismissLoading();
                // The whole SearchDataVo goes to the view as received; unlike getSearchFolder, no
                // response code is checked here.
                mDocumentSearchView.showDocumentSearchList(searchDataVo);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mDocumentSearchView.dismissLoading();
                mDocumentSearchView.showErrorMsg("DocumentSearchPresenter##onSearchEvent" + throwable.getMessage());
            }
        });
    }

    /**
     * 获取文件夹显示在文件搜索界面上
     *
     * @param fileName
     */
    public void getSearchFolder(String fileName) {

        mDocumentDao.getSearchFolder(fileName).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mDocumentSearchView.showLoading();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FolderVo>() {
            @Override
            public void call(FolderVo folderVo) {
                mDocumentSearchView.dismissLoading();
                // "000000" is the success code; any other code shows the server's msg instead of a
                // folder list, and loading is already dismissed on both paths.
                if (folderVo.getCode().equals("000000")) {
                    List<SimpleFolder> folderList = folderVo.getData();
                    mDocumentSearchView.showSearchFolderList(folderList);
                } else {
                    mDocumentSearchView.showErrorMsg(folderVo.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mDocumentSearchView.dismissLoading();
                mDocumentSearchView.showErrorMsg("DocumentSearchPresenter##getSearchFolder" + throwable.getMessage());
            }
        });
    }

    /**
     * Asks whether baseNode can be previewed for the given operateType and versionCode, and
     * fetches a preview URL only when the reply allows it. The reply's data string is parsed as
     * JSON: its data field becomes a PreviewDocumentBean and its msg field is kept for the error
     * display.
     */
    public void getPreview(BaseNode baseNode, int operateType, String versionCode) {
        mDocumentDao.getPreview(baseNode, operateType, versionCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netResponseObject -> {
                    PreviewDocumentBean bean = new PreviewDocumentBean();
                    String msg = "";
                    JSONObject jsonObject;
                    // A null reply skips parsing and goes straight to showCheckResult with null.
                    if (netResponseObject != null) {
                        try {
                            jsonObject = new JSONObject(netResponseObject.getData());
                            bean = GsonUtils.Json2Java(jsonObject.getString("data"), PreviewDocumentBean.class);
                            msg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            // Unparseable JSON forces status 0, so the flow falls into
                            // showGetPreviewError; if data parsed but msg is missing, the parsed
                            // bean keeps its fields yet still gets status 0.
                            bean.setStatus(0);
                        }
                        // Example: a parsed status of 1 starts the second request with the parsed
                        // bean; a status of 2 with msg "x" calls showGetPreviewError(2, baseNode,
                        // "x") and no URL request is made.
                        if (bean.getStatus() == 1) {
                            mDocumentDao.getPreviewFileUrl(bean)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(previewBean -> {
                                        mDocumentSearchView.dismissLoading();
                                        // A null URL bean is reported through
                                        // showCheckResult(null, baseNode), the same call the
                                        // null-reply and error paths use.
                                        if (previewBean != null) {
                                            mDocumentSearchView.showPreviewUrl(previewBean, baseNode);
                                        } else {
                                            mDocumentSearchView.showCheckResult(null, baseNode);
                                        }
                                    }, e -> {
                                        mDocumentSearchView.dismissLoading();
                                        mDocumentSearchView.showCheckResult(null, baseNode);
                                        mDocumentSearchView.showErrorMsg("DocumentSearchPresenter##getPreviewFileUrl" + e.getMessage());
                                    });
                        } else {
                            mDocumentSearchView.dismissLoading();
                            mDocumentSearchView.showGetPreviewError(bean.getStatus(), baseNode, msg);
                        }
                    } else {
                        mDocumentSearchView.dismissLoading();
                        mDocumentSearchView.showCheckResult(null, baseNode);
                    }

                }, e -> {
                    mDocumentSearchView.dismissLoading();
                    mDocumentSearchView.showCheckResult(null, baseNode);
                    mDocumentSearchView.showErrorMsg("DocumentSearchPresenter##getPreview" + e.getMessage());
                });
    }

    /**
     * 预览前通知后台是否可预览
     * @param baseNode
     */
    public void doBeforePreviewFile(BaseNode baseNode) {
        // There is no subscribeOn here, so showLoading runs on whichever thread calls this method;
        // the reply goes to showBeforePreViewFileResult together with baseNode, while an error
        // only dismisses loading and shows no message.
        mDocumentDao.doBeforePreviewFile(baseNode.getId()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mDocumentSearchView.showLoading();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DocumentPreviewBean>() {
            @Override
            public void call(DocumentPreviewBean documentPreviewBean) {
                mDocumentSearchView.dismissLoading();
                mDocumentSearchView.showBeforePreViewFileResult(documentPreviewBean, baseNode);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mDocumentSearchView.dismissLoading();
            }
        });
    }

    /**
     * 获取预览地址
     *
     * @param baseNode
     */
    public void getPreviewFileUrl(BaseNode baseNode) {
        // Same pattern as doBeforePreviewFile, but calls the DAO's getPreviewFileUrl with
        // baseNode's id; getPreview instead uses the overload that takes a PreviewDocumentBean.
        mDocumentDao.getPreviewFileUrl(baseNode.getId()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mDocumentSearchView.showLoading();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DocumentPreviewBean>() {
            @Override
            public void call(DocumentPreviewBean documentPreviewBean) {
                mDocumentSearchView.dismissLoading();
                mDocumentSearchView.showPreviewFileUrl(documentPreviewBean, baseNode);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mDocumentSearchView.dismissLoading();
            }
        });
    }
}
