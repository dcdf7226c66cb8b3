/*
 * Shows the signed-in user's feedback history as a paged list with pull-to-refresh and load-more.
 * initData wires the adapter and the refresh layout, then starts an automatic refresh. Both
 * refresh listeners request pages of 20 items with type argument 2 through the presenter, and they
 * share currentPage. showHistory receives each page and either fills the adapter or handles an
 * empty result. Tapping an attachment opens it in WebViewActivity, and the six upload, delete and
 * submit callbacks are left empty on this screen.
 */
package com.belvavik.app.edp.view.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.WorkOrderListBean;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.presenter.FeedBackPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.WebViewActivity;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.header.MaterialHeader;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnLoadMoreListener;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnRefreshListener;
import com.belvavik.app.edp.view.feedback.adapter.FeedbackListAdapter;
import com.belvavik.app.edp.view.feedback.iview.IFeedbackView;

import java.util.List;

public class FeedbackHistoryActivity extends AbstractBaseActivity implements IFeedbackView {
    @BindView(R.id.rv_feedback)
    RecyclerView recyclerView;

    @BindView(R.id.srl_feedback)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    private String userId;
    /**
     * Page counter shared by refresh, load-more and showHistory. Refresh resets it to 1, load-more
     * increments it before requesting, and an empty later page decrements it again so the same
     * page number is retried.
     */
    private int currentPage = 1;
    private FeedBackPresenter feedBackPresenter;

    private FeedbackListAdapter mAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_feedback_history);
    }

    @Override
    public void initData() {
        // Read once here; every later refresh and load-more reuses this value.
        userId = GlobalInfoEDP.getInstance().getUserId();
        feedBackPresenter = new FeedBackPresenter(this, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FeedbackListAdapter(this);
        // The listener receives one raw attachment string. If the string has no "http" anywhere in
        // it, the string is treated as a document id and expanded with company id, app id and
        // token. Any string containing "http" is passed on unchanged.
        mAdapter.setOnItemClickListener(url -> {
            if (!url.contains("http")) {
                url = UrlConstants.genUrlByDocId(url, GlobalInfoEDP.getInstance().getCompanyId(), GlobalInfoEDP.getInstance().getSystemAppId(), GlobalInfoEDP.getInstance().getSystemAppToken());
            }
            // WebViewActivity receives the target as "url" and the preview caption as "title".
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", getString(R.string.string_preview));
            IntentUtils.startActivity(FeedbackHistoryActivity.this, WebViewActivity.class, bundle);
        });
        recyclerView.setAdapter(mAdapter);

        smartRefreshLayout.setEnablePureScrollMode(false);
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh waits 20 ms, then resets to page 1, so showHistory sees currPage 1 and
                // replaces the list instead of appending.
                refreshLayout.getLayout().postDelayed(() -> {
                    currentPage = 1;
                    feedBackPresenter.getFeedbackList(userId, 2, currentPage, 20);
                }, 20L);
            }
        });
        // Fires the refresh listener registered above, so the first page loads without a user
        // gesture.
        smartRefreshLayout.autoRefresh();

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more waits 200 ms and increments the page before the request. For example,
                // after the first page it asks for page 2.
                refreshLayout.getLayout().postDelayed(() -> {
                    ++currentPage;
                    feedBackPresenter.getFeedbackList(userId, 2, currentPage, 20);
                }, 200L);
            }
        });
    }

    @Override
    public void showHistory(WorkOrderListBean.DataMapBean bean) {
        List<WorkOrderListBean.DataMapBean.DataBean> dataBeans = bean.getData();
        // Null and empty data are handled alike.
        if (dataBeans == null || bean.getData().isEmpty()) {
            // On page 1 an empty result shows the no-data view. On a later page it undoes the
            // increment, for example 3 back to 2, so the next load-more asks for 3 again.
            if (currentPage == 1) {
                rlNoData.setVisibility(View.VISIBLE);
            } else {
                --currentPage;
            }
        } else {
            // Appending is decided by the page number in the response, not by currentPage. Page 1
            // clears and replaces the list, and any other page appends.
            mAdapter.addData(bean.getData(), bean.getCurrPage() != 1);
            rlNoData.setVisibility(View.GONE);
        }

        // Both indicators are finished because this method cannot tell whether a refresh or a
        // load-more started the request.
        dismissLoading();
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showLoading() {
        // Creates a dialog only when none is showing, so repeated calls do not stack dialogs.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    @Override
    public void onUploadBefore(Progress progress) {

    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public void showResultForDeleteAttach(NettyResponseObject nettyResponseObject, Progress progress) {

    }

    @Override
    public void showResultForUploadAttach(String result, String filePath, Progress progress, String response) {

    }

    @Override
    public void showSubmitFeedback(WorkOrderListBean bean) {

    }

    @Override
    public void updateUploadStatus(Progress progress, float val) {

    }
}
