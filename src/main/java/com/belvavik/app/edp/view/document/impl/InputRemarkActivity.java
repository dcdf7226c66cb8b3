/*
 * Edits either a file remark or a theme text, chosen by the "type" extra. initView reads type,
 * position and ids from the extras, and initData sets the title, a 20- or 50-character limit and a
 * live counter of characters left. On confirm, type 0 sends the text through
 * FilePresenter.remarkFile and the outcome arrives in showRemarkResult, while any other type
 * returns the text directly. Successful exits use result code 11.
 */
package com.belvavik.app.edp.view.document.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.presenter.FilePresenter;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.iview.IFileOperateView;

/**输入备注或主题*/
public class InputRemarkActivity extends AbstractBaseActivity implements IFileOperateView {

    @BindView(R.id.title_input_remark)
    TitleView mTitle;
    @BindView(R.id.et_input_remark)
    EditText mEtRemark;
    @BindView(R.id.length_input_remark)
    TextView mLength;
    private Bundle mBundle;
    private int mType = 0;
    private int mPosition = 0;
    private String mIds;
    private FilePresenter mPresenter;
    private int mLengthLimit;


    @Override
    public void initView() {
        setContentView(R.layout.activity_input_remark);
        // Without extras, mType and mPosition stay 0 and mIds stays null, so the screen runs in
        // remark mode.
        mBundle = getIntent().getExtras();
        if (null != mBundle) {
            mType = mBundle.getInt("type");
            mPosition = mBundle.getInt("position");
            mIds = mBundle.getString("ids");
        }

    }

    @Override
    public void initData() {
        mPresenter = new FilePresenter(this);
        // Type 1 is the theme variant with a 20-character cap; every other type gets 50.
        if (mType == 1) {
            mTitle.setTitleText(getResources().getString(R.string.common_theme));
            mEtRemark.setHint(getString(R.string.inputremarkactivity_hint));
            mLengthLimit = 20;
        }else{
            mLengthLimit = 50;
        }

        // The counter starts at the full limit and CharCountWatcher lowers it as text changes.
        mLength.setText("" + mLengthLimit);
        // LengthFilter cuts typed or pasted input off at the limit.
        mEtRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLengthLimit)});

        mEtRemark.addTextChangedListener(new CharCountWatcher());

        mTitle.setBackClickListener(view -> InputRemarkActivity.this.onBackPressed());
        mTitle.setTvRightClickListener(new BackOnClickListener());
    }

    /**
     * Hides the soft keyboard before the normal back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtRemark.getWindowToken(), 0);
        super.onBackPressed();
    }


    @Override
    public void showRemarkData(String msg) {
        // Empty or null text shows a load-failure toast instead of replacing the field.
        if (!TextUtils.isEmpty(msg)) {
            mEtRemark.setText(msg);
        } else {
            ToastUtils.showToast(this, getString(R.string.load_remark_fail));
        }
    }

    @Override
    public void showRemarkResult(int status, String msg) {
        // Status 1 is success: type 1 returns the text as "data", other types show a toast and
        // return mPosition as "position", both with result code 11. Any other status shows the
        // given message, or a default failure toast when it is empty.
        if (status == 1) {
            if (mType == 1) {
                Intent intent = new Intent();
                intent.putExtra("data", mEtRemark.getText().toString());
                setResult(11, intent);
                finish();
            } else {
                ToastUtils.showToast(this, getString(R.string.remark_success));
                Intent intent = new Intent();
                intent.putExtra("position", mPosition);
                setResult(11, intent);
                finish();
            }

        } else {
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(this, getString(R.string.remark_fail));
            } else {
                ToastUtils.showToast(this, msg);
            }
        }

    }

    @Override
    public void showErrorMsg(String error) {
        super.showErrorMsg(error);
        ToastUtils.showToast(this, error);
    }

    /**
     * Confirm handler for the title's right button; empty input is rejected with a toast before
     * anything is sent.
     */
    class BackOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (TextUtils.isEmpty(mEtRemark.getText().toString())) {
                ToastUtils.showToast(InputRemarkActivity.this, getString(R.string.no_null_content));
                return;
            }
            // Type 0 stays open until showRemarkResult is called; other types hide the keyboard
            // and return the text at once.
            if (mType == 0) {
                mPresenter.remarkFile(mIds, mEtRemark.getText().toString());
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtRemark.getWindowToken(), 0);
                Intent intent = new Intent();
                intent.putExtra("data", mEtRemark.getText().toString());
                setResult(11, intent);
                finish();
            }


        }
    }

    class CharCountWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Shows characters left: with a limit of 20 and 7 characters entered, the counter reads
         * 13.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String charString = charSequence.toString();
            int length = charString.length();
            mLength.setText(String.valueOf(mLengthLimit-length));
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
