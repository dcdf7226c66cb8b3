/*
 * Lists frequent contacts, each row showing an icon and a name, and reports a tapped contact to an
 * optional listener. setDatas appends to the current rows rather than replacing them, then redraws
 * the whole list. The click handler reads the same list by adapter position, so the contact it
 * passes matches the row on screen.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.view.customerview.PortraitView;

import java.util.ArrayList;
import java.util.List;

public class FreqContactAdapter extends RecyclerView.Adapter {

    private List<FreqContact> mList = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    /**
     * Rows are appended, so calling this twice with the same list shows each contact twice. A null
     * newList throws from addAll.
     */
    public void setDatas(List<FreqContact> newList) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the employee layout, so the cast in onBindViewHolder always holds.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_employee, parent, false);
        return new EmployeeViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmployeeViewHolder employeeViewHolder = (EmployeeViewHolder) holder;
        FreqContact freqContact = mList.get(position);
        employeeViewHolder.tivAvatar.loadPortrait(freqContact.getIcon(), R.mipmap.default_portrait);
        employeeViewHolder.tvName.setText(freqContact.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(FreqContact freqContact);
    }

    class EmployeeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tiv_avatar)
        PortraitView tivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;

        public EmployeeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that is no longer tied to a row reports NO_POSITION. Its click is
                    // dropped instead of indexing the list with -1.
                    int position = getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(mList.get(position));
                    }
                }
            });
        }
    }

}
