/*
 * Lets the user pick receivers for a document share on two pages, each an AddUserToSendFragment,
 * and submits them through StartSharePresenter. The title's right button reads the chosen users
 * from the visible page, adds them to the parameter map from the intent and starts the request.
 * The result callback finishes with RESULT_OK on success or re-enables the button otherwise. Page
 * swipes and the two radio buttons keep each other in step through onPageSelected and
 * onCheckChange.
 */
package com.belvavik.app.edp.view.document.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.presenter.StartSharePresenter;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.fragment.AddUserToSendFragment;
import com.belvavik.app.edp.view.document.iview.IStartShareView;
import com.belvavik.app.edp.view.login.adapter.MyPagerAdapter;

import java.util.List;
import java.util.Map;

public class SendToUserActivity extends AbstractBaseActivity implements ViewPager.OnPageChangeListener, IStartShareView {
    @BindView(R.id.title_send_to_workmate)
    TitleView mTitle;
    @BindView(R.id.rb_inner_receiver)
    RadioButton mRbInner;
    @BindView(R.id.rb_outer_receiver)
    RadioButton mRbOuter;
    @BindView(R.id.bottom_divider_left)
    View mLeft;
    @BindView(R.id.bottom_divider_right)
    View mRight;
    @BindView(R.id.vp_send_to_workmate)
    ViewPager mViewPager;
    private MyPagerAdapter mAdapter;
    private StartSharePresenter mPresenter;
    /**
     * Request parameters passed in by the caller; shareUserInfo is put in before each submit,
     * overwriting any earlier value.
     */
    private Map<String, Object> mParams;

    @Override
    public void initView() {
        setContentView(R.layout.activity_send_to_user);
    }

    @Override
    public void initData() {
        // The starting intent must carry extras with a serializable map under
        // "send_to_user_params"; the unchecked cast takes its keys and values as given.
        mParams = (Map<String, Object>) getIntent().getExtras().getSerializable("send_to_user_params");
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mAdapter.addFragment(new AddUserToSendFragment());
        mAdapter.addFragment(new AddUserToSendFragment());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        // Only the visible page's selection is sent. An empty string or "[]" counts as nothing
        // chosen and only shows a toast.
        mTitle.setTvRightClickListener(v -> {
            AddUserToSendFragment fragment = (AddUserToSendFragment) mAdapter.getItem(mViewPager.getCurrentItem());
            String shareUserInfo = fragment.getShareUserInfo();
            if (TextUtils.isEmpty(shareUserInfo) || shareUserInfo.equals("[]")) {
                ToastUtils.showToast(this, getString(R.string.string_person_select));
            } else {
                // The button stays disabled after submit. It is left behind through finish()
                // on success and re-enabled when the result is not a success or the request fails.
                mTitle.getChild(TitleView.TEXTVIEW_RIGHT).setEnabled(false);//提交期间禁用标题栏按钮
                mParams.put("shareUserInfo", shareUserInfo);
                // A new presenter is created on each submit, so mPresenter stays null until the
                // first one.
                mPresenter = new StartSharePresenter(this);
                mPresenter.startShareDocumentToWorkmate(mParams);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            mLeft.setVisibility(View.VISIBLE);
            mRight.setVisibility(View.INVISIBLE);
            // Checking the button calls onCheckChange, which moves the pager only when it is on
            // the other page, so a swipe does not bounce back.
            mRbInner.setChecked(true);
        } else if (position == 1) {
            mLeft.setVisibility(View.INVISIBLE);
            mRight.setVisibility(View.VISIBLE);
            mRbOuter.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnCheckedChanged({R.id.rb_inner_receiver, R.id.rb_outer_receiver})
    public void onCheckChange(RadioButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.rb_inner_receiver:
                if (checked) {
                    if (mViewPager.getCurrentItem() == 1) {
                        mViewPager.setCurrentItem(0);
                    }
                }
                break;
            case R.id.rb_outer_receiver:
                if (checked) {
                    if (mViewPager.getCurrentItem() == 0) {
                        mViewPager.setCurrentItem(1);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 17 is handled. The list returned under
        // select_person_key is added to the visible page's fragment, and other codes or a null
        // intent are ignored.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 17:
                        if (data != null) {
                            List list = (List) data.getSerializableExtra("select_person_key");
                            ((AddUserToSendFragment) mAdapter.getItem(mViewPager.getCurrentItem())).addDatas(list);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void showStartShareDocumentResult(ResponseObject response) {
        ToastUtils.showToast(this, response.getMsg());
        // Code "000000" counts as success, so the caller gets RESULT_OK and the screen closes. Any
        // other code shows the message and re-enables the submit button so that the user can
        // retry.
        if (response.getCode().equals("000000")) {
            setResult(RESULT_OK);
            finish();
        } else {
            mTitle.getChild(TitleView.TEXTVIEW_RIGHT).setEnabled(true);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        // A failed request also re-enables the submit button.
        mTitle.getChild(TitleView.TEXTVIEW_RIGHT).setEnabled(true);
    }

}
