/*
 * Pages a list of FileObject images, building a zoomable PhotoView for each position and loading
 * it with Glide. instantiateItem takes the first usable source in this order: an existing local
 * path, then a file named by the full name inside downloadPath, then the remote url with its
 * thumbnail as a preview, and finally the remote url with a placeholder icon. Taps on any page are
 * passed to an optional PhotoViewClickListener.
 */
package com.belvavik.filepreview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    
    private Context mContext;
    /**
     * The list is held by reference and getCount reads its size each time, so changes appear after
     * notifyDataSetChanged.
     */
    private List<FileObject> mImageList;
    /**
     * Folder checked for an already downloaded copy stored under the file's full name.
     */
    private String downloadPath;
    /**
     * Null until setPhotoViewClickListener is called, and taps are dropped until then.
     */
    private PhotoViewClickListener listener;

    public ImagePagerAdapter(List<FileObject> datas, String downloadPath, Context context) {
        mImageList = datas;
        this.downloadPath = downloadPath;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    /**
     * 查看器点击事件
     */
    public interface PhotoViewClickListener {
        /**
         * Receives the tapped view and the two float values PhotoView reports for the tap.
         */
        void OnPhotoTapListener(View view, float v, float v1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mContext);
        FileObject fileObject = mImageList.get(position);

        // The lambda reads listener at tap time, so a listener set after the page was built still
        // receives taps.
        photoView.setOnPhotoTapListener((view, v, v1) -> {
                if (null != listener) {
                    listener.OnPhotoTapListener(view, v, v1);
                }
            });

        // A local or downloaded path is used only if the file actually exists on disk; otherwise
        // loading falls through to the network branches.
        if (!TextUtils.isEmpty(fileObject.getLocalPath()) &&
                new File(fileObject.getLocalPath()).exists()) {
            Uri imgUri;
            // From Android N onward the path is turned into a media Uri by
            // utils.getMediaUriFromPath, while older versions use a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUri = utils.getMediaUriFromPath(mContext, fileObject.getLocalPath());
            } else {
                imgUri = Uri.fromFile(new File(fileObject.getLocalPath()));
            }
            // Returning false from both listener methods lets Glide set the image or failure state
            // on the PhotoView itself.
            Glide.with(mContext).load(imgUri).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    return false;
                }
            }).into(photoView);
        } else if (!TextUtils.isEmpty(fileObject.getFullName()) && new File(downloadPath, fileObject.getFullName()).exists()) {
            Glide.with(mContext)
                    .load(new File(downloadPath, fileObject.getFullName()))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            return false;
                        }
                    }).into(photoView);
        } else if (!TextUtils.isEmpty(fileObject.getThumbnail())) {
            Glide.with(mContext)
                    .load(fileObject.getUrl())
                    .thumbnail(Glide.with(mContext).load(fileObject.getThumbnail()))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            return false;
                        }
                    }).into(photoView);
        } else {
            Glide.with(mContext)
                    .load(fileObject.getUrl())
                    .placeholder(R.mipmap.icon_image_3x)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            return false;
                        }
                    }).into(photoView);
        }

        // The view must be in the container before it is returned, or the pager shows nothing for
        // this position.
        container.addView(photoView);
        return photoView;
    }

    /** Every page is built again on notifyDataSetChanged, so a page picks up its downloaded original at once. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same PhotoView that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    /**
     * 设置点击事件
     * @param listener
     */
    public void setPhotoViewClickListener(PhotoViewClickListener listener){
        this.listener = listener;
    }
}
