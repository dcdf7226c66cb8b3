/*
 * Shows a mixed list of attachments in a RecyclerView, where each entry is an ImageItem, a
 * BaseNode or a File. The add methods append to mData and then notify the view, either per
 * inserted position or with a full data-set change, and remove drops one position.
 * onBindViewHolder picks the icon, name and size by the entry's runtime type, shortening file
 * names and formatting byte counts through the two private helpers. BaseNode rows can report a
 * tap, with the node and its position, to an ItemClickListener.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.ImageItem;
import com.belvavik.app.edp.presenter.CircularizePresenter;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.GlideImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看附件的列表
 */

public class AttachmentAdapter extends RecyclerView.Adapter{
    /**
     * Used to inflate rows and, for ImageItem rows, cast to Activity for the image loader, so it
     * must be an Activity whenever image items are shown.
     */
    private Context mContext;
    private GlideImageLoader glideImageLoader;
    /** 这里面存放的可能是ImageItem,可能是BaseNode,mData中Item的类型可能是上面两种之一，也可能是File类型**/
    private List<Serializable> mData = new ArrayList<>();

    private CircularizePresenter mPresenter;

    public AttachmentAdapter(Context context, CircularizePresenter presenter) {
        this.mContext = context;
        glideImageLoader = new GlideImageLoader();
        mPresenter = presenter;
    }

    /**
     * position must be in range, or List.remove throws; every later entry shifts down by one.
     */
    public void remove(int position){
        mData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Appends all items, then for each new index notifies one insertion plus a change from that
     * index to the end. Example: 2 existing entries and 3 new ones give inserts at 2, 3 and 4 with
     * ranges (2,3), (3,2) and (4,1).
     */
    public void addImageItems(List<ImageItem> items){
        if (items == null || items.isEmpty()){
            return;
        }
        mData.addAll(items);
        int size = items.size();
        for (int i = 0; i < size; i++){
            int inserted = mData.size() - size + i;
            notifyItemInserted(inserted);
            notifyItemRangeChanged(inserted, mData.size() - inserted);
        }
    }

    /**
     * Same notification pattern as addImageItems for one item: with 4 entries after the add,
     * inserted is 3 and the changed range is (3,1).
     */
    public void addImageItem(ImageItem item){
        if (item == null){
            return;
        }
        mData.add(item);
        int inserted = mData.size() - 1;
        notifyItemInserted(inserted);
        notifyItemRangeChanged(inserted, mData.size() - inserted);
    }

    /**
     * Only files that exist on disk are added, and file must not be null.
     */
    public void addImageFile(File file) {
        if (file.exists()) {
            mData.add(file);
            int inserted = mData.size() - 1;
            notifyItemInserted(inserted);
            notifyItemRangeChanged(inserted, this.mData.size() - inserted);
        }

    }

    /**
     * Unlike the single-item adds, a list add refreshes every row through notifyDataSetChanged.
     */
    public void addFiles(List<File> files) {
        if (files != null && !files.isEmpty()) {
            this.mData.addAll(files);
            this.notifyDataSetChanged();
        }
    }

    public void addBaseNodes(List<BaseNode> nodeList){
        if (nodeList == null || nodeList.isEmpty()){
            return;
        }
        mData.addAll(nodeList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_attachment,parent,false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i("wmgtest","onBindViewHolder");
        // An entry may be an ImageItem, a BaseNode or a File; each sets the icon, name and size.
        Serializable serializable = mData.get(position);
        AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;
        // Holders are recycled, so a listener left from an earlier BaseNode row is cleared before
        // any branch runs.
        viewHolder.itemView.setOnClickListener(null);
        if (serializable instanceof ImageItem){
            ImageItem item = (ImageItem) serializable;
            glideImageLoader.displayImage((Activity) mContext,
                    Uri.parse(item.getUri()),viewHolder.logol,125,135);
            viewHolder.tv_name.setText(item.getName());
            viewHolder.tv_size.setText(addSizeUnit(item.getSize()));
        }else if (serializable instanceof BaseNode){
            viewHolder.logol.setImageResource(FileIconUtils.getInstance().getFileIcon(((BaseNode) serializable).getSuffix()));
            viewHolder.tv_name.setText(((BaseNode) serializable).getFullName());
            viewHolder.tv_size.setText(addSizeUnit(((BaseNode) serializable).getSize()));
            // Only BaseNode rows get a click listener, and only if the listener was set before
            // this bind. The position passed on is the holder's current adapter position.
            if (itemClickListener != null){
                viewHolder.itemView.setOnClickListener(v -> itemClickListener.showAlertView((BaseNode) serializable, viewHolder.getAdapterPosition())
                );
            }
        }else if (serializable instanceof File){
            File file = (File) serializable;
            // File rows pick the icon from the whole file name, while BaseNode rows use the node's
            // suffix.
            viewHolder.logol.setImageResource(FileIconUtils.getInstance().getResIdByName(file.getName()));
            viewHolder.tv_name.setText(getShortName(file.getName()));
            viewHolder.tv_size.setText(addSizeUnit(file.length()));
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class AttachmentViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.logol_attachment_vh)
        ImageView logol;
        @BindView(R.id.name_attachment_vh)
        TextView tv_name;
        @BindView(R.id.size_attachment_vh)
        TextView tv_size;

        AttachmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Names shorter than 15 characters pass through unchanged; longer ones keep only the text
     * before the first dot and after the last dot, and a first part over 10 characters becomes its
     * first 7 characters, two dots and its last character. Example: Quarterly_financial_report.pdf
     * becomes Quarter..t.pdf. Null or empty gives an empty string.
     */
    private String getShortName(String name) {
        if(name!=null&&!name.isEmpty()){
            if(name.length()<15){
                return name;
            }
            String[] nameArray = name.split("\\.");
            String startName = nameArray[0];
            if (startName.length() > 10) {
                String tname = startName.substring(0, 7) + ".." + startName.substring(startName.length() - 1, startName.length());
                startName = tname;
            }

            String endName = nameArray[nameArray.length-1];
            return startName+"."+endName;
        }
        return "";
    }

    /**
     * Integer division rounds down: 1536 gives 1K and 5000000 gives 4M. Sizes of 1024 cubed bytes
     * or more give an empty string.
     */
    private String addSizeUnit(long size){
        if (size < 1024){
            return (int)size +"B";
        }else if (size < 1024 * 1024){
            return (int)size/1024 + "K";
        }else if (size < 1024 * 1024 * 1024){
            return (int)size/(1024 * 1024) + "M";
        }else {
            return "";
        }
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface ItemClickListener{
        void showAlertView(BaseNode node,int position);
    }

    private ItemClickListener itemClickListener;
}
