/*
 * Backs a list or grid of signature images: setData copies a list of SignModel items plus a
 * selected position, and getView loads each item's icon through Picasso and shows a tick image
 * only on the row whose position equals that selection. The adapter keeps its own copy of the
 * list, so later changes to the caller's list do not reach the view until setData is called again.
 */
package com.belvavik.jcsealsdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvavik.jcsealsdk.bean.SignModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SealSignAdapter extends BaseAdapter {
    private Context mContext;
    private List<SignModel> mList = new ArrayList<>();
    /**
     * Position of the row that shows the tick; any value outside 0..count-1 leaves every tick
     * hidden.
     */
    private int index;

    public SealSignAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<SignModel> data, int index) {
        // A null list is ignored, which leaves the previous rows and selection in place.
        if (data == null) return;
        this.index = index;
        if (mList == null) mList = new ArrayList<>();
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SignModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_model, null);
            holder = new SignViewHolder();
            holder.ivSignModel = (ImageView) convertView.findViewById(R.id.iv_signature);
            holder.ivTick = (ImageView) convertView.findViewById(R.id.iv_tick);
            convertView.setTag(holder);
        } else {
            holder = (SignViewHolder) convertView.getTag();
        }
        SignModel item = getItem(position);

        // The icon key is turned into a URL by SealManager; Picasso replaces any pending load
        // aimed at the same recycled ImageView, so a fast scroll does not show a stale image.
        Picasso.with(mContext).load(SealManager.getInstance().getImageUrl(item.getIcon())).into(holder.ivSignModel);

        // Visibility is set on every bind because a recycled row still carries the tick state of
        // the position it showed before.
        holder.ivTick.setVisibility(position == index ? View.VISIBLE : View.GONE);

        return convertView;
    }

    class SignViewHolder {
        ImageView ivSignModel;
        ImageView ivTick;
    }
}
