/*
 * Shows a pickable list of people for PersonSelectActivity: position 0 is an option header,
 * position 1 shows a company name, and every later position is a person row with avatar, name and
 * checkbox. addDatas merges beans into the full list and copies the result into the displayed
 * list, and search narrows the displayed list from that full list. Binding reads and writes the
 * shared PersonPicker, so selections survive scrolling and searching, and each check or uncheck is
 * reported to the OnCheckListener with the row's adapter position.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.PersonPicker;
import com.belvavik.app.edp.utils.SpellUtils;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.document.impl.PersonSelectActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Describe: 选择人员的适配器
 */
public class SelectPersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes; the header and company-name values 0 and 1 are also used as list indices,
     * matching the fixed positions in getItemViewType.
     */
    private static final int TYPE_HEADER = 0;

    private static final int TYPE_COMPANY_NAME = 1;

    private static final int TYPE_USER = 2;

    private OnCheckListener mOnCheckListener;
    private Context mContext;
    private List<PickBean> mList;
    private PersonPicker mPersonPicker;
    private char[] mChars;


    public SelectPersonAdapter(Context context, PersonPicker picker) {
        mContext = context;
        mList = new ArrayList<>();
        mPersonPicker = picker;
        // Index letters: code 65 is 'A' and 90 is 'Z', so slots 0 to 25 get 'A' to 'Z' (i = 67
        // puts 'C' in slot 2) and slot 26 gets '#'.
        mChars = new char[27];
        for (int i = 65; i < 91; i++) {
            mChars[i - 65] = (char) i;
        }
        mChars[26] = '#';
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_option, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_COMPANY_NAME) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_company_name_select_person, parent, false);
            return new CompanyNameViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_person, parent, false);
            return new SelectPersonViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header and company-name rows both read the entry at index 1, so the list must hold
        // at least two entries before these rows bind.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).layoutSelectOrg.setOnClickListener(v -> {
                ((PersonSelectActivity) mContext).addFragment(mList.get(TYPE_COMPANY_NAME).getName(), mList.get(TYPE_COMPANY_NAME).getId(), 17);
            });
        } else if (holder instanceof CompanyNameViewHolder) {
            ((CompanyNameViewHolder) holder).tvCompanyName.setText(mList.get(TYPE_COMPANY_NAME).getName());
        } else {
            SelectPersonViewHolder selectPersonViewHolder = (SelectPersonViewHolder) holder;
            // Person rows use the position directly as the index into mList, so the first person
            // row is mList.get(2).
            final PickBean pickBean = mList.get(position);
            selectPersonViewHolder.tvName.setText(pickBean.getName());
            selectPersonViewHolder.ivAvatar.loadPortrait(pickBean.getAvatar(),
                    R.mipmap.default_portrait);
            // A row tap toggles by picker membership: a member is unchecked and removed, and a
            // non-member is checked and added. Both branches need mOnCheckListener set, so with no
            // listener the tap does nothing.
            selectPersonViewHolder.itemView.setOnClickListener(view -> {
                if (mPersonPicker.contains(pickBean.getId()) && mOnCheckListener != null) {
                    selectPersonViewHolder.cbSelect.setChecked(false);
                    mPersonPicker.removePerson(pickBean);
                    mOnCheckListener.onUnCheck(holder.getAdapterPosition());
                } else if (!mPersonPicker.contains(pickBean.getId()) && mOnCheckListener != null) {
                    selectPersonViewHolder.cbSelect.setChecked(true);
                    mPersonPicker.addPerson(pickBean);
                    mOnCheckListener.onCheck(holder.getAdapterPosition());
                }
            });
            // A CheckBox flips its own state before this listener runs, so isChecked already holds
            // the new state and the picker is brought in line with it.
            selectPersonViewHolder.cbSelect.setOnClickListener(view -> {
                CheckBox cbView = (CheckBox) view;
                if (cbView.isChecked() && mOnCheckListener != null) {
                    mPersonPicker.addPerson(pickBean);
                    mOnCheckListener.onCheck(holder.getAdapterPosition());
                } else if (!cbView.isChecked() && mOnCheckListener != null) {
                    mPersonPicker.removePerson(pickBean);
                    mOnCheckListener.onUnCheck(holder.getAdapterPosition());
                }
            });
            // Recycled holders keep the previous row's checkbox state, so it is reset from the
            // picker on every bind.
            if (mPersonPicker.contains(pickBean.getId())) {
                selectPersonViewHolder.cbSelect.setChecked(true);
            } else {
                selectPersonViewHolder.cbSelect.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnCheckListener(OnCheckListener listener) {
        mOnCheckListener = listener;
    }

    public interface OnCheckListener {
        void onCheck(int position);

        void onUnCheck(int position);
    }

    /**
     * 根据拼音首字母找到在列表中第一次出现的位置
     *
     * @param tabCharacter 拼音首字母
     * @return 位置，未找到时为-1
     */
    private int getFirstPositionForFirstLetter(String tabCharacter) {

        // Scans from index 0 and returns the first match, so the earliest entry wins; null entries
        // are skipped, and only beans of type 0 are compared, ignoring case.
        for (int i = 0; i < getItemCount(); i++) {
            PickBean bean = mList.get(i);
            if (bean == null) {
                continue;
            }
            if (bean.getType() == 0) {
                String letter = SpellUtils.getSpellFirstLetter(bean.getName());
                int flag = letter.compareToIgnoreCase(tabCharacter);
                if (flag == 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 输入字符串，是字母时返回其大写，否则返回"#"
     *
     * @param letter 输入字符串
     * @return 对应的索引字符
     */
    private String getFirstLetter(String letter) {
        // The whole string is compared, so only a single letter matches: 'b' returns 'B', while
        // 'ab' or '3' falls through to '#'.
        for (char ch : mChars) {
            if (letter.compareToIgnoreCase(String.valueOf(ch)) == 0) {
                return letter.toUpperCase();
            }
        }
        return String.valueOf(mChars[26]);
    }


    /**
     * 添加源数据
     *
     * @param pickBeans 需要添加的数据
     * @param deleteIds 需要排除的id
     */
    public void addDatas(List<PickBean> pickBeans, String deleteIds) {
        // Both lists are created lazily; a null pickBeans still creates them but leaves them
        // unchanged and does not refresh.
        if (mList == null) {
            mList = new LinkedList<>();
        }
        if (list == null) {
            list = new LinkedList<>();
        }
        if (pickBeans == null) {
            return;
        }
        // New beans go in front, and distinct keeps the first bean for each id, so a new bean
        // replaces an older one with the same id. Example: list [a, b] plus pickBeans [b, c]
        // streams as [b, c, a, b] and keeps [b, c, a].
        list.addAll(0, pickBeans);
        Observable.from(list).distinct(new Func1<PickBean, String>() {
            @Override
            public String call(PickBean pickBean) {

                return pickBean.getId();
            }
        }).filter(new Func1<PickBean, Boolean>() {
            @Override
            public Boolean call(PickBean pickBean) {
                // deleteIds is matched by whole id, so an id that is only part of a longer excluded
                // id is kept.
                if (TextUtils.isEmpty(deleteIds)) {
                    return true;
                }
                if (!TextUtils.isEmpty(pickBean.getId())) {
                    if (IdListUtils.containsId(deleteIds, pickBean.getId())) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }

            }
        }).toList().subscribe(new Action1<List<PickBean>>() {
            @Override
            public void call(List<PickBean> pickBeans) {
                // Runs once with the complete result; replacing both lists here also drops any
                // search filter that was showing.
                mList.clear();
                list.clear();
                list.addAll(pickBeans);
                mList.addAll(pickBeans);
                notifyDataSetChanged();
            }
        }, e -> {
            // On error only a log line is written: list keeps the beans prepended above, and mList
            // is not refreshed.
            LogUtils.e("SelectPersonAdapter##addDatas##" + e.getMessage());
        });
    }

    /**
     * Full unfiltered data set that search filters from; it is filled by addDatas.
     */
    private List<PickBean> list;

    /**
     * Rebuilds mList from list. An empty condition restores every entry; otherwise indices 0 and 1
     * are always kept, and later entries stay when their name contains the condition. Example:
     * 'AN' keeps 'Anna' through the lowercase comparison.
     */
    public void search(String condition) {
        if (TextUtils.isEmpty(condition)) {
            mList.clear();
            mList.addAll(list);
        } else {
            mList.clear();
            for (int i = 0; i < list.size(); i++) {
                // Keeps the header and company-name entries so that positions 0 and 1 still match
                // their view types.
                if (i == TYPE_HEADER || i == TYPE_COMPANY_NAME) {
                    mList.add(list.get(i));
                } else if (list.get(i).getName().contains(condition) || (list.get(i).getName().toLowerCase().contains(condition.toLowerCase()))) {
                    mList.add(list.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取当前显示的数据集合
     *
     * @return 数据集合
     */
    public List<PickBean> getDatas() {
        // Returns the displayed list itself, so changes made through it reach the adapter without
        // a notify call.
        return mList;
    }

    static class SelectPersonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_person_avatar)
        PortraitView ivAvatar;
        @BindView(R.id.tv_person_name)
        TextView tvName;
        @BindView(R.id.cb_select_person)
        CheckBox cbSelect;

        SelectPersonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class CompanyNameViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;

        CompanyNameViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_workmate)
        LinearLayout layoutSelectOrg;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == 1) {
            return TYPE_COMPANY_NAME;
        } else {
            return TYPE_USER;
        }
    }
}
