/*
 * Screen managing the recipients of a circulation. The adapter holds the rows and hands back
 * Listeners, which switch its check boxes for edit mode and select or clear all. The title's right
 * button cycles through edit, select all and cancel all. People are added through
 * PersonSelectActivity and onActivityResult, and removed by a row's swipe or the delete button.
 * When opened from a detail screen, both ask the presenter first and change rows only in
 * showAddObjectResult or showDeleteObjectResult. finish always returns the current rows.
 */
package com.belvavik.app.edp.view.document.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.PassReadObject;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.CircularizePresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.adapter.CircularizeObjectsAdapter;
import com.belvavik.app.edp.view.document.iview.ICircularizeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipients of a circulation ("objects"): add people, swipe or pick several to remove. Opened from
 * a circulation's detail ("fromDetail", "passReadId") each change goes to the server first. The list
 * goes back under "objects" (and "empIds"), with result 13 for the detail screen.
 */
public class CircularizeObjectsActivity extends AbstractBaseActivity implements ICircularizeView {

    /**
     * Request code of the person picker; results for any other request are ignored.
     */
    private static final int REQUEST_SELECT_PERSON = 1;
    private TitleView mTitle;
    private View mDelete;
    private CircularizeObjectsAdapter mAdapter;
    private Listeners mListeners;
    private CircularizePresenter mPresenter;
    private boolean mFromDetail;
    private String mPassReadId;
    private boolean mEditMode;
    /**
     * Rows of the delete request in flight, removed only when the server reports success.
     */
    private List<PassReadObject> mDeleting = new ArrayList<>();

    /**
     * Implemented by the adapter and obtained through registerListeners, so the screen can drive
     * its edit and select-all state.
     */
    public interface Listeners {
        void editMode(boolean isEditModel);

