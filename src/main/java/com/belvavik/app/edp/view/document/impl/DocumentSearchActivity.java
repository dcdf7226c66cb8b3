/*
 * Searches documents by keyword within a chosen folder range and opens a tapped result in a
 * preview screen that fits it. On each resume the presenter fetches the searchable folders, and
 * showSearchFolderList turns them into spinner labels mapped to folder ids; the selected id
 * becomes searchRange. A search can start from the keyboard search action, a spinner change,
 * pull-to-refresh or load-more, and each goes through mPresenter.onSearchEvent. Results come back
 * to showDocumentSearchList, which replaces or appends rows by page number. A tap builds a
 * BaseNode and runs the presenter's preview checks, whose callbacks either open a viewer activity
 * or open PreviewCheckActivity with a reason.
 */
package com.belvavik.app.edp.view.document.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.SearchData;
import com.belvavik.app.edp.beans.SimpleFolder;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.beans.vo.SearchDataVo;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.presenter.DocumentSearchPresenter;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.footer.CustomerFooter;
import com.belvavik.app.edp.view.customerview.smartrefresh.header.CustomerHeader;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnLoadMoreListener;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnRefreshListener;
import com.belvavik.app.edp.view.document.adapter.DocumentSearchAdapter;
import com.belvavik.app.edp.view.jobs.iview.IDocumentSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Description:文档搜索
 */
