/*
 * Shows organizations, then one divider row, then workmates in a single RecyclerView list, and
 * passes taps on organization or workmate rows to optional listeners. setData merges an OrgVo into
 * the stored lists, dropping repeated ids and ids named in its delete strings, and then refreshes.
 * search narrows only the visible workmates by name, working from a kept full copy.
 * getItemViewType, onBindViewHolder and the click handlers all map positions by one layout: orgs
 * first, the divider at index mOrgsList.size(), and workmates after it.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.SimpleOrg;
import com.belvavik.app.edp.beans.SimpleWorkmate;
import com.belvavik.app.edp.beans.vo.OrgVo;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.customerview.PortraitView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class OrgAdapter extends RecyclerView.Adapter {

    private OnOrgItemClickListener mOrgListener;
    private OnWorkmateItemClickListener mWorkmateListener;
    /**
     * Organizations shown at the top; setData replaces its contents with the deduplicated,
     * filtered result.
     */
    private List<SimpleOrg> mOrgsList = new ArrayList<>();
    /**
     * Workmates currently shown, a subset of workmateList after search; row positions index into
     * it with an offset of mOrgsList.size() + 1.
     */
    private List<SimpleWorkmate> mWorkmateList = new ArrayList<>();
    /**
     * Full workmate list kept from setData, so search can rebuild mWorkmateList from it on every
     * call, including after an empty keyword.
     */
    private List<SimpleWorkmate> workmateList = new ArrayList<>();
    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_ORG = 0;
    private final int TYPE_DIVIDER = 1;
    private final int TYPE_WORKMATE = 2;

    public void setClickOnOrgItemListener(OnOrgItemClickListener listener) {
        this.mOrgListener = listener;
    }

    public void setClickOnWorkmateItemListener(OnWorkmateItemClickListener listener) {
        this.mWorkmateListener = listener;
    }

    /**
     * Returns at once on a null OrgVo, without refreshing. Incoming lists are appended to what is
     * already stored before deduplication, so repeated calls accumulate rows, and for a repeated
     * id distinct keeps the first one seen, the earlier stored copy. E.g. stored [a, b] plus
     * incoming [b, c] becomes [a, b, b, c], then [a, b, c] before the delete filter.
     */
    public void setData(OrgVo orgVoList) {
        if (orgVoList == null) {
            return;
        }
        if (orgVoList.geteList() != null) {
            workmateList.addAll(orgVoList.geteList());
            // No scheduler is given, so the whole chain runs synchronously inside subscribe, and
            // the lists are already replaced when notifyDataSetChanged runs below.
            Observable.from(workmateList)
                    .distinct(new Func1<SimpleWorkmate, String>() {
                        @Override
                        public String call(SimpleWorkmate person) {
                            return person.getId();
                        }
                    })
                    .filter(new Func1<SimpleWorkmate, Boolean>() {
                        @Override
                        public Boolean call(SimpleWorkmate person) {
                            if (TextUtils.isEmpty(orgVoList.getDeleteEmpIds())) {
                                return Boolean.TRUE;
                            }
                            // Only whole ids in the comma-separated delete string are matched, so an
                            // id that is part of a longer listed id is kept.
                            return !IdListUtils.containsId(orgVoList.getDeleteEmpIds(), person.getId());
                        }
                    })
                    .toList()
                    .subscribe(new Action1<List<SimpleWorkmate>>() {
                        @Override
                        public void call(List<SimpleWorkmate> lists) {
                            // Both workmate lists are reset to the same result, so any earlier
                            // search filter is dropped until search is called again.
                            mWorkmateList.clear();
                            workmateList.clear();
                            workmateList.addAll(lists);
                            mWorkmateList.addAll(lists);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On an error the list subscriber is not called, so the appended
                            // entries stay in workmateList without deduplication.
                            LogUtils.e("OrgPersonSelectAdapter##setOrgDatas##" + throwable.getMessage());
                        }
                    });
        }
        if (orgVoList.getoList() != null) {
            // mOrgsList is both the source and the destination here; this works because toList
            // collects every item before the subscriber clears the list.
            mOrgsList.addAll(orgVoList.getoList());
            Observable.from(mOrgsList)
                    .distinct(new Func1<SimpleOrg, String>() {
                        @Override
                        public String call(SimpleOrg org) {
                            return org.getId();
                        }
                    })
                    .filter(new Func1<SimpleOrg, Boolean>() {
                        @Override
                        public Boolean call(SimpleOrg org) {
                            if (TextUtils.isEmpty(orgVoList.getDeleteOrgIds())) {
                                return Boolean.TRUE;
                            }
                            // Whole ids are matched, as with workmates.
                            return !IdListUtils.containsId(orgVoList.getDeleteOrgIds(), org.getId());
                        }
                    })
                    .toList()
                    .subscribe(new Action1<List<SimpleOrg>>() {
                        @Override
                        public void call(List<SimpleOrg> lists) {
                            mOrgsList.clear();
                            mOrgsList.addAll(lists);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.e("OrgPersonSelectAdapter##setOrgDatas##" + throwable.getMessage());
                        }
                    });
        }

        // Runs even when both lists in the OrgVo are null, so any non-null OrgVo triggers a full
        // refresh.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only the three type values from getItemViewType reach here; any other value would return
        // a null holder.
        switch (viewType) {
            case TYPE_ORG:
                View viewOrg = LayoutInflater.from(parent.getContext()).inflate
                        (R.layout.viewholder_item_org, parent, false);
                viewHolder = new OrgViewHolder(viewOrg);
                break;
            case TYPE_DIVIDER:
                View viewDivider = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.viewholder_item_divider, parent, false);
                viewHolder = new DividerViewHolder(viewDivider);
                break;
            case TYPE_WORKMATE:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.viewholder_item_workmate, parent, false);
                viewHolder = new WorkmateViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 2 orgs and 3 workmates the rows are: 0-1 orgs, 2 the divider, 3-5 workmates.
        // Position 4 binds mWorkmateList index 4 - 2 - 1 = 1.
        if (position < mOrgsList.size()) {
            ((OrgViewHolder) holder).tv_org_name.setText(mOrgsList.get(position).getName());
        } else if (position == mOrgsList.size()) {
            // divider row, nothing to bind
        } else if (position < getItemCount()) {
            WorkmateViewHolder workmateHolder = (WorkmateViewHolder) holder;
            SimpleWorkmate workmate = mWorkmateList.get(position - mOrgsList.size() - 1);
            workmateHolder.portrait.loadPortrait(workmate.getIcon(), R.mipmap.default_portrait);
            workmateHolder.tv_workmate_name.setText(workmate.getName());
        }
    }

    @Override
    public int getItemCount() {
        // The divider is always counted, so an empty adapter still has one row, and with no orgs
        // the divider sits at position 0.
        return mOrgsList.size() + 1 + mWorkmateList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mOrgsList.size()) {
            return TYPE_ORG;
        } else if (position < mOrgsList.size() + 1) {
            return TYPE_DIVIDER;
        }
        return TYPE_WORKMATE;
    }

    /**
     * An empty or null keyword restores every stored workmate. Otherwise a workmate stays if its
     * name contains the keyword as typed or ignoring case: keyword "an" keeps "Anna" only through
     * the lowercase check. Orgs are never filtered.
     */
    public void search(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            mWorkmateList.clear();
            mWorkmateList.addAll(workmateList);
        } else {
            mWorkmateList.clear();
            for (SimpleWorkmate workmate : workmateList) {
                if (workmate.getName().contains(keyWord) || workmate.getName().toLowerCase().contains(keyWord.toLowerCase())) {
                    mWorkmateList.add(workmate);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Callbacks receive the tapped item itself, looked up from the adapter's list by position.
     */
    public interface OnOrgItemClickListener {
        void clickOnOrgItem(SimpleOrg org);
    }

    public interface OnWorkmateItemClickListener {
        void clickOnWorkmateItem(SimpleWorkmate workmate);
    }

    /**
     * An inner class rather than a static one, so its click handler can read mOrgListener and
     * mOrgsList from the enclosing adapter.
     */
    class OrgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.org_name)
        TextView tv_org_name;

        public OrgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the position at tap time, which can differ from the
                    // one last bound; while an update is pending it is NO_POSITION, and the
                    // callback is skipped.
                    int position = getAdapterPosition();
                    if (mOrgListener != null && position != RecyclerView.NO_POSITION) {
                        mOrgListener.clickOnOrgItem(mOrgsList.get(position));
                    }
                }
            });
        }

    }


    /**
     * Static because it needs no adapter state; the divider row has no bound views and no click
     * handling.
     */
    static class DividerViewHolder extends RecyclerView.ViewHolder {

        public DividerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class WorkmateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.workmate_icon)
        PortraitView portrait;
        @BindView(R.id.workmate_name)
        TextView tv_workmate_name;

        WorkmateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mWorkmateListener != null && position != RecyclerView.NO_POSITION) {
                        // Subtracts the org rows and the divider from the position to get the
                        // workmate index, the same offset that onBindViewHolder uses.
                        mWorkmateListener.clickOnWorkmateItem(mWorkmateList.get(position - mOrgsList.size() - 1));
                    }
                }
            });
        }

    }

}
