/*
 * Adapter for a grid of one folder's images, each with a thumbnail and a check box. The selection
 * is kept in the ImagePicker singleton rather than here. Each bind reads it to set the boxes, and
 * each box click changes it. The listener is told after every selection change and on taps on a
 * cell.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.ImageItem;
import com.belvavik.app.edp.utils.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of one folder's images with a check box each; choices go into the shared ImagePicker.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<ImageItem> mImages = new ArrayList<>();
    private final ImagePicker mPicker = ImagePicker.getInstance();
    private final int mSize;
    private OnImageItemClickListener mListener;

    public ImageGridAdapter(Activity activity, List<ImageItem> images) {
        mActivity = activity;
        // Thumbnails are requested at a quarter of the screen width, e.g. 270 px on a 1080 px wide
        // screen.
        mSize = activity.getResources().getDisplayMetrics().widthPixels / 4;
        update(images);
    }

    public void update(List<ImageItem> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        notifyDataSetChanged();
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and its listeners are replaced below so they refer to this
        // position's item.
        View view = convertView != null ? convertView
                : mActivity.getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
        ImageView thumb = view.findViewById(R.id.iv_thumb);
        CheckBox check = view.findViewById(R.id.cb_check);
        ImageItem item = mImages.get(position);
        // Without an image loader set on the picker, the thumbnail keeps whatever it showed
        // before.
        if (mPicker.getImageLoader() != null) {
            mPicker.getImageLoader().displayImage(mActivity, Uri.fromFile(new File(item.getPath())), thumb, mSize, mSize);
        }
        check.setChecked(mPicker.isSelect(item));
        check.setOnClickListener(v -> {
            // The box has already toggled when this listener runs, so checked is the new state.
            boolean checked = check.isChecked();
            if (checked && !mPicker.isMultiMode()) {
                // Single mode keeps one choice: earlier picks are dropped and the grid redrawn so
                // their boxes clear, then this item is added below.
                mPicker.clearSelectedImages();
                notifyDataSetChanged();
            } else if (checked && mPicker.getSelectedImages().size() >= mPicker.getSelectLimit()) {
                // Over the limit the box is unchecked again and nothing is added.
                check.setChecked(false);
                ToastUtils.showToast(mActivity, mActivity.getString(R.string.select_limit, String.valueOf(mPicker.getSelectLimit())));
                return;
            }
            // Adds the item when checked and removes it when unchecked.
            mPicker.addSelectedImageItem(item, checked);
            if (mListener != null) {
                mListener.onImageCheck();
            }
        });
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onImageItemClick(v, item, position);
            }
        });
        return view;
    }

    public interface OnImageItemClickListener {
        void onImageCheck();

        void onImageItemClick(View view, ImageItem item, int position);
    }
}