public class DocumentSearchActivity extends AbstractBaseActivity implements IDocumentSearchView,
        TextView.OnEditorActionListener, DocumentSearchAdapter.OnSearchItemClickListener {

    /**
     * Holds the keyword; every search path reads it and sends no request while it is empty.
     */
    @BindView(R.id.et_search_file)
    EditText mEtSearch;
    @BindView(R.id.rv_search_file_result)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.layout_empty_view)
    View layout_empty_view;
    /**
     * 选择搜索范围
     */
    @BindView(R.id.spinner_range)
    AppCompatSpinner spinner_range;

    @BindView(R.id.srl_documents)
    SmartRefreshLayout mRefreshLayout;
    private DocumentSearchAdapter mAdapter;
    private DocumentSearchPresenter mPresenter;
    /**
     * 1-based page index: reset to 1 for a new search and incremented for load-more, then
     * overwritten with the page the server reports.
     */
    private int mCurrentPage = 1;
    /**
     * Page count from the last response, with 0 meaning not yet known; first-page requests send ""
     * in its place and load-more sends it as a string.
     */
    private int totalPage = 0;
    /**
     * Stored when a preview check succeeds; showPreviewFileUrl reads its suffix lists, so it must
     * be set in the same preview flow before that callback runs.
     */
    private PreviewCheckResultVo resultVo;
    private ArrayAdapter<String> spinnerDataAdapter;
    /**
     * Intent extra "default" that picks the initial spinner entry; it is -1 when the extra is
     * absent.
     */
    private int defaultChoose;
    /**
     * Allows one retry: when the pre-preview step returns no data, the file URL is fetched once,
     * and a second empty round opens PreviewCheckActivity instead.
     */
    private boolean isFirstTime = true;
    /**
     * Maps each spinner label to the folder id sent as the search range; every label is put here
     * before it is added to the spinner.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Folder id used as the search range; it is "root" until the spinner supplies one or when
     * nothing is selected.
     */
    private String searchRange = "root";

    @Override
    public void initView() {
        setContentView(R.layout.activity_document_search);
    }

    @Override
    public void initData() {
        // Read here so it is ready before onResume triggers showSearchFolderList, which uses it to
        // pick the initial range.
        defaultChoose = getIntent().getIntExtra("default", -1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DocumentSearchAdapter(this);
        mAdapter.setOnSearchItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(layout_empty_view);
        mPresenter = new DocumentSearchPresenter(this);
        mEtSearch.setOnEditorActionListener(this);

        // The spinner starts with no labels; showSearchFolderList or showErrorMsg fills it in.
        spinnerDataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, new ArrayList<String>());
        spinnerDataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner_range.setAdapter(spinnerDataAdapter);

        spinner_range.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Because each label is put into map before it is added to the adapter, the lookup
                // finds the label's folder id.
                searchRange = map.get(spinner_range.getSelectedItem().toString());
                // A range change re-runs the search from page 1, but only when a keyword is
                // present; otherwise it just records the new range.
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    mCurrentPage = 1;
                    totalPage = 0;
                    mPresenter.onSearchEvent(mEtSearch.getText().toString(), mCurrentPage, searchRange, "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                searchRange = "root";
            }
        });

        // Blocks taps on the list while a refresh or load runs, so a row that is being replaced
        // can't be tapped.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setRefreshHeader(new CustomerHeader(this));
        mRefreshLayout.setRefreshFooter(new CustomerFooter(this));
        // Pull-to-refresh restarts from page 1; with an empty keyword it only ends the refresh so
        // the header does not stay spinning.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    showLoading();
                    mCurrentPage = 1;
                    totalPage = 0;
                    mPresenter.onSearchEvent(mEtSearch.getText().toString(), mCurrentPage, searchRange, "");
                } else {
                    mRefreshLayout.finishRefresh();
                }

            }
        });
        // Load-more asks for the next page and passes the known page count; with an empty keyword
        // it only ends the footer animation.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    showLoading();
                    // The page is advanced before the request; showDocumentSearchList then
                    // replaces it with the page number in the response.
                    mCurrentPage++;
                    mPresenter.onSearchEvent(mEtSearch.getText().toString(), mCurrentPage, searchRange,
                            String.valueOf(totalPage));
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * The arrow image opens the spinner dropdown as if the spinner itself had been tapped.
     */
    @OnClick(R.id.down_img)
    void spinnerClick() {
        spinner_range.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter call below adds the labels again on every resume, so old labels are
        // cleared first to avoid duplicates; map keeps its entries, but putting the same label
        // again overwrites them.
        if (spinnerDataAdapter != null && spinnerDataAdapter.getCount() > 0) {
            spinnerDataAdapter.clear();
        }
        mPresenter.getSearchFolder("");
        sendActionPage("搜索", "进入页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendActionPage("搜索", "退出页面");
    }

    /**
     * Scroll listener that calls onLoadMore with the next page number once the end of the list
     * comes into view. The loading flag stays set until the item count grows past the last count
     * it recorded, so each batch triggers at most once.
     */
    public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        private LinearLayoutManager mLinearLayoutManager;
        private int previousTotal = 0;
        private boolean loading = true;
        int visibleItemCount, totalItemCount, firstVisibleItem;
        private int currentPage = 1;

        EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            // Example: with previousTotal 20 and 30 items after a load, loading is cleared and
            // previousTotal becomes 30.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Example: 30 items, 8 on screen and first visible position 22 give 30 - 8 = 22 <= 22,
            // so the page advances and onLoadMore fires.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem)) {
                currentPage++;
                onLoadMore(currentPage);
                loading = true;
            }
        }

        public abstract void onLoadMore(int currentPage);

    }

    /**
     * Takes the page numbers from the response: page 1 replaces the rows and later pages append to
     * them. An empty list on page 1 clears old results, and an empty list on any page turns
     * load-more off. Example: with totalPage 3, page 3 arrives with 5 items, they are appended,
     * and load-more is then disabled because the page equals the total. The refresh and load
     * animations end on every call, even when the response is null.
     */
    @Override
    public void showDocumentSearchList(SearchDataVo searchDataVo) {
        if (searchDataVo != null) {
            mCurrentPage = searchDataVo.getCurrentPage();
            totalPage = searchDataVo.getTotalPage();
            if (searchDataVo.getList() != null && searchDataVo.getList().size() > 0) {
                mRefreshLayout.setNoMoreData(false);
                if (mCurrentPage == 1) {
                    mAdapter.setDatas(searchDataVo.getList());
                } else {
                    mAdapter.addDatas(searchDataVo.getList());
                }
            } else {
                if (mCurrentPage == 1) mAdapter.clearData();
                mRefreshLayout.setNoMoreData(true);
            }
            if (totalPage == mCurrentPage)
                mRefreshLayout.setNoMoreData(true);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public boolean onEditorAction(TextView textView, int keyId, KeyEvent keyEvent) {
        if (keyId == EditorInfo.IME_ACTION_SEARCH) {
            mCurrentPage = 1;
            totalPage = 0;
            ((InputMethodManager) (Objects.requireNonNull(getSystemService(Context.INPUT_METHOD_SERVICE))))
                    .hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                mPresenter.onSearchEvent(mEtSearch.getText().toString(), mCurrentPage, searchRange, "");
            }
        }
        return false;
    }

    @Override
    public void onSearchItemClick(SearchData node) {
        BaseNode baseNode = new BaseNode();
        baseNode.setId(node.getId());
        baseNode.setSuffix(node.getSuffix());
        baseNode.setSize(node.getSize());
        baseNode.setVid(node.getVid());
        baseNode.setPid(node.getNodePid());
        baseNode.setType(node.getFileType());
        // The extension is split off only when the name already ends with "." plus the suffix.
        // Example: name "report.pdf" with suffix "pdf" gives name "report" and full name
        // "report.pdf". Any other name is kept whole, and the suffix is appended to it directly to
        // form the full name.
        if (node.getName().contains(".")
                && !TextUtils.isEmpty(node.getSuffix())
                && node.getName().endsWith("." + node.getSuffix())) {
            baseNode.setName(node.getName().substring(0, node.getName().lastIndexOf(".")));
            baseNode.setFullName(node.getName());
        } else {
            baseNode.setName(node.getName());
            baseNode.setFullName(node.getName() + node.getSuffix());
        }
        mPresenter.getPreview(baseNode, 1, "");
    }

    @Override
    public void showCheckResult(PreviewCheckResultVo previewCheckResultVo, BaseNode baseNode) {
        if (previewCheckResultVo != null && previewCheckResultVo.isSupportPreview()) {
            resultVo = previewCheckResultVo;
            mPresenter.doBeforePreviewFile(baseNode);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", baseNode);
            IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
        }
    }

    @Override
    public void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean dataBean, BaseNode
            baseNode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_node_id", baseNode);
        // A node whose content path contains "/root" is tagged from = "EDRootFragment" for the
        // next screen.
        if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")) {
            bundle.putString("from", "EDRootFragment");
        }
        if (baseNode.getType() == 0 && FileIconUtils.isImageFileWithSuffix(baseNode.getSuffix())) {
            ArrayList<BaseNode> images = new ArrayList<>();
            images.add(baseNode);
            bundle.putSerializable("document_image_list", images);
            bundle.putInt("document_image_position", 0);
            IntentUtils.startActivity(this, DocumentImagePreviewActivity.class, bundle);
        } else if ("avi_asf_wmv_mov_mpeg_rm_rmvb_mp4_".contains(baseNode.getSuffix())) {
            // 视频
            bundle.putString("file_url_key", dataBean.getFilePath());
            IntentUtils.startActivity(this, MP4PreviewActivity.class, bundle);
        } else if ("mp3_wav_aac_ra_ram_wma_rmi_ogg_au_aiff_cda_flac_".contains(baseNode.getSuffix())) {
            // 音频
            bundle.putString("file_url_key", dataBean.getFilePath());
            IntentUtils.startActivity(this, MusicPlayerActivity.class, bundle);
        } else if ("txt_doc_dot_xls_pps_ppt_docx_dotx_pptx_ppsx_potx_xlsx_xltx_pdf_dwg_dxf_".contains(baseNode
                .getSuffix())) {
            // 文档
            bundle.putString("file_url_key", UrlConstants.getPreviewUrl(baseNode.getVid(), dataBean.getPreviewType(), dataBean.getFilePath(), dataBean.getFilePreviewInfoId()));
            IntentUtils.startActivity(this, DocumentPreviewActivity.class, bundle);
        }
    }

    @Override
    public void showGetPreviewError(int errPreviewCode, BaseNode baseNode, String message) {
        Bundle bundle = new Bundle();
        switch (errPreviewCode) {
            case -8:
                bundle.putString("reason", getString(R.string.string_no_support_application_to_preview));
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")) {
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -6:
                ToastUtils.showToast(this.getApplicationContext(), getString(R.string.file_deleted));
                break;
            case -5:
                bundle.putString("reason", getString(R.string.file_conversion_fail));
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")) {
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -4:
                bundle.putString("reason", getString(R.string.file_being_converted));
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")) {
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -3:
                bundle.putString("reason", getString(R.string.preview_need_trusted));
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")) {
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -2:
                bundle.putString("reason", getString(R.string.preview_need_permission));
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")) {
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -1:
                bundle.putString("reason", getString(R.string.download_check_fail_1));
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")) {
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            // Code 0 always sends the literal reason "unknown", whatever message the server gave.
            case 0:
                bundle.putString("reason", "unknown");
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")) {
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            // An unlisted code passes the server message through as the reason, or "unknown" when
            // the message is empty.
            default:
                if (TextUtils.isEmpty(message)) {
                    bundle.putString("reason", "unknown");
                } else {
                    bundle.putString("reason", message);
                }
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")) {
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
        }
    }

    @Override
    public void showBeforePreViewFileResult(DocumentPreviewBean data, BaseNode baseNode) {
        if (data != null) {
            // The flag is reset so the next file gets its own retry.
            isFirstTime = true;
            showPreviewFileUrl(data, baseNode);
        } else {
            if (isFirstTime) {
                mPresenter.getPreviewFileUrl(baseNode);
            } else {
                isFirstTime = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_node_id", baseNode);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
            }
        }
    }

    @Override
    public void showPreviewFileUrl(DocumentPreviewBean result, BaseNode baseNode) {
        if (result == null) {
            isFirstTime = false;
            mPresenter.doBeforePreviewFile(baseNode);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", baseNode);
            bundle.putString("from", "DocumentSearchActivity");
            bundle.putString("file_url_key", result.getFilePath());
            if (baseNode.getType() == 0 && FileIconUtils.isCADFile(baseNode.getSuffix())) {
                bundle.putSerializable("key_node_id", baseNode);
                IntentUtils.startActivity(this, CADPreviewActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getVideoSuffix()) && resultVo.getVideoSuffix().contains(baseNode.getSuffix())) {
                IntentUtils.startActivity(this, MP4PreviewActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getAudioSuffix()) && resultVo.getAudioSuffix().contains(baseNode.getSuffix())) {
                IntentUtils.startActivity(this, MusicPlayerActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getHtmlSuffix()) && resultVo.getHtmlSuffix().contains(baseNode.getSuffix())) {
                IntentUtils.startActivity(this, DocumentPreviewActivity.class, bundle);
            }
        }
    }

    @Override
    public void showSearchFolderList(List<SimpleFolder> folders) {
        if (folders != null && folders.size() > 0) {
            for (SimpleFolder folder : folders) {
                switch (folder.getName()) {
                    case "企业文档":
                        map.put(getString(R.string.string_enterprise_document), folder.getId());
                        spinnerDataAdapter.add(getString(R.string.string_enterprise_document));
                        break;
                    case "我的网盘":
                        map.put(getString(R.string.string_my_sky_driver), folder.getId());
                        spinnerDataAdapter.add(getString(R.string.string_my_sky_driver));
                        break;
                    case "全部":
                        map.put(getString(R.string.common_all), folder.getId());
                        spinnerDataAdapter.add(getString(R.string.common_all));
                        break;
                }
            }

            // -1: all, 0: enterprise documents, 1: personal drive
            switch (defaultChoose) {
                case -1:
                    spinner_range.setSelection(0);
                    break;
                case 0:
                    if (spinnerDataAdapter.getCount() > 1 && Objects.requireNonNull(spinnerDataAdapter.getItem(1)).equals(getString(R
                            .string.string_enterprise_document)))
                        spinner_range.setSelection(1);
                    else if (spinnerDataAdapter.getCount() > 2)
                        spinner_range.setSelection(2);
                    break;
                case 1:
                    if (spinnerDataAdapter.getCount() > 2 && Objects.requireNonNull(spinnerDataAdapter.getItem(2)).equals(getString(R
                            .string.string_my_sky_driver)))
                        spinner_range.setSelection(2);
                    else if (spinnerDataAdapter.getCount() > 1)
                        spinner_range.setSelection(1);
                    break;
            }
        } else {
            map.put(getString(R.string.common_all), "root");
            spinnerDataAdapter.add(getString(R.string.common_all));
        }
    }

    /**
     * 显示加载中动画
     */
    @Override
    public void showLoading() {
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    @Override
    public void dismissLoading() {
        LoadingDialogs.cancelDialog();
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        if (!map.containsKey(getString(R.string.common_all))) {
            map.put(getString(R.string.common_all), "root");
            spinnerDataAdapter.add(getString(R.string.common_all));
        }
    }
}
