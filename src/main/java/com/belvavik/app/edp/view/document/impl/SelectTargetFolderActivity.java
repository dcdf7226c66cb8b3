/*
 * Lets the user pick a destination folder from two trees, one SelectFolderFragment per ViewPager
 * page, and then move, copy or simply confirm the selection. initData asks FilePresenter for the
 * folder list, and showFolderList or showErrorMsg then hands each fragment its root node. Page
 * swipes and the two radio buttons keep each other in step through onPageSelected and
 * onCheckChange. mCurFragment follows the visible page, so the action buttons and the back press
 * go to it. Fragments report navigation through dataChanged, which rewrites the path label.
 */
package com.belvavik.app.edp.view.document.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.FolderNode;
import com.belvavik.app.edp.presenter.FilePresenter;
import com.belvavik.app.edp.utils.PopupWindowsUtils;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.iview.IFileView;
import com.belvavik.app.edp.view.login.adapter.MyPagerAdapter;

import java.util.List;

public class SelectTargetFolderActivity extends AbstractBaseActivity implements IFileView, ViewPager.OnPageChangeListener, SelectFolderFragment.DataChangedListener {
    /**
     * Intent extra holding the ids of the items to move or copy; when it is absent or empty the
     * screen switches to plain folder confirmation.
     */
    public static final String KEY_SOURCE_ID = "source_id_key";
    @BindView(R.id.title_select_target_folder)
    TitleView mTitleView;
    @BindView(R.id.rb_enterprise_document)
    RadioButton mRbDocument;
    @BindView(R.id.rb_net_disk)
    RadioButton mRbNetDisk;
    @BindView(R.id.bottom_divider_left)
    View mLeft;
    @BindView(R.id.bottom_divider_right)
    View mRight;
    @BindView(R.id.vp_target_folder)
    ViewPager mViewpager;
    @BindView(R.id.tv_new_folder)
    TextView mTvNewFolder;
    @BindView(R.id.tv_move)
    TextView mTvMove;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    @BindView(R.id.path_textView)
    TextView path_textView;
    @BindView(R.id.layout_move)
    LinearLayout mLayoutMove;
    @BindView(R.id.layout_confirm)
    LinearLayout mLayoutConfirm;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    private MyPagerAdapter mAdapter;
    private FilePresenter mPresenter;
    /**
     * Fragment on the visible page. It starts as leftFragment to match page 0 and is replaced in
     * onPageSelected; move, copy, confirm and back all act on it.
     */
    private Fragment mCurFragment;

    /**
     * leftFragment is page 0 (select_type 0) and rightFragment is page 1 (select_type 1), added to
     * the adapter in that order.
     */
    SelectFolderFragment leftFragment;
    SelectFolderFragment rightFragment;
    /**
     * Root node of each tree, taken from the server list by findRootNode or built as a placeholder
     * when the list is empty or the request fails; null until one of those runs.
     */
    private FolderNode netNode;
    private FolderNode entNode;

    /**
     * Counts dataChanged calls, capped at 3 so it never grows further; while it is below 2, a
     * top-level update shows the enterprise-document label whatever folder name arrives.
     */
    private int mInit = 0;
    /**
     * Cleared the first time a non-empty list arrives, so defaultPosition is applied only once.
     */
    private boolean isFirstLoad = true;
    private int defaultPosition = 0;
    private String mType;
    private String mSourceIds;

    @Override
    public void initView() {
        setContentView(R.layout.activity_select_target_folder);
        if (getIntent().getExtras() != null) {
            mSourceIds = getIntent().getStringExtra(KEY_SOURCE_ID);
            mType = getIntent().getStringExtra("type");
            defaultPosition = getIntent().getIntExtra("defaultPosition",0);
        }
    }

