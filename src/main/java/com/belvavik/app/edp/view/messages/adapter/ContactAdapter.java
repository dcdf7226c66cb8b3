/*
 * Shows a contact list. The first row is a fixed option row that opens the workmate screen, and
 * every other row shows a person's avatar and name. setData loads the rows, dropping repeated ids
 * and ids named in deleteIds, and keeps two lists: list holds the full loaded set and mList holds
 * the rows shown, which search refilters from list. Row 0 is always built as an option row, and
 * its bean is never bound, so mList's first entry only reserves that slot. mContext comes from the
 * first parent seen in onCreateViewHolder and is later used by search and by the option row's
 * click.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.messages.impl.WorkmateActivity;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ContactAdapter extends RecyclerView.Adapter {

    /**
     * These are the rows on screen. search rewrites this list, and employee clicks index into it
     * by adapter position.
     */
    private List<PickBean> mList = new LinkedList<>();
    /**
     * This is the full set from the last setData. search always filters from it, so clearing the
     * query restores every loaded row.
     */
    private List<PickBean> list = new LinkedList<>();
    private OnItemClickListener itemClickListener;
    private Context mContext;
    /**
     * This is the view type for row 0; EMPLOEE_TYPE covers every other position.
     */
    private int OPTION_TYPE = 0;
    private int EMPLOEE_TYPE = 1;

    /**
     * A null newList returns early and leaves the current rows and display untouched.
     */
    public void setData(List<PickBean> newList, String deleteIds) {
        if (mList == null) {
            mList = new LinkedList<>();
        }
        if (newList == null) {
            return;
        }
        // Both lists are filled with the raw input before filtering, so if the pipeline below
        // fails they still hold newList.
        mList.clear();
        list.clear();
        mList.addAll(0, newList);
        list.addAll(0, newList);

        // No scheduler is set, so the pipeline runs on the calling thread and the lists are final
        // when setData returns. distinct keeps the first bean for each id: ids a, b, a give a, b.
        // toList emits only after mList has been fully iterated, so clearing mList in the callback
        // does not disturb the iteration.
        Observable.from(mList).distinct(new Func1<PickBean, String>() {
            @Override
            public String call(PickBean pickBean) {
                return pickBean.getId();
            }
        }).filter(new Func1<PickBean, Boolean>() {
            @Override
            public Boolean call(PickBean item) {
                if (TextUtils.isEmpty(deleteIds)) {
                    return true;
                }
                if (!TextUtils.isEmpty(item.getId())) {
                    // Only whole ids in the comma-separated deleteIds are matched, so an id that
                    // appears inside a longer listed id is kept.
                    return !IdListUtils.containsId(deleteIds, item.getId());
                }

                // A bean with an empty id is never dropped by deleteIds.
                return true;
            }
        }).toList().subscribe(new Action1<List<PickBean>>() {
            @Override
            public void call(List<PickBean> pickBeans) {
                // Both lists get the filtered result, so an empty search later restores the
                // filtered rows, not the raw input.
                mList.clear();
                list.clear();
                mList.addAll(pickBeans);
                list.addAll(pickBeans);
                notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error no notifyDataSetChanged is sent, and both lists keep the unfiltered
                // newList.
                LogUtils.e("ContactAdapter##" + "addDatas##" + throwable.getMessage());
            }
        });

    }

    public List<PickBean> getDatas() {
        return mList;
    }

    /**
     * A row is kept when its name contains the query as typed or when the lowercased name contains
     * the lowercased query. For example, "an" keeps "Anna" through the second check. A name equal
     * to the string_select_organization text is kept for every query. The third check reads
     * mContext, so a non-empty query needs onCreateViewHolder to have run first.
     */
    public void search(String query) {
        if (TextUtils.isEmpty(query)) {
            mList.clear();
            mList.addAll(list);
        } else {
            mList.clear();
            for (PickBean pickBean : list) {
                if (pickBean.getName().contains(query)
                        || pickBean.getName().toLowerCase().contains(query.toLowerCase())
                        || pickBean.getName().equals(mContext
                        .getString(R.string.string_select_organization))) {
                    mList.add(pickBean);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            // Only the first parent's context is stored. redirectToWorkmate casts it to Activity.
            mContext = parent.getContext();
        }
        if (viewType == OPTION_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_option, parent, false);
            return new OptionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_employee, parent, false);
            return new EmployeeViewHolder(view);
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 holds the option row, which has no per-item data. getItemViewType makes every
        // other holder an EmployeeViewHolder, so the cast holds.
        if(position!=0){
            EmployeeViewHolder employeeViewHolder = (EmployeeViewHolder) holder;
            PickBean pickBean = mList.get(position);
            employeeViewHolder.tivAvatar.loadPortrait(pickBean.getAvatar(), R.mipmap.default_portrait);
            employeeViewHolder.tvName.setText(pickBean.getName());
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The first row is the option row, all others are employees.
     */
    @Override
    public int getItemViewType(int position) {

        return position == 0 ? OPTION_TYPE : EMPLOEE_TYPE;
    }

    public interface OnItemClickListener {
        void onItemClick(PickBean pickBean);
    }

    class EmployeeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tiv_avatar)
        PortraitView tivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;

        EmployeeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION while a layout is pending; such a
                    // click is ignored.
                    int position = getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        // The bean comes from mList, the filtered rows, so after a search it
                        // matches the row the user sees.
                        itemClickListener.onItemClick(mList.get(position));
                    }
                }
            });
        }
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_workmate)
        LinearLayout mWorkmate;

        OptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.layout_workmate)
        public void redirectToWorkmate(View view){
            // A fixed action event is recorded before the workmate screen opens.
            AbstractBaseActivity.sendActionEvent("联系人","同事");
            IntentUtils.startActivity((Activity) mContext,WorkmateActivity.class);
        }
    }

}
