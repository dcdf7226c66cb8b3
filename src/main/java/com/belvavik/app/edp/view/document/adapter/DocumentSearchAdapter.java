/*
 * Shows search results in a RecyclerView, turning each SearchData into a row with an
 * HTML-highlighted name and description, a formatted size, its path and a suffix-based icon. The
 * caller fills the list with setDatas, addDatas or clearData, each of which redraws every row. It
 * also registers a listener that receives the SearchData of a tapped row.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.SearchData;
import com.belvavik.app.edp.utils.FileIconUtils;

import java.util.ArrayList;
import java.util.List;

public class DocumentSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows shown, in order; only the three data methods change it, and each is followed by
     * notifyDataSetChanged.
     */
    private List<SearchData> mList;
    private Context mContext;

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_document_name)
        TextView tvName;
        @BindView(R.id.tv_document_size)
        TextView tvSize;
        @BindView(R.id.tv_description)
        TextView tvDescript;

        @BindView(R.id.tv_path)
        TextView tv_path;
        @BindView(R.id.iv_search_icon)
        ImageView ivIcon;

        SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //搜索记录
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_history)
        TextView tvHistory;
        @BindView(R.id.iv_delete_history)
        ImageView ivDeleteHistory;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public DocumentSearchAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_data, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left as they are.
        if (holder instanceof SearchViewHolder) {
            SearchViewHolder searchHolder = (SearchViewHolder) holder;
            final SearchData data = mList.get(position);
            // TextUtils.isEmpty is true for null too, so a missing highlight falls back to the
            // plain name.
            if (!TextUtils.isEmpty(data.getHightName())) {
                // From API 24 the flag overload of Html.fromHtml is used, because the one-argument
                // form is deprecated there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    searchHolder.tvName.setText(Html.fromHtml(data.getHightName(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    searchHolder.tvName.setText(Html.fromHtml(data.getHightName()));
                }
            } else {
                searchHolder.tvName.setText(data.getName());
            }

            if (!TextUtils.isEmpty(data.getHightDepict())) {
                searchHolder.tvDescript.setVisibility(View.VISIBLE);
                // If the first <font tag starts past index 20, the text before it is cut so the
                // highlight is in view; e.g. a tag at index 35 gives substring(35). No tag (-1) or
                // one at index 20 or earlier keeps the whole string.
                if (data.getHightDepict().indexOf("<font") > 20) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        searchHolder.tvDescript.setText(Html.fromHtml(data.getHightDepict().substring(data.getHightDepict().indexOf("<font")), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        searchHolder.tvDescript.setText(Html.fromHtml(data.getHightDepict().substring(data.getHightDepict().indexOf("<font"))));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        searchHolder.tvDescript.setText(Html.fromHtml(data.getHightDepict(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        searchHolder.tvDescript.setText(Html.fromHtml(data.getHightDepict()));
                    }
                }
            } else {
                // Set explicitly because a recycled holder may still be VISIBLE from an earlier
                // row.
                searchHolder.tvDescript.setVisibility(View.GONE);
            }

            // Turns the byte count into a short, locale-aware string with a unit.
            searchHolder.tvSize.setText(Formatter.formatFileSize(mContext, data.getSize()));

            searchHolder.tv_path.setText(data.getPath());

            searchHolder.ivIcon.setImageResource(FileIconUtils.getInstance().getFileIcon(data.getSuffix()));

            // data is fixed per bind, so a tap reports the item bound last. The listener is read
            // at tap time, and while it is null taps do nothing.
            holder.itemView.setOnClickListener(view -> {
                if (mOnSearchItemClickListener != null) {
                    mOnSearchItemClickListener.onSearchItemClick(data);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setDatas(List<SearchData> list) {
        mList.clear();
        // A null or empty list just leaves the adapter empty.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }


    /**
     * Appends after the existing rows; list must not be null, since ArrayList.addAll throws on
     * null.
     */
    public void addDatas(List<SearchData> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener onSearchItemClickListener) {
        mOnSearchItemClickListener = onSearchItemClickListener;
    }

    private OnSearchItemClickListener mOnSearchItemClickListener;


    public interface OnSearchItemClickListener {
        void onSearchItemClick(SearchData data);
    }
}
