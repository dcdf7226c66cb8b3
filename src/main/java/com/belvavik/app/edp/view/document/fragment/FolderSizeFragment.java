/*
 * Supplies the folder size layout to the base fragment. onViewCreated only defers to the
 * superclass, so everything shown comes from the layout itself.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.os.Bundle;
import android.view.View;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;

/**
 * file folder size
 */
public class FolderSizeFragment extends AbstractBaseFragment {


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_folder_size;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
