/*
 * Listener that, when onComplete fires, shows the fragment's bottom bar again if an activity is
 * attached, hides the mask overlay and leaves edit mode; errors and cancels are ignored.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class DocumentFragmentListener implements IUiListener {
    final DocumentFragment fragment;

    DocumentFragmentListener(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object o) {
        if (fragment.mActivity != null) {
            fragment.mActivity.showOrHideBottomBar(true);
        }
        fragment.mask_layout.setVisibility(View.GONE);
        fragment.exitEditModel();
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
