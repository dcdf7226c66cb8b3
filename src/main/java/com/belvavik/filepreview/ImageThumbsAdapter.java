/*
 * Binds the images of a FileObject list to thumbnails in a horizontal RecyclerView with Glide, and
 * reports taps to a listener. For each item, onBindViewHolder picks the first usable source: an
 * existing file at the local path, then a file of the same full name in downloadPath, then the
 * thumbnail URL, and finally the main URL. Every source shares the same placeholder and error
 * images.
 */
package com.belvavik.filepreview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

/**
 * 预览图片缩略图Adapter
 */
public class ImageThumbsAdapter extends RecyclerView.Adapter<ImageThumbsAdapter.ImageThumbViewHolder> {
    private Context mContext;
    private List<FileObject> mImageList;
    private OnItemClickListener mOnItemClickListener;
    private String downloadPath;

    public ImageThumbsAdapter(Context context, List<FileObject> imageList, String downloadPath) {
        mContext = context;
        this.downloadPath = downloadPath;
        mImageList = imageList;
    }

    @NonNull
    @Override
    public ImageThumbsAdapter.ImageThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_thumbs,
                parent, false);
        return new ImageThumbsAdapter.ImageThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageThumbsAdapter.ImageThumbViewHolder holder, final int position) {
        FileObject fileObject = mImageList.get(position);
        // A local file is loaded through a Uri. From Android N on, the Uri comes from
        // utils.getMediaUriFromPath, and on older versions it is a plain file Uri.
        if (!TextUtils.isEmpty(fileObject.getLocalPath()) && new File(fileObject.getLocalPath()).exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = utils.getMediaUriFromPath(mContext, fileObject.getLocalPath());
            } else {
                uri = Uri.fromFile(new File(fileObject.getLocalPath()));
            }

            Glide.with(mContext)
                    .load(uri)
                    .placeholder(R.mipmap.icon_image_3x)
                    .error(R.mipmap.no_img_3x)
                    .into(holder.ivThumb);

        } else if (!TextUtils.isEmpty(fileObject.getFullName()) && new File(downloadPath, fileObject.getFullName()).exists()) {
            Glide.with(mContext)
                    .load(new File(downloadPath, fileObject.getFullName()))
                    .placeholder(R.mipmap.icon_image_3x)
                    .error(R.mipmap.no_img_3x)
                    .into(holder.ivThumb);
        } else {
            // Remote images are loaded from the thumbnail when one is set, and from the full URL
            // otherwise. Neither is kept in Glide's disk cache.
            if (TextUtils.isEmpty(fileObject.getThumbnail())) {
                Glide.with(mContext)
                        .load(fileObject.getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.icon_image_3x)
                        .error(R.mipmap.no_img_3x)
                        .into(holder.ivThumb);
            } else {
                Glide.with(mContext)
                        .load(fileObject.getThumbnail())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.icon_image_3x)
                        .error(R.mipmap.no_img_3x)
                        .into(holder.ivThumb);
            }

        }
        // The position is read when the tap happens, not when the row is bound, so it stays
        // correct after items are rebound or move.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class ImageThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;

        ImageThumbViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
        }
    }

    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param pos pos
         */
        void onItemClick(int pos);
    }
}
