/*
 * Adapter for local image folders. Each row reuses the attachment row layout: the folder name goes
 * in the name field, the image count in the size field, and the first image, loaded by Glide, as
 * the icon. update copies the given list and redraws every row.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.ImageFolder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Local image folders: cover (first image), name and image count.
 */
public class ImageFolderAdapter extends RecyclerView.Adapter<ImageFolderAdapter.FolderViewHolder> {

    private final List<ImageFolder> mFolders = new ArrayList<>();

    public ImageFolderAdapter(List<ImageFolder> folders) {
        update(folders);
    }

    public void update(List<ImageFolder> folders) {
        mFolders.clear();
        if (folders != null) {
            mFolders.addAll(folders);
        }
        notifyDataSetChanged();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        ImageFolder folder = mFolders.get(position);
        // A null image list counts as empty and shows 0.
        int count = folder.getImages() == null ? 0 : folder.getImages().size();
        holder.name.setText(folder.getName());
        holder.count.setText(String.valueOf(count));
        if (count > 0) {
            // Glide decodes the first image file off the main thread and crops it to fill the icon
            // view.
            Glide.with(holder.cover).load(new File(folder.getImages().get(0).getPath())).centerCrop().into(holder.cover);
        } else {
            // Cleared so a recycled row does not keep another folder's cover.
            holder.cover.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    /**
     * count points at the view the attachment layout uses for a file size.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        FolderViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.logol_attachment_vh);
            name = itemView.findViewById(R.id.name_attachment_vh);
            count = itemView.findViewById(R.id.size_attachment_vh);
        }
    }
}
