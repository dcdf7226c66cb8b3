/*
 * Screen for choosing approval forms to link. It reads the current form id and the ids already
 * linked from the intent, and hosts two tabbed pages that read them through the getters and add to
 * one shared selected list. Its title confirm button returns that list as the result, but with
 * nothing selected it only shows a tip and stays open.
 */
package com.belvavik.app.edp.view.approval;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.ApprovalForm;
import com.belvavik.app.edp.view.approval.adapter.LinkedFormPagerAdapter;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择关联审批：两页 LinkFormFragment 共用这里的已选列表，确定后以 KEY_LINKED_FORM_RESULT 返回
 */
public class ApprovalLinkSelectActivity extends AbstractBaseActivity {

    private TitleView mTitle;
    private String mApplicationFormId;
    /**
     * 已关联表单的 id，列表中不再显示
     */
    private ArrayList<String> mApplicationFormList;
    /**
     * This list is final and handed out by reference, so pages change it directly; the title count
     * is set only through setTitleText and must be refreshed there after each change.
     */
    private final ArrayList<ApprovalForm> mSelectedList = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_approval_link_select);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mApplicationFormId = intent.getStringExtra(ApprovalDetailActivity.KEY_APPLICATION_FORM_ID);
        mApplicationFormList = intent.getStringArrayListExtra(ApprovalDetailActivity.LINK_APPROVAL_LIST);
        mTitle = findViewById(R.id.title_view);
        // mTitle must be found before this call, and the count starts at 0.
        setTitleText(getString(R.string.string_confirm_count, mSelectedList.size()));
        mTitle.setTvRightClickListener(v -> {
            if (mSelectedList.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.tips_select_approval));
                return;
            }
            Intent data = new Intent();
            // The ArrayList is stored through the Serializable overload of putExtra.
            data.putExtra(ApprovalDetailActivity.KEY_LINKED_FORM_RESULT, mSelectedList);
            setResult(RESULT_OK, data);
            finish();
        });
        ViewPager viewPager = findViewById(R.id.vp_link_form);
        // 页序 0、1 对应 LinkFormFragment 的 flag 1、2
        viewPager.setAdapter(new LinkedFormPagerAdapter(getSupportFragmentManager(),
                new String[]{getString(R.string.initiate_by_me), getString(R.string.approved)}));
        ((TabLayout) findViewById(R.id.tab_link_form)).setupWithViewPager(viewPager);
    }

    public String getApplicationFormId() {
        return mApplicationFormId;
    }

    public ArrayList<String> getApplicationFormList() {
        return mApplicationFormList;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ApprovalForm> getSelectedList() {
        return mSelectedList;
    }

    /**
     * 标题右侧的确定按钮文字，带已选数量
     */
    public void setTitleText(String text) {
        mTitle.setRightText(text);
    }
}
