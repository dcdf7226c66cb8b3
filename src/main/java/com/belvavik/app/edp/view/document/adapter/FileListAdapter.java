/*
 * Adapter showing one row per PassReadFile, with an icon chosen from the file's suffix, its full
 * name and its size. The list passed in is copied, and updateItem replaces it and redraws all
 * rows. Row taps go to the listener with the row's position.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.PassReadFile;
import com.belvavik.app.edp.utils.FileIconUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Attachments of a circulation: icon, name and size of each file; a tap goes to the listener.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    private final Context mContext;
    /**
     * The adapter's own copy of the items, so changes to the caller's list show only after
     * updateItem.
     */
    private final List<PassReadFile> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public FileListAdapter(Context context, List<PassReadFile> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void updateItem(List<PassReadFile> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(mContext).inflate(R.layout.viewholder_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        PassReadFile file = mList.get(position);
        holder.icon.setImageResource(FileIconUtils.getInstance().getFileIcon(file.getSuffix()));
        holder.name.setText(file.getFullName());
        // formatFileSize turns the byte count into a short readable size in the context's locale.
        holder.size.setText(Formatter.formatFileSize(mContext, file.getNodeSize()));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time, so it stays right after rows move; it can be
                // NO_POSITION while the row is being removed.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's three views so binding does not search the layout again.
     */
    static class FileViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView size;

        FileViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.logol_attachment_vh);
            name = itemView.findViewById(R.id.name_attachment_vh);
            size = itemView.findViewById(R.id.size_attachment_vh);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
