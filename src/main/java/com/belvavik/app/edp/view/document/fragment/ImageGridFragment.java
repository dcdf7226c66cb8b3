/*
 * Shows a list of document images in a three-column grid. The list arrives as a Serializable
 * fragment argument, and the hosting activity must be a DocumentImagePreviewActivity, or the cast
 * in onViewCreated throws.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.DocumentImage;
import com.belvavik.app.edp.view.document.adapter.DocumentImageGridAdapter;
import com.belvavik.app.edp.view.document.impl.DocumentImagePreviewActivity;

import java.util.List;

public class ImageGridFragment extends AbstractBaseFragment {

    @BindView(R.id.rv_document_image)
    RecyclerView mRecyclerView;

    private DocumentImagePreviewActivity mActivity;
    private DocumentImageGridAdapter mAdapter;
    private List<DocumentImage> mImageList;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_document_image_preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (DocumentImagePreviewActivity) getActivity();
        if (getArguments() != null) {
            // This is an unchecked cast. If there are no arguments or the key is absent, the list
            // stays null and no adapter is attached, which leaves the grid empty.
            mImageList = (List<DocumentImage>) getArguments().getSerializable("document_image_list");
        }
        // The span count of 3 fixes the grid at three images per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        if (mImageList != null) {
            mAdapter = new DocumentImageGridAdapter(getActivity(), mImageList);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setmOnGridItemClickListener(new DocumentImageGridAdapter.OnGridItemClickListener() {
                @Override
                public void onGridItemClick(int index) {
                }
            });
        }
    }
}
