/*
 * Represents one page whose view is either given directly as a root view or produced by a delegate
 * listener. instantiateItem prefers the delegate when one is set and otherwise returns the stored
 * root view, which is null if none was supplied.
 */
package com.belvavik.app.common.view.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import com.belvavik.app.common.view.keyboard.interfaces.PageViewInstantiateListener;

public class PageEntity<T extends PageEntity> implements PageViewInstantiateListener<T>{
    protected PageViewInstantiateListener mPageViewInstantiateListener;
    protected View mRootView;
    public void setIPageViewInstantiateItem(PageViewInstantiateListener pageViewInstantiateListener) {
        mPageViewInstantiateListener = pageViewInstantiateListener;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public PageEntity() {
    }

    public PageEntity(View rootView) {
        mRootView = rootView;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position, T pageEntity) {
        // The delegate receives this object as the page, not the pageEntity argument passed in.
        if (null != mPageViewInstantiateListener)
            return mPageViewInstantiateListener.instantiateItem(container,position,this);
        return getRootView();
    }
}
