/*
 * Callback that builds the view for one page at a position inside a container, given that page's
 * entity.
 */
package com.belvavik.app.common.view.keyboard.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.belvavik.app.common.view.keyboard.data.PageEntity;

public interface PageViewInstantiateListener<T extends PageEntity>{
    public View instantiateItem(ViewGroup container, int position,
                                T pageEntity);
}
