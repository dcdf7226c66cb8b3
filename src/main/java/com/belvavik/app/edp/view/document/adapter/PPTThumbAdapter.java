/*
 * Displays slide thumbnails, given as path or URL strings, in a RecyclerView and reports two
 * events to one optional listener: a tap on a row and each successful thumbnail load. The list
 * passed to the constructor is kept, not copied, so its size decides getItemCount. Every bind sets
 * a fresh click handler and starts a Glide load into the row's image view. The load listener only
 * observes results and leaves Glide's normal display of the image or error in place.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvavik.app.edp.R;

import java.util.List;

public class PPTThumbAdapter extends RecyclerView.Adapter<PPTThumbAdapter.PPTThumbViewHolder> {
    private Context mContext;
    private List<String> mThumbList;
    
    /**
     * Null until setOnItemClickListener is called. Both event paths check for null, so rows still
     * work without a listener.
     */
    private OnItemClickListener mOnItemClickListener;

    public PPTThumbAdapter(Context context, List<String> thumbs) {
        mContext = context;
        mThumbList = thumbs;
    }

    @Override
    public PPTThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ppt_thumbs, parent, false);

        return new PPTThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PPTThumbViewHolder holder, final int position) {
        // The handler reads the holder's adapter position at tap time rather than the bound
        // position, which can be stale after items move. It may be NO_POSITION (-1) if the row is
        // being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        Glide.with(mContext)
                .load(mThumbList.get(position))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its default failure handling on
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // This fires once per successful load, so it can run many times as rows
                        // are bound and rebound, including loads served from cache.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemPrepare();
                        }

                        return false;
                    }
                })
                .into(holder.ivThumb);
    }

    @Override
    public int getItemCount() {
        return mThumbList.size();
    }

    static class PPTThumbViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;

        public PPTThumbViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * onItemClick gets the tapped row's adapter position. onItemPrepare carries no data and
     * signals that a thumbnail has finished loading.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemPrepare();
    }
}
