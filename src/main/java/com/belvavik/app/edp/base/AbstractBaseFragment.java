/*
 * Base for the app's fragments: it inflates the layout that subclasses name, binds views, passes
 * the arguments to initData, and then runs a lazy-load hook. onLazyLoad runs once when the view is
 * created and again each time the fragment becomes visible to the user after that. mIsPrepare and
 * mIsVisible are the state shared by setUserVisibleHint and onCreateView for this. Error and
 * failure callbacks follow the activity base, but failure toasts are skipped once the fragment is
 * detached.
 */
package com.belvavik.app.edp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.presenter.BasePresenterImpl;
import com.belvavik.app.edp.utils.LogUtils;

public abstract class AbstractBaseFragment extends Fragment implements IBaseView {

    /**
     * Set in onAttach and cleared in onDestroy, so it is null outside that span.
     */
    protected FragmentActivity mActivity;
    private BasePresenterImpl mBasePresenter;
    /**
     * Becomes true only after onCreateView has inflated and bound the view; it gates onLazyLoad
     * calls from visibility changes.
     */
    protected boolean mIsPrepare;
    protected boolean mIsVisible;
    protected View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = getActivity();
    }

    protected abstract int setLayoutResourceId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // it.
        mRootView = inflater.inflate(setLayoutResourceId(), container, false);
        ButterKnife.bind(this, mRootView);
        initData(getArguments());
        mIsPrepare = true;
        // Runs regardless of visibility, so onLazyLoad sees the view at least once even if the
        // visibility hint never arrives.
        onLazyLoad();
        return mRootView;
    }

    protected void initData(Bundle arguments) {
        //Override if need
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisible = isVisibleToUser;
        // A hint that arrives before onCreateView only records visibility; onLazyLoad then waits
        // for the view to exist.
        if (mIsVisible) {
            onVisibleToUser();
        }
    }

    @Override
    public void onDestroy() {
        this.mActivity = null;
        super.onDestroy();
    }

    protected void onVisibleToUser() {
        if (mIsPrepare && mIsVisible) {
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {
        //Override if need
    }

    @Override
    public void showLoading() {
        //Override if need
    }

    @Override
    public void dismissLoading() {
        //Override if need
    }

    @Override
    public void showErrorMsg(String message) {
        if (mBasePresenter == null) {
            mBasePresenter = new BasePresenterImpl();
        }
        mBasePresenter.sendErrorBackToService(message);
        LogUtils.e(message);
    }

    @Override
    public void showFailureMsg(String message) {
        // Resource names cannot start with a digit, so a code such as "0123" is looked up as
        // "a0123".
        if (message.startsWith("0")) {
            message = "a" + message;
        }
        // Nothing is shown once the fragment is detached, because getActivity() is null then.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int resId = activity.getResources().getIdentifier(message, "string", activity.getPackageName());
        // getIdentifier returns 0 when the name is not found, and the four explicit codes below
        // are then tried in turn.
        if (resId > 0) {
            ToastUtils.showToast(getActivity(), getString(resId));
        } else if (message.equals("E11003")) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.E11003));
        } else if (message.equals("E06007")) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.E06007));
        } else if (message.equals("E06032")) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.E06032));
        } else if (message.equals("E00002")) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.E00002));
        }
    }
}
