/*
 * Fills a RecyclerView with thumbnails for a list of nodes. When a node's content names an
 * existing local file, the row loads that file; otherwise it loads a thumbnail URL built from the
 * access token and the node's vid and version code. Row taps report the row's current adapter
 * position to an optional listener.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;

import java.io.File;
import java.util.List;

public class ImageThumbsAdapter extends RecyclerView.Adapter<ImageThumbsAdapter.ImageThumbViewHolder> {

    private Context mContext;
    private List<BaseNode> mImageList;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 构造函数
     */
    public ImageThumbsAdapter(Context context, List<BaseNode> data) {
        this.mContext = context;
        this.mImageList = data;
    }

    @Override
    public ImageThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageThumbViewHolder holder = new ImageThumbViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ppt_thumbs, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ImageThumbViewHolder holder, int position) {
        BaseNode baseNode = mImageList.get(position);
        // Content counts as a local file only if it is non-empty and the path exists; anything
        // else falls back to the server thumbnail.
        if (!TextUtils.isEmpty(baseNode.getNodeContent()) && new File(baseNode.getNodeContent()).exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileUtils.getMediaUriFromPath(mContext, baseNode.getNodeContent());
            } else {
                uri = Uri.fromFile(new File(baseNode.getNodeContent()));
            }
            Glide.with(mContext).load(uri).placeholder(R.mipmap.icon_image_3x).error(R.mipmap.no_img_3x).into(holder.ivThumb);
        } else {
            // The format string receives the token, vid and version code in that order.
            String url = String.format(UrlConstants.getInstance().getURL_THUMBNAIL_IMAGE(),
                    GlobalInfoEDP.getInstance().getUrlAccessToken(), baseNode.getVid(), baseNode.getVersionCode());
            // Remote thumbnails skip Glide's disk cache, so each bind fetches over the network
            // unless the memory cache already holds the image.
            Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_image_3x).error(R.mipmap.no_img_3x).into(holder.ivThumb);
        }

        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // Position is read at click time rather than captured at bind, so it follows rows
                // that moved without being rebound.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageList.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    static class ImageThumbViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_thumb)
        ImageView ivThumb;

        ImageThumbViewHolder(View itemView) {
            super(itemView);
            // Fills ivThumb through the generated
            // ImageThumbsAdapter$ImageThumbViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
