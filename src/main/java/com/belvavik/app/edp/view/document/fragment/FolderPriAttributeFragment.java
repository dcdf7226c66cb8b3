/*
 * Supplies the folder attribute layout to the base fragment, which inflates it; the view is not
 * filled from code.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.os.Bundle;
import android.view.View;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.FileAttribute;

/**
 * 文件夹基本属性
 */
public class FolderPriAttributeFragment extends AbstractBaseFragment {


    private FileAttribute mFileAttribute;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_folder_pri_attr;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Unlike the file fragments' setters, this returns void, so it cannot be chained.
     */
    public void setData(FileAttribute fileAttribute) {
        mFileAttribute = fileAttribute;
    }
}
