/*
 * Lets the user walk external storage one folder at a time, tick files, and queue them for upload
 * into a server folder. open fills mFiles with a directory's non-hidden entries and refreshes the
 * anonymous adapter, whose rows are filled by bind. A tap on a folder row calls open again, and a
 * tap on a file row toggles it in mPicked. Back climbs to the parent until the storage root. The
 * title's right button runs upload, which picks the network mode and hands a copy of mPicked to
 * UploadPresenter before closing the screen.
 */
package com.belvavik.app.edp.view.document.impl;

import android.os.Environment;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.FolderNode;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.UploadPresenter;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.document.fragment.DocumentTreeFragment;
import com.belvavik.app.edp.view.main.ivew.IShareUploadView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses local storage; the picked files are uploaded into the folder passed under
 * DocumentTreeFragment.KEY_PARENT_ID.
 */
public class FileManagerActivity extends AbstractBaseActivity implements IShareUploadView {

    /**
     * Top of the browsable tree: browsing starts here, the title shows the fixed screen name only
     * here, and back stops climbing here.
     */
    private final File mRoot = Environment.getExternalStorageDirectory();
    private final List<File> mFiles = new ArrayList<>();
    /**
     * Picked files are kept while moving between folders, so one selection can span several
     * directories; membership uses File.equals, which compares paths.
     */
    private final List<File> mPicked = new ArrayList<>();
    /**
     * Directory now on screen; null only before the first open.
     */
    private File mCurrent;
    private TitleView mTitle;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private UploadPresenter mPresenter;
    private String mPid;

    @Override
    public void initView() {
        setContentView(R.layout.activity_title_list);
    }

    @Override
    public void initData() {
        mPid = getIntent().getStringExtra(DocumentTreeFragment.KEY_PARENT_ID);
        mPresenter = new UploadPresenter(this);
        mTitle = findViewById(R.id.title_view);
        mTitle.setRightText(getString(R.string.right_upload));
        mTitle.setTvRightClickListener(v -> upload());
        mTitle.setBackClickListener(v -> onBackPressed());
        SmartRefreshLayout refreshLayout = findViewById(R.id.srl_documents);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        EmptyRecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // Rows have no holder class of their own: each bind looks views up by id and sets fresh
        // listeners, so a row's state comes only from mFiles and mPicked.
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_main_documents, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bind(holder.itemView, mFiles.get(position));
            }

            @Override
            public int getItemCount() {
                return mFiles.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        recyclerView.setEmptyView(findViewById(R.id.layout_empty_view));
        open(mRoot);
    }

    private void bind(View view, File file) {
        ((TextView) view.findViewById(R.id.tv_document_name)).setText(file.getName());
        ((TextView) view.findViewById(R.id.tv_document_date)).setText(DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
        TextView size = view.findViewById(R.id.tv_document_size);
        // Size and check box appear for regular files only; folders are opened by tapping, not
        // picked.
        size.setVisibility(file.isFile() ? View.VISIBLE : View.GONE);
        size.setText(Formatter.formatFileSize(this, file.length()));
        // The extension is the text after the last dot, so "report.tar.gz" gives "gz"; a name
        // without a dot gives an empty extension to the icon lookup.
        String name = file.getName();
        ((ImageView) view.findViewById(R.id.iv_document_icon)).setImageResource(file.isDirectory()
                ? R.mipmap.ordinary_folder
                : FileIconUtils.getInstance().getFileIcon(name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : ""));
        view.findViewById(R.id.iv_down_option).setVisibility(View.GONE);
        view.findViewById(R.id.iv_lock).setVisibility(View.GONE);
        view.findViewById(R.id.iv_collected).setVisibility(View.GONE);
        CheckBox check = view.findViewById(R.id.cb_check);
        check.setVisibility(file.isFile() ? View.VISIBLE : View.GONE);
        check.setChecked(mPicked.contains(file));
        // The box is not clickable itself, so every tap reaches the row listener, which keeps
        // mPicked and the box in step.
        check.setClickable(false);
        view.setOnClickListener(v -> {
            if (file.isDirectory()) {
                open(file);
            } else {
                // remove returns false when the file was not picked, so one call both unticks a
                // picked file and tells when to add it instead.
                if (!mPicked.remove(file)) {
                    mPicked.add(file);
                }
                check.setChecked(mPicked.contains(file));
            }
        });
    }

    private void open(File dir) {
        mCurrent = dir;
        // Title shows the screen name at the root and the folder's own name below it.
        mTitle.setTitleText(dir.equals(mRoot) ? getString(R.string.filemanageractivity_title) : dir.getName());
        mFiles.clear();
        // listFiles returns null for a directory that cannot be read; mFiles then stays empty.
        File[] files = dir.listFiles(f -> !f.isHidden());
        if (files != null) {
            mFiles.addAll(Arrays.asList(files));
        }
        // Folders first, then by name.
        mFiles.sort((a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        mAdapter.notifyDataSetChanged();
    }

    private void upload() {
        // Nothing picked: only a toast is shown and the screen stays open.
        if (mPicked.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.string_alert_no_fies_seelcted));
            return;
        }
        // Off wifi the user picks wifi-only (0) or mobile data (1); on wifi the stored setting decides.
        if (SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
            // The value becomes the ignoreNetwork argument: a stored setting of 1 passes 0, and
            // any other value passes 1.
            upload(GlobalInfoEDP.getWifiOnly() == 1 ? 0 : 1);
        } else {
            PopupWindows.showSimplePopWindow(this, getString(R.string.tips_network_not_wifi_upload), null,
                    new String[]{getString(R.string.wifi_upload), getString(R.string.mobile_data_upload)},
                    v -> upload(1), v -> upload(0));
        }
    }

    private void upload(int ignoreNetwork) {
        // A copy is passed, so later changes to mPicked do not reach the presenter's list. The
        // screen finishes right away without waiting for the upload.
        mPresenter.onUploadFiles(new ArrayList<>(mPicked), mPid, ignoreNetwork);
        ToastUtils.showToast(this, getString(R.string.string_already_add_to_upload_list));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Climbs one level while below the root; at the root, or when no parent exists, back
        // leaves the screen as usual.
        if (mCurrent != null && !mCurrent.equals(mRoot) && mCurrent.getParentFile() != null) {
            open(mCurrent.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Part of IShareUploadView that does nothing on this screen.
     */
    @Override
    public void showFolderList(List<FolderNode> folderNodes, String parentId) {
    }
}
