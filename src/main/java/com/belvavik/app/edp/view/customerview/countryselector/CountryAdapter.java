/*
 * Shows CountryBean items as single-line text rows in a RecyclerView and passes each row tap to
 * every listener. The list given to the constructor is kept as is and read on every bind.
 * Listeners can only be added, never removed, and each one receives the tapped bean.
 */
package com.belvavik.app.edp.view.customerview.countryselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One text row per country; a tap is reported to every registered listener.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final List<CountryBean> mDatas;
    /**
     * Listeners are called in the order they were added; adding the same one twice calls it twice
     * per tap.
     */
    private final List<DefOnItemClickListenr> mListeners = new ArrayList<>();

    public CountryAdapter(Context context, List<CountryBean> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    public void addOnItemClickListener(DefOnItemClickListenr listener) {
        mListeners.add(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CountryBean bean = mDatas.get(position);
        holder.tvCountry.setText(bean.getcountry());
        // The click handler is replaced on each bind and holds the bean bound at that position, so
        // a recycled row reports the country it now shows.
        holder.itemView.setOnClickListener(v -> {
            for (DefOnItemClickListenr l : mListeners) l.onItemClick(v, bean);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCountry;

        ViewHolder(View itemView) {
            super(itemView);
            tvCountry = itemView.findViewById(android.R.id.text1);
        }
    }

    public interface DefOnItemClickListenr {
        void onItemClick(View view, CountryBean bean);
    }
}
