/*
 * Shows a grid of image thumbnails in a RecyclerView, one row per entry of the list given to the
 * constructor. Each bound row loads its image through Glide into the holder's ivThumb and fades it
 * in once the drawable arrives. A tap on a row is passed, by position, to the listener set through
 * setmOnGridItemClickListener.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.DocumentImage;

import java.util.List;

/**
 * description:Preview Image grid adapter
 */
public class DocumentImageGridAdapter extends RecyclerView.Adapter<DocumentImageGridAdapter.ImageGridViewHolder> {
    /**
     * Kept by reference, not copied, so the caller must notify the adapter after changing it.
     */
    private List<DocumentImage> mImageList;
    private Context mContext;
    private OnGridItemClickListener mOnGridItemClickListener;

    public DocumentImageGridAdapter(Context context, List<DocumentImage> list) {
        mImageList = list;
        mContext = context;

    }

    @NonNull
    @Override
    public ImageGridViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_document_image_grid, viewGroup, false);
        return new ImageGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageGridViewHolder imageGridViewHolder, int i) {
        // The position is read from the holder when the tap happens, not captured from i, so it
        // follows rows that moved after binding. A listener set later is still used because the
        // field is read at click time.
        imageGridViewHolder.itemView.setOnClickListener(view -> {
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onGridItemClick(imageGridViewHolder.getAdapterPosition());
            }
        });
        // Disk cache ALL stores both the fetched source and the resized result. The placeholder
        // icon shows until the load ends.
        Glide.with(mContext).load(mImageList.get(i)).fitCenter().
                diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_image_3x).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its own failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Clearing first stops any fade still running on a recycled view before
                        // the new 300 ms fade from transparent to opaque starts. Returning false
                        // still lets Glide put the drawable into ivThumb.
                        imageGridViewHolder.ivThumb.clearAnimation();
                        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                        animation.setDuration(300);
                        imageGridViewHolder.ivThumb.startAnimation(animation);
                        return false;
                    }
                }).into(imageGridViewHolder.ivThumb);

    }

    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    static class ImageGridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;

        ImageGridViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setmOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.mOnGridItemClickListener = onGridItemClickListener;
    }

    public interface OnGridItemClickListener {
        void onGridItemClick(int position);
    }
}