        void chooseAll(boolean isChooseAll);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_circularize_objects);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        mFromDetail = getIntent().getBooleanExtra("fromDetail", false);
        mPassReadId = getIntent().getStringExtra("passReadId");
        mPresenter = new CircularizePresenter(this);
        mTitle = findViewById(R.id.title_view);
        mTitle.setTitleText(getString(R.string.string_circulation));
        mTitle.setRightText(getString(R.string.common_edit));
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CircularizeObjectsAdapter(this);
        mListeners = mAdapter.registerListeners();
        mAdapter.addDatas((List<PassReadObject>) getIntent().getSerializableExtra("objects"));
        // The adapter reports whether every row is picked, and the title then offers the opposite
        // action.
        mAdapter.setAllChooseListeners(isAll -> mTitle.setRightText(getString(
                isAll ? R.string.string_cancel_all_pick : R.string.string_all_pick)));
        // A single row's delete sends only that row's user id.
        mAdapter.addDelListener(po -> {
            List<PassReadObject> list = new ArrayList<>();
            list.add(po);
            delete(list, po.getPassReadUser());
        });
        recyclerView.setAdapter(mAdapter);
        mTitle.setTvRightClickListener(v -> {
            String text = mTitle.getRightText();
            // The button's text is the state: edit enters edit mode, otherwise it toggles
            // select-all and swaps to the opposite label.
            if (getString(R.string.common_edit).equals(text)) {
                setEditMode(true);
            } else {
                boolean all = getString(R.string.string_all_pick).equals(text);
                mListeners.chooseAll(all);
                mTitle.setRightText(getString(all ? R.string.string_cancel_all_pick : R.string.string_all_pick));
            }
        });
        findViewById(R.id.btn_1).setOnClickListener(v ->
                IntentUtils.startActivityForResult(this, PersonSelectActivity.class, REQUEST_SELECT_PERSON));
        mDelete = findViewById(R.id.btn_2);
        mDelete.setOnClickListener(v -> {
            List<PassReadObject> picked = mAdapter.getPickDatas();
            if (picked == null || picked.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.string_alert_no_fies_seelcted));
                return;
            }
            String ids = mAdapter.getPickedEmpIds();
            // The last character of the joined ids is cut off before they are sent.
            delete(picked, ids.substring(0, ids.length() - 1));
        });
        // Starts outside edit mode, with the delete button hidden and the button reading edit.
        setEditMode(false);
    }

    private void setEditMode(boolean edit) {
        mEditMode = edit;
        mListeners.editMode(edit);
        if (!edit) {
            // Leaving edit mode also clears every pick.
            mListeners.chooseAll(false);
        }
        mDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
        mTitle.setRightText(getString(edit ? R.string.string_all_pick : R.string.common_edit));
    }

    private void delete(List<PassReadObject> objects, String empIds) {
        // From a detail screen the server must agree first. Otherwise rows are removed locally and
        // only sent back on finish.
        if (mFromDetail) {
            mDeleting = objects;
            mPresenter.deletePassReadObject(empIds, mPassReadId);
        } else {
            mAdapter.removeDatas(objects);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT_PERSON || data == null) {
            return;
        }
        List<PickBean> picks = (List<PickBean>) data.getSerializableExtra("select_person_key");
        if (picks == null || picks.isEmpty()) {
            return;
        }
        List<PassReadObject> added = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (PickBean pick : picks) {
            boolean exists = false;
            // A pick whose id matches a row's user id is already a recipient and is skipped.
            for (PassReadObject obj : mAdapter.getDatas()) {
                exists |= pick.getId().equals(obj.getPassReadUser());
            }
            if (!exists) {
                added.add(new PassReadObject(null, mPassReadId, GlobalInfoEDP.getInstance().getCompanyId(), pick.getId(), pick.getName(),
                        pick.getAvatar(), 0, ""));
                // Ids are joined with "_" and no leading separator, so new picks A and B give
                // "A_B".
                ids.append(ids.length() == 0 ? "" : "_").append(pick.getId());
            }
        }
        if (added.isEmpty()) {
            return;
        }
        if (mFromDetail) {
            // The new rows travel with the request and come back in showAddObjectResult, which
            // adds them only on success.
            mPresenter.addPassReadObject(mPassReadId, ids.toString(), "", "", added);
        } else {
            mAdapter.addDatas(added);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back leaves edit mode; only a second back closes the screen.
        if (mEditMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Copied into an ArrayList so the extra can be put as Serializable.
        intent.putExtra("objects", new ArrayList<>(mAdapter.getDatas()));
        intent.putExtra("empIds", mAdapter.getEmpIds());
        // Every way of closing returns the rows; only the result code depends on where the screen
        // was opened from.
        setResult(mFromDetail ? 13 : RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void showDeleteObjectResult(ResponseObject responseObject) {
        // A failed reply keeps the rows and shows the server's message, and a null reply does
        // nothing.
        if (responseObject != null && responseObject.isSuccessfully()) {
            mAdapter.removeDatas(mDeleting);
        } else if (responseObject != null) {
            ToastUtils.showToast(this, responseObject.getMsg());
        }
    }

    @Override
    public void showAddObjectResult(ResponseObject responseObject, List<PassReadObject> objects) {
        if (responseObject != null && responseObject.isSuccessfully()) {
            mAdapter.addDatas(objects);
        } else if (responseObject != null) {
            ToastUtils.showToast(this, responseObject.getMsg());
        }
    }

    /**
     * The remaining ICircularizeView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void showResult(int errorId, String msg) {
    }

    @Override
    public void showCheckResult(PreviewCheckResultVo model, BaseNode node) {
    }

    @Override
    public void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean dataBean, BaseNode node) {
    }

    @Override
    public void showPreviewFileUrl(DocumentPreviewBean previewBean, BaseNode node) {
    }

    @Override
    public void showGetPreviewError(int from, BaseNode node, String msg) {
    }

    @Override
    public void showBeforePreViewFileResult(DocumentPreviewBean previewBean, BaseNode node) {
    }

    @Override
    public void openPreview(Class<?> cls, Bundle bundle) {
    }
}
