/*
 * Lets the user pick people, either from a default list or by walking down an organisation tree,
 * keeping all picks in one PersonPicker exposed through getPersonPicker. The content frame starts
 * with a PersonSelectFragment. addFragment with an org id replaces it with an org-level fragment
 * on the back stack and adds an entry to the horizontal index strip, whose clicks pop back to that
 * level. An avatar strip shows the picks, and the title's confirm button either opens a chat or
 * returns the picks as a result. Search text goes to whichever fragment comes first in the
 * fragment manager.
 */
package com.belvavik.app.edp.view.document.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.PersonPicker;
import com.belvavik.app.edp.utils.ScreenUtils;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.adapter.SelectAvatarAdapter;
import com.belvavik.app.edp.view.document.fragment.PersonSelectFragment;
import com.belvavik.app.edp.view.document.fragment.PersonSelectFromOrgFragment;
import com.belvavik.app.edp.view.messages.adapter.IndexAdapter;
import com.belvavik.app.edp.view.messages.impl.ChatActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Desc: 人员选择Activity
 */
public class PersonSelectActivity extends AbstractBaseActivity {

    /**
     * Argument keys that addFragment puts into each org-level fragment's bundle.
     */
    public static final String KEY_PARENT_ORG_ID = "organization_parent_id";
    public static final String KEY_FRAGMENT_TYPE = "fragment_type";

    /**
     * Passed as fragmentType to addFragment and stored under KEY_FRAGMENT_TYPE.
     */
    public static final int TYPE_ORGANIZATION = 17;
    public static final int TYPE_GROUP = 18;
    public static final int TYPE_FREQ = 19;

