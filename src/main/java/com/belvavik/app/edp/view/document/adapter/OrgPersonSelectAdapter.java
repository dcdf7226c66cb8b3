/*
 * Feeds a RecyclerView that lists organisations first, then one divider row, then selectable
 * people. It reports org taps and person check changes to a listener and records picks in a
 * PersonPicker. Each kind of data is kept twice: orgList and workmateList hold the full loaded
 * set, while mOrgsList and mWorkmateList hold what is shown, and search narrows only the shown
 * people. The set methods fill or replace these lists and then ask for a full refresh, binding
 * reads the shown lists by position, and the picker sets each checkbox when its row is bound.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.beans.SimpleOrg;
import com.belvavik.app.edp.beans.SimpleWorkmate;
import com.belvavik.app.edp.beans.vo.GroupVo;
import com.belvavik.app.edp.beans.vo.OrgVo;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.PersonPicker;
import com.belvavik.app.edp.view.customerview.PortraitView;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class OrgPersonSelectAdapter extends RecyclerView.Adapter {

    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder inflates a different layout for
     * each.
     */
    private static final int TYPE_ORG = 0;
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_WORKMATE = 2;

    /**
     * Shown orgs; positions 0 to size-1 map straight onto this list.
     */
    private List<SimpleOrg> mOrgsList = new LinkedList<>();
    /**
     * Full org set that setOrgDatas merges into.
     */
    private List<SimpleOrg> orgList = new LinkedList<>();
    /**
     * Shown people, possibly narrowed by search, indexed from the row after the divider.
     */
    private List<PickBean> mWorkmateList = new LinkedList<>();
    /**
     * Full people set that search filters from.
     */
    private List<PickBean> workmateList = new LinkedList<>();
    private Context mContext;
    private PersonPicker mPersonPicker;

    public OrgPersonSelectAdapter(Context mContext, PersonPicker mPersonPicker) {
        this.mContext = mContext;
        this.mPersonPicker = mPersonPicker;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields the three types below, so the default branch is never
        // reached and null is not returned.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ORG:
                holder = new OrgViewHolder(LayoutInflater.from(parent.getContext()).inflate
                        (R.layout.viewholder_item_org, parent, false));
                break;
            case TYPE_DIVIDER:
                holder = new DividerViewHolder(LayoutInflater.from(parent.getContext()).inflate
                        (R.layout.viewholder_item_divider, parent, false));
                break;
            case TYPE_WORKMATE:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_select_person, parent, false);
                holder = new SelectPersonViewHolder(itemView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrgViewHolder) {
            OrgViewHolder mHolder = (OrgViewHolder) holder;
            // Org rows sit at the start, so the adapter position is the list index.
            final SimpleOrg org = mOrgsList.get(position);
            if (org != null) {
                mHolder.tvName.setText(org.getName());
                // A fresh listener is set on every bind so a recycled row reports the org it now
                // shows; the listener field is read at click time, so it may be set after binding.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onOrgItemClick(org);
                        }
                    }
                });
            }
        } else if (holder instanceof SelectPersonViewHolder) {
            final SelectPersonViewHolder mHolder = (SelectPersonViewHolder) holder;
            // Skip the orgs and the single divider: with 3 orgs, position 4 is person 0.
            final PickBean bean = mWorkmateList.get(position - mOrgsList.size() - 1);
            if (bean != null) {
                mHolder.tvName.setText(bean.getName());
                // Every person row shows the default portrait, since no image source is passed.
                mHolder.ivAvatar.loadPortrait(null, R.mipmap.default_portrait);
                // Tapping the row toggles the checkbox by code, which does not fire the checkbox's
                // own click listener, so the picker and the listener are updated here instead.
                mHolder.itemView.setOnClickListener(view -> {
                    mHolder.cbSelect.setChecked(!mHolder.cbSelect.isChecked());

                    if (mHolder.cbSelect.isChecked() && mOnItemClickListener != null) {
                        mPersonPicker.addPerson(bean);
                        // The position passed on is the adapter position, which counts the org and
                        // divider rows, not the index in mWorkmateList.
                        mOnItemClickListener.onCheck(holder.getAdapterPosition());
                    } else if (!mHolder.cbSelect.isChecked() && mOnItemClickListener != null) {
                        mPersonPicker.removePerson(bean);
                        mOnItemClickListener.onUnCheck(holder.getAdapterPosition());
                    }
                });
                // A direct tap on the box toggles it before this runs, so isChecked already holds
                // the new state.
                mHolder.cbSelect.setOnClickListener(view -> {
                    CheckBox box = (CheckBox) view;
                    if (box.isChecked() && mOnItemClickListener != null) {
                        mPersonPicker.addPerson(bean);
                        mOnItemClickListener.onCheck(holder.getAdapterPosition());
                    } else if (!box.isChecked() && mOnItemClickListener != null) {
                        mPersonPicker.removePerson(bean);
                        mOnItemClickListener.onUnCheck(holder.getAdapterPosition());
                    }
                });
                // The tick is restored from the picker on each bind, since recycled rows keep the
                // previous person's state; setChecked does not trigger the click listeners above,
                // so nothing is added or removed here.
                if (mPersonPicker.contains(bean.getId())) {
                    mHolder.cbSelect.setChecked(true);
                } else {
                    mHolder.cbSelect.setChecked(false);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The divider is always counted, even with no orgs or people: 2 orgs and 3 people give 6
        // rows, with the divider at position 2.
        return mOrgsList.size() + 1 + mWorkmateList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mOrgsList.size()) {
            return TYPE_ORG;
        } else if (position < mOrgsList.size() + 1) {
            return TYPE_DIVIDER;
        } else {
            return TYPE_WORKMATE;
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Merges an OrgVo into what is already loaded rather than replacing it, and drops ids named in
     * its delete lists; a null vo changes nothing and sends no refresh.
     */
    public void setOrgDatas(OrgVo vo) {
        if (vo == null) return;
        if (vo.geteList() != null) {
            for (SimpleWorkmate workmate : vo.geteList()) {
                // New people are appended after the ones already held, so distinct below keeps the
                // earlier copy of any repeated id.
                workmateList.add(workmate.switchToPickBean());
            }
            // With no scheduler, this chain runs on the calling thread and finishes before
            // notifyDataSetChanged below. Example: held id 1, incoming ids 1 and 2, delete ids
            // "2": the list becomes 1,1,2, then 1,2 after distinct, then 1 after the filter.
            Observable.from(workmateList)
                    .distinct(new Func1<PickBean, String>() {
                        @Override
                        public String call(PickBean pickBean) {
                            return pickBean.getId();
                        }
                    })
                    .filter(new Func1<PickBean, Boolean>() {
                        @Override
                        public Boolean call(PickBean bean) {
                            // Only whole ids in the comma-separated delete string are matched, so an
                            // id that appears inside another listed id is kept.
                            if (TextUtils.isEmpty(vo.getDeleteEmpIds())) return true;
                            // People without an id are kept whatever the delete list holds.
                            if (TextUtils.isEmpty(bean.getId())) return true;
                            return !IdListUtils.containsId(vo.getDeleteEmpIds(), bean.getId());
                        }
                    })
                    .toList()
                    .subscribe(new Action1<List<PickBean>>() {
                        @Override
                        public void call(List<PickBean> PickBeen) {
                            // Both lists get the merged result, so any search narrowing of
                            // mWorkmateList is dropped.
                            mWorkmateList.clear();
                            workmateList.clear();
                            workmateList.addAll(PickBeen);
                            mWorkmateList.addAll(PickBeen);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.e("OrgPersonSelectAdapter##setOrgDatas##" + throwable.getMessage());
                        }
                    });
        }

        if (vo.getoList() != null) {
            // Same merge as for people: existing orgs come first, so their copies win on repeated
            // ids, and orgs in the delete list are dropped.
            orgList.addAll(vo.getoList());
            Observable.from(orgList)
                    .distinct(new Func1<SimpleOrg, String>() {
                        @Override
                        public String call(SimpleOrg simpleOrg) {
                            return simpleOrg.getId();
                        }
                    })
                    .filter(new Func1<SimpleOrg, Boolean>() {
                        @Override
                        public Boolean call(SimpleOrg simpleOrg) {
                            if (TextUtils.isEmpty(vo.getDeleteOrgIds())) return true;
                            return !IdListUtils.containsId(vo.getDeleteOrgIds(), simpleOrg.getId());
                        }
                    })
                    .toList()
                    .subscribe(new Action1<List<SimpleOrg>>() {
                        @Override
                        public void call(List<SimpleOrg> simpleOrgs) {
                            mOrgsList.clear();
                            orgList.clear();
                            orgList.addAll(simpleOrgs);
                            mOrgsList.addAll(simpleOrgs);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.e("OrgPersonSelectAdapter##setOrgDatas##" + throwable.getMessage());
                        }
                    });
        }

        notifyDataSetChanged();
    }

    /**
     * 设置群组数据
     */
    public void setGroupDatas(GroupVo vo) {
        // Unlike setOrgDatas, each list present in the vo replaces the current one outright, with
        // no duplicate removal or delete filtering; a null list leaves the current one as it is.
        if (vo != null && vo.getoList() != null) {
            mOrgsList.clear();
            orgList.clear();
            orgList.addAll(vo.getoList());
            mOrgsList.addAll(vo.getoList());
        }

        if (vo != null && vo.geteList() != null) {
            mWorkmateList.clear();
            workmateList.clear();
            for (SimpleWorkmate workmate : vo.geteList()) {
                mWorkmateList.add(workmate.switchToPickBean());
                workmateList.add(workmate.switchToPickBean());
            }
        }
        // A refresh is sent even when vo is null.
        notifyDataSetChanged();
    }

    /**
     * Contacts are appended to the current workmates without clearing them, and with a null or
     * empty list the orgs are cleared and a refresh is still sent.
     */
    public void setContactDatas(List<FreqContact> datas) {
        mOrgsList.clear();
        orgList.clear();
        if (datas == null || datas.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        for (FreqContact contact : datas) {
            mWorkmateList.add(contact.switchToPickBean());
            workmateList.add(contact.switchToPickBean());
        }
        notifyDataSetChanged();
    }

    /**
     * Filters the shown people by name from the full set and leaves orgs untouched; an empty or
     * null key restores everyone.
     */
    public void search(String key) {
        if (TextUtils.isEmpty(key)) {
            mWorkmateList.clear();
            mWorkmateList.addAll(workmateList);
        } else {
            mWorkmateList.clear();
            for (PickBean bean : workmateList) {
                // The lower-case check makes the match ignore case: key "an" matches the name
                // "Anna".
                if (bean.getName().contains(key) || bean.getName().toLowerCase().contains(key.toLowerCase())) {
                    mWorkmateList.add(bean);
                }
            }
        }
        notifyDataSetChanged();
    }

    static class OrgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.org_name)
        TextView tvName;

        OrgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class DividerViewHolder extends RecyclerView.ViewHolder {

        DividerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SelectPersonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_select_person)
        CheckBox cbSelect;

        @BindView(R.id.iv_person_avatar)
        PortraitView ivAvatar;

        @BindView(R.id.tv_person_name)
        TextView tvName;

        SelectPersonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for row taps; onCheck and onUnCheck fire after the picker has already been updated
     * and receive the adapter position.
     */
    public interface OnItemClickListener {
        void onOrgItemClick(SimpleOrg org);

        void onCheck(int position);

        void onUnCheck(int position);
    }
}