    @Override
    public void initData() {
        mPresenter = new FilePresenter(this);
        if (mSourceIds != null && !TextUtils.isEmpty(mSourceIds)) {
            mLayoutConfirm.setVisibility(View.GONE);
            mLayoutMove.setVisibility(View.VISIBLE);
        } else {
            mLayoutConfirm.setVisibility(View.VISIBLE);
            mLayoutMove.setVisibility(View.GONE);
            mType = "0";
            //没有要移动/复制的文件时,parentId默认设为666666
            mSourceIds = "666666";
        }
        // Types "0" and "2" request the list under mSourceIds with type "0"; any other type
        // requests it by that type with no id.
        if ("0".equals(mType) || "2".equals(mType)) {
            if ("2".equals(mType)) {//类型2时隐藏移动按钮
                mTvMove.setVisibility(View.GONE);
            }
            mPresenter.getFolderList(mSourceIds, "0", null);
        } else {
            mPresenter.getFolderList(null, mType, null);
        }

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        leftFragment = new SelectFolderFragment();
        // Both fragments register this activity as their DataChangedListener so that their
        // navigation updates the path label.
        leftFragment.setDataChangedListener(this);

        Bundle bundle = new Bundle();
        bundle.putInt("select_type", 0);
        leftFragment.setArguments(bundle);
        mCurFragment = leftFragment;

        Bundle bundle1 = new Bundle();
        bundle1.putInt("select_type", 1);
        rightFragment = new SelectFolderFragment();
        rightFragment.setDataChangedListener(this);
        rightFragment.setArguments(bundle1);

        mAdapter.addFragment(leftFragment);
        mAdapter.addFragment(rightFragment);

        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(this);

        // The title's right text closes at once, while the back arrow goes through onBackPressed
        // so the current fragment can step up a level first.
        mTitleView.setTvRightClickListener(v -> finish());
        mTitleView.setBackClickListener(v -> onBackPressed());
        mTitleView.setTitleText(getString(R.string.string_select_target_folder));
        mTitleView.getChild(TitleView.VIEW_BACK).setVisibility(View.VISIBLE);
        mTitleView.setBackDrawable(R.mipmap.icon_back_black);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reads the new page's state to refresh the label before switching the tab indicator.
        // Checking the radio button calls onCheckChange, which moves the pager only when it is on
        // the other page, so a normal swipe does not loop back here.
        mCurFragment = mAdapter.getItem(position);
        dataChanged(((SelectFolderFragment) mCurFragment).isTopLevel(),
                ((SelectFolderFragment) mCurFragment).getmCurParentName(),
                ((SelectFolderFragment) mCurFragment).getPath());
        if (position == 0) {
            mLeft.setVisibility(View.VISIBLE);
            mRight.setVisibility(View.INVISIBLE);
            mRbDocument.setChecked(true);
        } else if (position == 1) {
            mLeft.setVisibility(View.INVISIBLE);
            mRight.setVisibility(View.VISIBLE);
            mRbNetDisk.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnCheckedChanged({R.id.rb_enterprise_document, R.id.rb_net_disk})
    public void onCheckChange(RadioButton button, boolean checked) {
        // Example: tapping the net-disk button while on page 0 calls setCurrentItem(1). The pager
        // then calls onPageSelected(1), which re-checks the already checked button with no further
        // effect.
        switch (button.getId()) {
            case R.id.rb_enterprise_document:
                if (checked) {
                    if (mViewpager.getCurrentItem() == 1) {
                        mViewpager.setCurrentItem(0);
                    }
                }
                break;
            case R.id.rb_net_disk:
                if (checked) {
                    if (mViewpager.getCurrentItem() == 0) {
                        mViewpager.setCurrentItem(1);
                    }
                }
                break;
        }
    }

    @OnClick(R.id.tv_new_folder)
    public void onNewFolder(View view) {
        // The new folder goes to the fragment at the pager's current page; both callbacks return
        // true for every input.
        PopupWindowsUtils.showInputTextDialog(this,
                getString(R.string.input_file_name),
                "",
                (name) -> {
                    ((SelectFolderFragment) mAdapter.getItem(mViewpager.getCurrentItem())).addNewFolder(name);
                    return true;
                },
                name -> true);

    }

    @Override
    public void showCreateFolderResult(int code) {
    }

    @OnClick(R.id.tv_move)
    public void onMoveFile(View view) {
        ((SelectFolderFragment) mCurFragment).moveFile(mSourceIds);
    }

    @Override
    public void showMoveFileResult(int code, String msg) {
    }

    @OnClick(R.id.tv_copy)
    public void onCopyFile(View view) {
        ((SelectFolderFragment) mCurFragment).copyFile(mSourceIds);
    }

    @Override
    public void showCopyFileResult(int code, String msg) {
    }

    @OnClick(R.id.tv_confirm)
    public void onSelectFolder(View view) {
        ((SelectFolderFragment) mCurFragment).onSelectFolder();
    }

    @OnClick(R.id.tv_cancel)
    public void onBack(View view) {
        finish();
    }

    @Override
    public void dataChanged(boolean isTopLevel, String curFolderName, String path) {
        // Root names arrive as the built-in strings used in findRootNode and are swapped for the
        // localized labels when they start the path or the folder name.
        if (path.indexOf("企业文档") == 0) {
            path = path.replace("企业文档", getString(R.string.string_enterprise_document));
        } else if (path.indexOf("我的网盘") == 0) {
            path = path.replace("我的网盘", getString(R.string.string_my_sky_driver));
        }
        if (curFolderName.indexOf("企业文档") == 0) {
            curFolderName = curFolderName.replace("企业文档", getString(R.string.string_enterprise_document));
        } else if (curFolderName.indexOf("我的网盘") == 0) {
            curFolderName = curFolderName.replace("我的网盘", getString(R.string.string_my_sky_driver));
        }
        // At top level the label shows the folder name, except on the first two calls, which show
        // the enterprise-document label. Deeper down the label changes only when the path has a
        // slash or equals the folder name. For example, name "A" with path "A" updates it, but
        // path "B" with no slash leaves the old label.
        if (isTopLevel) {
            String string = mInit < 2 ?
                    getString(R.string.current_selection, getString(R.string.string_enterprise_document)) :
                    getString(R.string.current_selection,curFolderName);
            path_textView.setText(string);
        } else if (path.contains("/") || curFolderName.equals(path)) {
            String string = getString(R.string.current_selection, path);
            path_textView.setText(string);
        }
        if (mInit < 3) {
            mInit++;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the current fragment's goBack() returns true; otherwise
        // the press stays with the fragment.
        if (((SelectFolderFragment) mCurFragment).goBack()) {
            super.onBackPressed();
        }
    }

    /**
     * fragment中默认显示的都是根目录
     */
    @Override
    public void showFolderList(List<FolderNode> list, String message) {
        // For a null or empty list both fragments get placeholder roots with fixed ids plus the
        // list as given. isFirstLoad is not cleared on this path, so defaultPosition waits for a
        // non-empty list.
        if (list == null || list.isEmpty()) {
            //企业文档
            entNode = new FolderNode();
            entNode.setPid("root");
            entNode.setName("企业文档");
            entNode.setId("000000");
            leftFragment.showDataForList(list, entNode);
            //网盘文档
            netNode = new FolderNode();
            netNode.setPid("root");
            netNode.setName("我的网盘");
            netNode.setId("000001");
            rightFragment.showDataForList(list, netNode);
        } else {
            findRootNode(list);
            leftFragment.showDataForList(list, entNode);
            rightFragment.showDataForList(list, netNode);
            if (isFirstLoad) {
                isFirstLoad = false;
                // Applied by calling onPageSelected directly. With defaultPosition 1 it checks the
                // net-disk button, onCheckChange moves the pager to page 1, and the pager calls
                // onPageSelected(1) again for the real switch.
                onPageSelected(defaultPosition);
            }
        }
    }

    /**
     * Scans nodes whose pid is "root": the one with the enterprise-document name becomes entNode
     * and any other becomes netNode, so with several the last one wins. If none match, both keep
     * their previous values.
     */
    private void findRootNode(List<FolderNode> list) {
        if (list != null && !list.isEmpty()) {
            for (FolderNode node : list) {
                if ("root".equals(node.getPid())) {
                    if ("企业文档".equals(node.getName())) {
                        entNode = node;
                    } else {
                        netNode = node;
                    }
                }
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        // After a failure both fragments still get placeholder roots with a null list, the same as
        // the empty-list case of showFolderList.
        entNode = new FolderNode();
        entNode.setPid("root");
        entNode.setName("企业文档");
        entNode.setId("000000");
        leftFragment.showDataForList(null, entNode);

        netNode = new FolderNode();
        netNode.setPid("root");
        netNode.setName("我的网盘");
        netNode.setId("000001");
        rightFragment.showDataForList(null, netNode);
    }

    @Override
    public void showLoading() {
        // A loading dialog is created only when none is showing, so repeated calls don't stack
        // dialogs.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }
}
