/*
 * Shows a list of PositionInfo rows in a RecyclerView through DepartmentAdapter. The rows come
 * from setDatas, which is called on the fragment before its view is built.
 */
package com.belvavik.app.edp.view.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.PositionInfo;
import com.belvavik.app.edp.view.user.adapter.DepartmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One company's departments and positions, one row each.
 */
public class DepartmentPositionFragment extends AbstractBaseFragment {

    /**
     * Holds a copy of the rows given to setDatas; onViewCreated hands it to the adapter.
     */
    private final List<PositionInfo> mDatas = new ArrayList<>();

    @Override
    protected int setLayoutResourceId() {
        return R.layout.recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DepartmentAdapter adapter = new DepartmentAdapter();
        // The adapter gets the rows held when the view is created; setDatas itself never notifies
        // the adapter.
        adapter.setDatas(mDatas);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the rows (null means none) and returns this, so the call can be chained after
     * construction.
     */
    public DepartmentPositionFragment setDatas(List<PositionInfo> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        return this;
    }
}