    @BindView(R.id.title_person_select)
    TitleView mTitle;
    @BindView(R.id.rv_selected_person)
    RecyclerView mRvSelected;
    @BindView(R.id.et_search_person)
    EditText mSearch;
    @BindView(R.id.empty_view)
    View mEmpty;
    @BindView(R.id.layout_content)
    FrameLayout mLayoutContent;
    @BindView(R.id.rv_index)
    RecyclerView mRecyclerView;
    @BindView(R.id.select_ll)
    LinearLayout select_ll;
    private PersonSelectFromOrgFragment orgFragment;
    private PersonSelectFragment personFragment;
    private List<PickBean> mList;
    private PersonPicker mPersonPicker;
    private SelectAvatarAdapter mAvatarAdapter;
    private IndexAdapter mAdapter;
    /**
     * True when the caller set "backToMessage"; a single confirmed pick then opens a chat instead
     * of returning a result.
     */
    private boolean mBackToMessage = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_person_select);
    }

    @Override
    public void initData() {

        mBackToMessage = getIntent().getBooleanExtra("backToMessage",
                false);
        mPersonPicker = new PersonPicker();
        if (getIntent().getExtras() != null) {
            // Unchecked cast: the "data" extra must hold a serialized List of PickBean, and these
            // people preload the picker.
            mList = (List<PickBean>) getIntent().getSerializableExtra(
                    "data");
        }
        if (mList != null && !mList.isEmpty()) {
            mPersonPicker.addPersons(mList);
        }

        // Starts at 0; updateSelectLL later rewrites it with the picker's count.
        mTitle.setRightText(getString(R.string.string_confirm_count, 0));
        mTitle.setTvRightClickListener(view -> {

            List<PickBean> pickedPeople = mPersonPicker.getPickedPeople();
            // An empty confirm does nothing and leaves the screen open.
            if (pickedPeople == null || pickedPeople.isEmpty()) {
                return;
            }

            if (pickedPeople.size() == 1 && mBackToMessage) {
                // 返回会话界面
                PickBean pickBean = pickedPeople.get(0);
                String id = pickBean.getUserId();
                String name = pickBean.getName();
                String img = pickBean.getAvatar();
                // A pick with no user id cannot start a chat, so a toast is shown and the screen
                // stays open.
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.showToast(this,
                            "获取该联系人信息失败或该联系人未激活，无法发起会话");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userId", id);
                bundle.putString("userName", name);
                bundle.putString("userIcon", img);
                IntentUtils.startActivity(this, ChatActivity.class, bundle);
                finish();
                return;
            }

            // All picks go back under "select_person_key" with result code 17.
            Intent intent = new Intent();
            intent.putExtra("select_person_key", (Serializable) pickedPeople);
            setResult(17, intent);
            finish();
        });

        mAvatarAdapter = new SelectAvatarAdapter(mPersonPicker);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSelected.setLayoutManager(layoutManager);
        mRvSelected.setAdapter(mAvatarAdapter);

        // Each avatar view added or removed resizes mEmpty to count × 45 dp: if dp2px gives 135 px
        // for 45 dp, four picks make it 540 px wide. On add it resizes only at six or fewer picks,
        // on remove only below six, otherwise keeping the last width.
        mRvSelected.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                int allCount = mPersonPicker.getPickedCount();
                if (allCount <= 6) {
                    int itemCount = ScreenUtils.dp2px(PersonSelectActivity.this, 45.0F);
                    mEmpty.setLayoutParams(
                            new LinearLayout.LayoutParams(allCount * itemCount,
                                    ViewGroup.LayoutParams.MATCH_PARENT)
                    );
                }

                updateSelectLL();

            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                int allCount = mPersonPicker.getPickedCount();
                if (allCount < 6) {
                    int itemCount = ScreenUtils.dp2px(PersonSelectActivity.this, 45.0F);
                    mEmpty.setLayoutParams(
                            new LinearLayout.LayoutParams(allCount * itemCount,
                                    ViewGroup.LayoutParams.MATCH_PARENT)
                    );
                }

                updateSelectLL();
            }
        });
        // Horizontal strip for the organisation path, filled by IndexAdapter once addFragment
        // receives an org id.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // A null org id takes addFragment's first branch and shows the plain person list under tag
        // "main".
        addFragment("main", null, 0);
        if (mPersonPicker.getPickedPeople().size() > 0) {
            select_ll.setVisibility(View.VISIBLE);
        } else {
            select_ll.setVisibility(View.GONE);
        }
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the first fragment in the manager is checked, and the text goes to the last
                // instance this activity created of that type.
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                if (!fragmentList.isEmpty()) {
                    if (fragmentList.get(0) instanceof PersonSelectFragment && personFragment != null) {
                        personFragment.searchUpdate(mSearch.getText().toString());
                    } else if (fragmentList.get(0) instanceof PersonSelectFromOrgFragment && orgFragment != null && mAdapter.getItemCount() >= 0) {
                        orgFragment.searchUpdate(mSearch.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * With no org id it adds a new PersonSelectFragment without a back-stack entry and hides the
     * index strip. With an org id it records the level in IndexAdapter, creating it on first use,
     * then replaces the content with a PersonSelectFromOrgFragment pushed under the org id as its
     * back-stack name; the id "company" is left out of the arguments.
     */
    public void addFragment(String tag, String parentOrgId, int fragmentType) {
        if (TextUtils.isEmpty(parentOrgId)) {
            personFragment = new PersonSelectFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.layout_content, personFragment, tag)
                    .commit();
            mRecyclerView.setVisibility(View.GONE);
            return;
        }

        if (mAdapter == null) {
            mAdapter = new IndexAdapter(this, parentOrgId, tag);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnIndexItemClickListener(new IndexAdapter.OnIndexItemClickListener() {
                @Override
                public void onIndexItemClick(ListBean organization) {
                    mAdapter.removeData(organization.getId());
                    // popBackStack with flag 0 pops down to the entry named by this org id but
                    // keeps it, so the clicked level becomes the top again.
                    getSupportFragmentManager().popBackStack(organization.getId(), 0);
                }
            });
        } else {
            mAdapter.addData(parentOrgId, tag);
        }

        orgFragment = new PersonSelectFromOrgFragment();
        Bundle bundle = new Bundle();
        if (!"company".equals(parentOrgId)) {
            bundle.putString(KEY_PARENT_ORG_ID, parentOrgId);
        }
        bundle.putInt(KEY_FRAGMENT_TYPE, fragmentType);
        orgFragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_content, orgFragment, tag)
                .addToBackStack(parentOrgId)
                .commit();
        mRecyclerView.setVisibility(View.VISIBLE);

    }

    public PersonPicker getPersonPicker() {
        return mPersonPicker;
    }

    /**
     * Also refreshes the selected area's visibility and the confirm count, so callers get a
     * current header along with the adapter.
     */
    public SelectAvatarAdapter getAvatarAdapter() {
        updateSelectLL();
        return mAvatarAdapter;
    }

    /**
     * Shows the selected-people area only while at least one person is picked, and writes the
     * picked count into the confirm text.
     */
    public void updateSelectLL() {
        if (mPersonPicker.getPickedPeople().size() > 0) {
            select_ll.setVisibility(View.VISIBLE);
        } else {
            select_ll.setVisibility(View.GONE);
        }
        mTitle.setRightText(getString(R.string.string_confirm_count, mPersonPicker.getPickedCount()));
    }

    public RecyclerView getRvSelected() {
        return mRvSelected;
    }

    @Override
    protected void onResume() {
        sendActionPage("人员选择页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("人员选择页", "退出页面");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With no index strip yet there is no org level to unwind, so back behaves normally.
        if (mAdapter == null) {
            super.onBackPressed();
            return;
        }
        // removeData() runs once per press before the fragment back stack pops, and the strip is
        // hidden when at most one entry was left. The super call then pops one org level, or
        // finishes the activity when none remain.
        if (mAdapter.getItemCount() > 1) {
            mAdapter.removeData();
        } else {
            if (mAdapter.getItemCount() == 1) {
                mAdapter.removeData();
            }
            mRecyclerView.setVisibility(View.GONE);
        }

        super.onBackPressed();
    }
}
