/*
 * Shows a picker list built from a string-array resource and returns the tapped entry to the
 * calling screen. initView sets the layout; initData then configures the RecyclerView, builds the
 * entry list and hands that same list instance to the adapter, the sticky-header decoration and
 * the side index bar. A tap on an entry with non-empty text puts that text in the "country" extra,
 * sets result code 11 and finishes the activity.
 */
package com.belvavik.app.edp.view.login.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.countryselector.CountryAdapter;
import com.belvavik.app.edp.view.customerview.countryselector.CountryBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class CountrySelectorActivity extends AbstractBaseActivity {

    @BindView(R.id.rv_country_selector)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTv;
    private LinearLayoutManager mManager;

    private List<CountryBean> mDatas;
    private CountryAdapter mAdapter;
    private SuspensionDecoration mDecoration;

    @Override
    public void initView() {
        setContentView(R.layout.activity_country_selector);
    }

    @Override
    public void initData() {
        //设置RecyclerView
        mRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        // Must run before the adapter is built, because the adapter, the header decoration and the
        // index bar all receive mDatas and would otherwise get null.
        initDatas(getResources().getStringArray(R.array.cities_data));
        mRecyclerView.setAdapter(mAdapter = new CountryAdapter(this, mDatas));

        mAdapter.addOnItemClickListener(new CountryAdapter.DefOnItemClickListenr() {
            @Override
            public void onItemClick(View view, CountryBean bean) {
                String country = bean.getcountry();
                // Entries with empty text are ignored, so the screen stays open.
                if (!TextUtils.isEmpty(country)) {
                    back(country);
                }
            }
        });

        mRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        //设置右侧SideBar触摸监听
        mIndexBar.setmPressedShowTextView(mTv)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setmSourceDatas(mDatas);//设置数据
    }

    /**
     * Creates one bean per string, in resource order. An empty array yields an empty list rather
     * than null.
     */
    private void initDatas(String[] citys) {
        mDatas = new ArrayList<>();
        CountryBean bean;
        for (String city : citys) {
            bean = new CountryBean();
            bean.setcountry(city);
            mDatas.add(bean);
        }

    }

    private void back(String country) {
        Intent intent = new Intent();
        intent.putExtra("country", country);
        // Result code 11 is used instead of RESULT_OK, so the caller must test for 11 before
        // reading the "country" extra.
        setResult(11, intent);
        finish();
    }

}
