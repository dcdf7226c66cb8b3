/*
 * Shows local files in a RecyclerView, one row per file with its name, a readable size and an
 * icon. Callers hand files in through setData, which copies them into the adapter's own list and
 * redraws every row, while getData returns that same internal list. When a row is bound, an image
 * file gets a Glide preview of the file itself with its type icon as fallback, and any other file
 * shows the type icon directly.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.utils.FileIconUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OuterShareAdapter extends RecyclerView.Adapter<OuterShareAdapter.FileViewHolder> {
    private Context mContext;
    private List<File> mFileList;

    public OuterShareAdapter(Context context) {
        mContext = context;
        mFileList = new ArrayList<>();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outer_share_to_edp,
                parent, false);
        return new FileViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        File file = mFileList.get(position);
        holder.tvName.setText(file.getName());
        // formatFileSize turns a byte count into a locale-aware string, so 1536 bytes becomes
        // about 1.5 kB. A missing file reports length 0.
        holder.tvSize.setText(Formatter.formatFileSize(mContext, file.length()));

        // The icon id is looked up once by file name. It is shown directly for non-images and
        // serves as Glide's error image if an image fails to load.
        int resId = FileIconUtils.getInstance().getResIdByName(file.getName());
        if (FileIconUtils.getInstance().isImageFileWithName(file.getName())) {
            Glide.with(mContext)
                    .load(file)
                    .error(resId)
                    .into(holder.ivIcon);
        } else {
            holder.ivIcon.setImageResource(resId);
        }
    }

    @Override
    public int getItemCount() {
        return mFileList.size();
    }

    /**
     * The incoming elements are copied into the adapter's own list, so later changes to the
     * caller's list don't reach the adapter. fileList must not be null, because addAll would
     * throw.
     */
    public void setData(List<File> fileList) {
        mFileList.clear();
        mFileList.addAll(fileList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, so edits made through it change what the adapter holds
     * without notifying the view.
     */
    public List<File> getData() {
        return mFileList;
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_size)
        TextView tvSize;

        FileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
