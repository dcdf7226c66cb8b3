/*
 * Hosts the grid of users a document will be sent to and wires the grid's add cell to open the
 * person picker. The fragment owns one UserAddedAdapter, created in onViewCreated. addDatas
 * replaces its contents, while getSelectIds and getShareUserInfo read them back. All three need
 * the view to exist first, since mAdapter is null until then.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.document.adapter.UserAddedAdapter;
import com.belvavik.app.edp.view.document.impl.PersonSelectActivity;

import java.io.Serializable;
import java.util.List;

public class AddUserToSendFragment extends AbstractBaseFragment {

    public static final int REQUEST_CODE_SELECT_PERSON = 1;
    public static final int RESULT_CODE_SELECT_PERSON = 17;
    public static final String KEY_SELECT_PERSON = "select_person_key";

    /**
     * Created in onViewCreated and used by every public method below.
     */
    private UserAddedAdapter mAdapter;

    @BindView(R.id.rv_add_user_to_send)
    RecyclerView mRecyclerView;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_add_user_to_send;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mAdapter = new UserAddedAdapter(getActivity());
        mAdapter.setOnAddedClickListener(v -> {
            //跳转至选择人员界面
            Bundle bundle = new Bundle();
            // The current picks go to the picker under key "data"; the cast holds because the
            // adapter's list is the ArrayList it creates and never replaces.
            bundle.putSerializable("data", (Serializable) mAdapter.getDatas());
            IntentUtils.startActivityForResult(getActivity(), PersonSelectActivity.class, REQUEST_CODE_SELECT_PERSON, bundle);
        });
        // Four user or button cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void addDatas(List<PickBean> datas) {
        // Clearing first makes this replace the selection rather than append to it.
        mAdapter.clearDatas();
        mAdapter.addDatas(datas);
    }

    public String getSelectIds() {
        return mAdapter.getSelectedIds();
    }

    public String getShareUserInfo(){
        return mAdapter.getShareUserInfo();
    }
}
