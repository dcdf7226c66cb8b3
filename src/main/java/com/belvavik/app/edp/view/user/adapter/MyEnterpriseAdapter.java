/*
 * Lists the user's enterprises in a RecyclerView, one HorizontalItemsView row per Company.
 * setDatas merges a MyCompanyListVo into the held list, drops repeated ids and ids named in its
 * deleteIds, then redraws. Each row shows the company name, a current-enterprise label when its id
 * equals the global company id, and opens MyEnterpriseDetailActivity with the company on tap.
 */
package com.belvavik.app.edp.view.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.vo.MyCompanyListVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.user.impl.MyEnterpriseDetailActivity;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Description: 我的企业列表Adapter
 */
public class MyEnterpriseAdapter extends RecyclerView.Adapter {

    /**
     * Accumulates across setDatas calls; only the filtering in setDatas ever removes entries.
     */
    private List<Company> mDatas = new LinkedList<>();
    private Context mContext;

    public MyEnterpriseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(final MyCompanyListVo vo) {
        if(vo == null){
            return;
        }
        if(vo.getList() != null) {
            // New companies are put in front, so distinct keeps them over older entries with the
            // same id: existing [A1, B] plus new [A2, C] gives [A2, C, A1, B], then [A2, C, B].
            mDatas.addAll(0, vo.getList());
        }
        // No scheduler is set, so the pipeline runs on the calling thread and the subscriber
        // finishes before setDatas returns.
        Observable.from(mDatas)
                .distinct(new Func1<Company, String>() {
                    @Override
                    public String call(Company company) {
                        return company.getId();
                    }
                })
                .filter(new Func1<Company, Boolean>() {
                    @Override
                    public Boolean call(Company company) {
                        if (TextUtils.isEmpty(vo.getDeleteIds())) {
                            return true;
                        }
                        // deleteIds is comma-separated and only whole ids are matched, so an id that
                        // is part of a longer listed id is kept.
                        return !IdListUtils.containsId(vo.getDeleteIds(), company.getId());
                    }
                })
                .toList()
                .subscribe(new Action1<List<Company>>() {
                    @Override
                    public void call(List<Company> items) {
                        // The filtered result is collected by toList before this clear, so
                        // clearing mDatas here does not lose the entries being kept.
                        mDatas.clear();
                        mDatas.addAll(items);
                        notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("MyEnterpriseAdapter##setData##" + throwable.getMessage());
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_my_enterprise, parent, false);
        return new MyEntViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyEntViewHolder myEntViewHolder = (MyEntViewHolder) holder;
        final Company company = mDatas.get(position);
        myEntViewHolder.ent.setLeftText(company.getName());
        // A company with an empty id is never marked as the current enterprise.
        if (TextUtils.isEmpty(company.getId()) || !company.getId().equals(GlobalInfoEDP.getInstance().getCompanyId())) {
            myEntViewHolder.ent.setRightText("");
        } else {
            myEntViewHolder.ent.setRightText(mContext.getString(R.string.current_enterprise));
        }
        myEntViewHolder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("company", company);
            // The cast requires the adapter to have been created with an Activity as its context.
            IntentUtils.startActivity((Activity) mContext, MyEnterpriseDetailActivity.class, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class MyEntViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.horzitems_ent)
        HorizontalItemsView ent;

        public MyEntViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
