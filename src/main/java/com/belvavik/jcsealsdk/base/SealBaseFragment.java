/*
 * Base for the steps of the signing flow. It inflates the subclass's layout into mRootView, calls
 * init so init can find views there, and keeps the host activity in mActivity.
 */
package com.belvavik.jcsealsdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 签章注册流程中的步骤基类，getTitle() 为该步骤的标题
 */
public abstract class SealBaseFragment extends Fragment {
    protected View mRootView;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mActivity is already set when init runs; a context
        // that is not an Activity throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutResourceId(), container, false);
        init();
        return mRootView;
    }

    protected abstract int setLayoutResourceId();

    protected abstract void init();

    public abstract String getTitle();
}
