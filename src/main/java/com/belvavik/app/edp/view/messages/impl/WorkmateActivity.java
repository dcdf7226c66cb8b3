/*
 * Browses an organisation's contacts one level at a time, stacking an OrgPersonFragment for each
 * level. Three structures move in step: the fragment back stack, mTagList and the index bar
 * adapter. addFragment pushes onto all three, while back presses and index clicks pop all three.
 * Each level's data is requested from OrgPresenter under its tag and delivered back to the
 * fragment holding that tag. Text typed in the search box goes only to the fragment currently on
 * display.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.beans.vo.GroupVo;
import com.belvavik.app.edp.beans.vo.OrgVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.OrgPresenter;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.messages.adapter.IndexAdapter;
import com.belvavik.app.edp.view.messages.iview.IWorkmateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 *
 */
public class WorkmateActivity extends AbstractBaseActivity implements IWorkmateView {
    @BindView(R.id.title_workmate)
    TitleView mTitle;

    @BindView(R.id.et_search_person)
    EditText mEditText;
    @BindView(R.id.rv_index)
    RecyclerView mRecyclerView;

    private OrgPresenter mPresenter;
    /**
     * Tags of the stacked levels in push order, starting with "root". Entry i matches back stack
     * entry i, which addFragment relies on when it indexes this list by the back stack count.
     */
    private List<String> mTagList;
    private IndexAdapter mAdapter;
    /**
     * The fragment on display; search text goes only to it, and back navigation moves it to the
     * level shown.
     */
    private OrgPersonFragment orgPersonFragment;

    public WorkmateActivity() {
        mTagList = new ArrayList<>();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_workmate);
    }

    @Override
    public void initData() {
        mTitle.setBackClickListener(v -> onBackPressed());
        mTitle.setTitleText(GlobalInfoEDP.getInstance().getCompanyName());
        //设置RecyclerView 布局管理
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The bar starts with a "root" item, and clicking it closes the whole screen rather than
        // popping a level.
        mAdapter = new IndexAdapter(this, "root", getString(R.string.common_contacts));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnIndexItemClickListener(new IndexAdapter.OnIndexItemClickListener() {
            @Override
            public void onIndexItemClick(ListBean bean) {
                if (bean.getId().equals("root")) {
                    WorkmateActivity.this.finish();
                    return;
                }
                // Flag 0 pops down to that level's entry, named by its tag, but keeps it. The tag
                // list and the index bar are cut back to it, and the level, hidden when the next
                // one was added, is shown again.
                getSupportFragmentManager().popBackStack(bean.getId(), 0);
                // For example, tags [root, a, b, c] and a click on a: indexOf gives 1, so
                // subList(2, 4) is cleared, leaving [root, a].
                mTagList.subList(mTagList.indexOf(bean.getId()) + 1, mTagList.size()).clear();
                mAdapter.removeData(bean.getId());
                orgPersonFragment = (OrgPersonFragment) getSupportFragmentManager().findFragmentByTag(bean.getId());
                getSupportFragmentManager().beginTransaction().show(orgPersonFragment).commit();
            }
        });
        mPresenter = new OrgPresenter(this);
        // The root level gets its own back stack entry, so the count is at least 1 once this
        // commit has run.
        addFragment("root", "同事");
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (null != orgPersonFragment) {
                    // Only the current level is filtered. Moving to another level does not
                    // re-apply the text already typed.
                    orgPersonFragment.searchUpdate(mEditText.getText().toString());
                }
            }
        });
    }

    public void addFragment(String tag, String title) {
        mAdapter.addData(tag, title);
        // The level now on top is hidden before the new one is added over it in the same
        // container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            String currentTag = mTagList.get(getSupportFragmentManager().getBackStackEntryCount() - 1);
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(getSupportFragmentManager().findFragmentByTag(currentTag))
                    .commit();
        }

        mTagList.add(tag);
        orgPersonFragment = new OrgPersonFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layout_content, orgPersonFragment, tag)
                .addToBackStack(tag)
                .commit();

        // The reply arrives in showDataForList with this same tag.
        mPresenter.getOrgs(tag);
    }

    @Override
    public void showGroupDataList(GroupVo groupVo) {

    }

    @Override
    public void showDataForList(String tag,final OrgVo data) {
        if (null != data) {
            // The fragment is looked up by tag, so a reply for a level already popped finds null
            // and is dropped here.
            OrgPersonFragment fragment = (OrgPersonFragment) getSupportFragmentManager().findFragmentByTag(tag);
            if (null != fragment) {
                fragment.setData(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so the count checked below still includes the entry
            // being popped.
            getSupportFragmentManager().popBackStack();
            mTagList.remove(mTagList.size() - 1);
            //刷新Index
            mAdapter.removeData();
            // For example, tags [root, a] give a count of 2. The pop leaves root, which is shown
            // again. With only root, the count is 1, so the activity closes.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                String currentTag = mTagList.get(mTagList.size() - 1);
                orgPersonFragment = (OrgPersonFragment) getSupportFragmentManager().findFragmentByTag(currentTag);
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(getSupportFragmentManager().findFragmentByTag(currentTag))
                        .commit();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Page entry and exit are reported through the base class with the same page label.
        sendActionPage("同事", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("同事", "退出页面");
        super.onDestroy();
    }
}
