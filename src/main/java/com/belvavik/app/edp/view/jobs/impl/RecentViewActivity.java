/*
 * Shows the user's recently read documents as a paged pull-to-refresh list and runs the actions on
 * them: preview, share, download, move, delete, rename, collect, lock and approval requests.
 * initData wires the adapter, the option grid, the share panel and the refresh layout, and each of
 * them sends its requests through RecentDocumentPresenter. The results come back through the
 * IRecentDocumentView methods further down, which update the adapter, open a preview screen or
 * show a toast. State shared across these calls is kept in fields: currPage for paging,
 * shareParams between picking a share target and picking users, and resultVo plus isFirstTime for
 * the multi-step preview chain. The mask layer's visibility marks whether a document is currently
 * checked, and most actions hide it and clear the adapter's checks when they finish.
 */
package com.belvavik.app.edp.view.jobs.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.FileNode;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.beans.ShareUserInfo;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.presenter.RecentDocumentPresenter;
import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.PopupWindowsUtils;
import com.belvavik.app.edp.utils.ShareUtils;
import com.belvavik.app.edp.view.approval.StartApprovalActivity;
import com.belvavik.app.edp.view.customerview.DocumentOptView;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.ShareView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.imagecoverflow.BitmapUtils;
import com.belvavik.app.edp.view.customerview.iosstyledialog.AlertView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.footer.CustomerFooter;
import com.belvavik.app.edp.view.customerview.smartrefresh.header.CustomerHeader;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnLoadMoreListener;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnRefreshListener;
import com.belvavik.app.edp.view.document.impl.AuthorityActivity;
import com.belvavik.app.edp.view.document.impl.CADPreviewActivity;
import com.belvavik.app.edp.view.document.impl.DocumentImagePreviewActivity;
import com.belvavik.app.edp.view.document.impl.DocumentPreviewActivity;
import com.belvavik.app.edp.view.document.impl.FileAttributeActivity;
import com.belvavik.app.edp.view.document.impl.InputRemarkActivity;
import com.belvavik.app.edp.view.document.impl.MP4PreviewActivity;
import com.belvavik.app.edp.view.document.impl.MusicPlayerActivity;
import com.belvavik.app.edp.view.document.impl.PPTPreviewActivity;
import com.belvavik.app.edp.view.document.impl.PersonSelectActivity;
import com.belvavik.app.edp.view.document.impl.PreviewCheckActivity;
import com.belvavik.app.edp.view.document.impl.ReadLogActivity;
import com.belvavik.app.edp.view.document.impl.SelectTargetFolderActivity;
import com.belvavik.app.edp.view.document.impl.StartCircularizeActivity;
import com.belvavik.app.edp.view.document.impl.TransferToManagerActivity;
import com.belvavik.app.edp.view.jobs.adapter.RecentViewAdapter;
import com.belvavik.app.edp.view.jobs.iview.IRecentDocumentView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * description ：我的工作最近阅读列表页
 */

public class RecentViewActivity extends AbstractBaseActivity implements IRecentDocumentView {
    /**
     * Visible while a single document is checked. onItemClick ignores taps unless this is GONE, so
     * its visibility works as the list's selection-mode flag.
     */
    @BindView(R.id.mask_layout)
    FrameLayout mask_layout;
    @BindView(R.id.recyclerview)
    EmptyRecyclerView recyclerview;
    @BindView(R.id.srl_documents)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Grid of actions for the checked document. Its items arrive as display strings, and the grid
     * listener in initData matches them against string resources.
     */
    @BindView(R.id.document_options)
    DocumentOptView mDocumentOption;
    /**
     * Share panel. It holds the chosen share rights, deadline flag and date, and password, which
     * every share handler reads when it builds request params.
     */
    @BindView(R.id.document_share)
    ShareView shareView;
    @BindView(R.id.layout_empty_view)
    View mEmptyView;

    @BindView(R.id.title_view)
    TitleView titleView;

    /**
     * Tags for the share target. They are handed to startShareDocument and switched on in
     * shareDocumentResult to pick WeChat chat, QQ or WeChat timeline, so the three values only
     * need to be distinct.
     */
    private static final int TYPE_WECHAT_SESSION = 1;
    private static final int TYPE_QQ = 2;
    private static final int TYPE_WECHAT_TIMELINE = 3;

    /**
     * Receives every network request made from this screen. Its answers arrive through the
     * IRecentDocumentView methods below.
     */
    private RecentDocumentPresenter mPresenter;
    private RecentViewAdapter recentViewAdapter;
    private AlertView alertView;
    private IWXAPI wxApi;
    private Tencent mTencent;

    /**
     * Page last requested. Refresh resets it to 1 and load-more adds 1. showRecentDocumentList
     * takes 1 back off when a later page comes back empty, so the same page is requested again
     * next time.
     */
    private int currPage = 1;
    /**
     * Allows one retry in the preview chain. showPreviewFileUrl clears it when the URL bean is
     * null and calls doBeforePreviewFile again. showBeforePreViewFileResult sets it back to true
     * when it either gets a bean or gives up.
     */
    private boolean isFirstTime = true;
    /**
     * Built in onShareUserClick and completed in onActivityResult for request code 24 once users
     * have been picked, so it must outlive the trip to PersonSelectActivity.
     */
    private Map<String, Object> shareParams;
    /**
     * Saved by showCheckResult. Its video, audio and HTML suffix strings decide which screen
     * showPreviewFileUrl opens.
     */
    private PreviewCheckResultVo resultVo;

    @Override
    public void initView() {
        // Inflates the layout whose view ids the @BindView fields above refer to.
        setContentView(R.layout.activity_recent_view);
    }

    @Override
    public void initData() {
        // Created first because every listener set up below, and the autoRefresh call near the
        // end, send their requests through it.
        mPresenter = new RecentDocumentPresenter(this);
        // The WeChat API object is registered under the same id it was created with.
        // shareDocumentResult sends WeChat messages through wxApi and QQ shares through mTencent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        // The adapter holds both the loaded nodes and the picker of checked nodes that the option
        // grid and share panel act on.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recentViewAdapter = new RecentViewAdapter(this);
        recentViewAdapter.setOnItemClickListener(new RecentViewAdapter.OnItemClickListener() {
            @Override
            public void onSingleDocumentCheck(DocumentPicker documentPicker, boolean isSingle, int position) {
                // With isSingle true one document is checked, so the mask is shown to enter
                // selection mode. Otherwise the mask is hidden and the share panel is closed along
                // with the picker. The option grid is refreshed with the same flag either way.
                if (isSingle) {
                    sendActionEvent("最近阅读", "点击向下箭头");
                    mask_layout.setVisibility(View.VISIBLE);
                } else {
                    mask_layout.setVisibility(View.GONE);
                    shareView.showOrHideView(documentPicker, false);
                }
                mDocumentOption.showOrHideView(documentPicker, isSingle,
                        false); //刷新界面
            }

            @Override
            public void onItemClick(View clickItem, int position, BaseNode baseNode) {
                // Taps open a document only outside selection mode. While the mask is visible a
                // tap does nothing here.
                if (mask_layout.getVisibility() == View.GONE) {
                    sendActionEvent("最近阅读", "点击文件");
                    Bundle bundle = new Bundle();
                    // Only type 0 nodes are opened, split into images, PPT files and everything
                    // else. A node whose content path contains "/root" or "/my" always goes
                    // through getPreview behind the loading dialog, whatever its kind.
                    if (baseNode.getType()
                            == 0 && FileIconUtils.isImageFileWithSuffix(baseNode.getSuffix())) {
                        if (baseNode.getNodeContent().contains("/root") || baseNode.getNodeContent()
                                .contains("/my")) {
                            showLoading();
                            mPresenter.getPreview(baseNode, 1, "");
                        } else {
                            // Builds the gallery from loaded items that are images and have a
                            // non-empty vid. position1 becomes the tapped node's index in that
                            // filtered list. For example, with loaded [a.jpg with vid, b.pdf,
                            // c.png with vid], tapping c gives list [a, c] and position1 1. If the
                            // tapped node is not in the filtered list, position1 stays 0.
                            List<BaseNode> list = new ArrayList<>();
                            int position1 = 0;
                            for (BaseNode bNode : recentViewAdapter.getDataList()) {
                                if (!TextUtils.isEmpty(bNode.getVid()) && FileIconUtils.isImageFileWithSuffix(
                                        bNode.getSuffix())) {
                                    list.add(bNode);
                                    if (bNode.getId().equals(baseNode.getId())) {
                                        position1 = list.size() - 1;
                                    }
                                }
                            }
                            bundle.putSerializable("document_image_list", (Serializable) list);
                            bundle.putInt("document_image_position", position1);
                            IntentUtils.startActivity(RecentViewActivity.this, DocumentImagePreviewActivity.class,
                                    bundle);
                        }
                    } else if (baseNode.getType() == 0 && FileIconUtils.isPPTFile(baseNode.getSuffix())) {
                        if (baseNode.getNodeContent().contains("/root") || baseNode.getNodeContent()
                                .contains("/my")) {
                            showLoading();
                            mPresenter.getPreview(baseNode, 1, "");
                        } else {
                            // A PPT file outside those paths is opened directly, and the node
                            // itself travels in the bundle.
                            bundle.putSerializable("key_node_id", baseNode);
                            IntentUtils.startActivity(RecentViewActivity.this, PPTPreviewActivity.class, bundle);
                        }
                    } else if (baseNode.getType() == 0) {
                        if (baseNode.getNodeContent().contains("/root") || baseNode.getNodeContent()
                                .contains("/my")) {
                            showLoading();
                            mPresenter.getPreview(baseNode, 1, "");
                        } else {
                            // Any other file starts the online preview check. Its outcome is
                            // handled in showCheckResult, which leads on to
                            // showBeforePreViewFileResult and showPreviewFileUrl.
                            mPresenter.checkPreview(baseNode);
                        }
                    }
                }
            }
        });
        // The empty view is shown by EmptyRecyclerView when the adapter has no items, for example
        // after the first page comes back empty.
        recyclerview.setAdapter(recentViewAdapter);
        recyclerview.setEmptyView(mEmptyView);
        mDocumentOption.setOnGridItemClickListener(new DocumentOptView.OnGridItemClickListener() {
            @Override
            public void onItemClick(String item) {
                sendActionEvent("最近阅读", item);
                // The option grid is hidden before the branch runs, so each action starts with the
                // grid closed. The picker still holds the checked nodes at this point.
                mDocumentOption.showOrHideView(null, false, false);
                if (item.equals(getString(R.string.string_share))) {
                    // Sharing keeps the mask and the checks in place, because the share handlers
                    // read the first node from the picker when a target is chosen.
                    shareView.showOrHideView(recentViewAdapter.getPicker(), true);
                } else if (item.equals(getString(R.string.string_download))) {
                    downloadDocument();
                } else if (item.equals(getString(R.string.string_move))) {
                    // Move goes out with request code 1. onActivityResult removes the moved node
                    // from the list when the result code is 2 and data is present.
                    Bundle bundle = new Bundle();
                    bundle.putString("source_id_key",
                            recentViewAdapter.getPicker().getIdsString());
                    bundle.putString("type", "0");
                    bundle.putInt("defaultPosition", 0);

                    IntentUtils.startActivityForResult(RecentViewActivity.this,
                            SelectTargetFolderActivity.class, 1, bundle);

                    mask_layout.setVisibility(View.GONE);
                    recentViewAdapter.clearCheck();
                } else if (item.equals(getString(R.string.common_delete))) {
                    deleteDocument();
                } else if (item.equals(getString(R.string.string_rename))) {
                    renameDocument();
                } else if (item.equals(getString(R.string.string_collect)) || item.equals(
                        getString(R.string.string_cancel_collect))) {
                    // Sends 1 to collect and 0 to cancel the collection. showCollectResult treats
                    // status 0 as a cancel and any other value as a collect when it picks the
                    // toast.
                    mPresenter.collectFile(recentViewAdapter.getPicker().getIdsString(),
                            item.equals(getString(R.string.string_collect)) ? 1 : 0);
                    mask_layout.setVisibility(View.GONE);
                    recentViewAdapter.clearCheck();
                } else if (item.equals(getString(R.string.string_circulation))) {
                    // Circulation passes every checked node, not just the first, as a serializable
                    // list.
                    List<BaseNode> list = recentViewAdapter.getPicker().getBaseNodeList();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("node_ids_key", (Serializable) list);
                    IntentUtils.startActivity(RecentViewActivity.this, StartCircularizeActivity.class, bundle);

                    mask_layout.setVisibility(View.GONE);
                    recentViewAdapter.clearCheck();
                } else if (item.equals(getString(R.string.string_lock)) || item.equals(
                        getString(R.string.string_cancel_lock))) {
                    // Lock uses the same 1 and 0 convention. showLockResult reloads page 1 on
                    // success so the lock state shown in the list is redrawn.
                    mPresenter.lockFile(recentViewAdapter.getPicker().getIdsString(),
                            item.equals(getString(R.string.string_lock)) ? 1 : 0);
                    mask_layout.setVisibility(View.GONE);
                    recentViewAdapter.clearCheck();
                } else if (item.equals(getString(R.string.string_remark))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ids", recentViewAdapter.getPicker().getIdsString());
                    IntentUtils.startActivity(RecentViewActivity.this, InputRemarkActivity.class, bundle);

                    mask_layout.setVisibility(View.GONE);
                    recentViewAdapter.clearCheck();
                } else if (item.equals(getString(R.string.string_attr))) {
                    // Attributes use the picker's id string and the type and node of the first
                    // checked node only.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", recentViewAdapter.getPicker().getIdsString());
                    bundle.putInt("type", recentViewAdapter.getPicker().getBaseNodeList().get(0).getType());
                    bundle.putSerializable("node", recentViewAdapter.getPicker().getBaseNodeList().get(0));
                    IntentUtils.startActivity(RecentViewActivity.this, FileAttributeActivity.class, bundle);

                    mask_layout.setVisibility(View.GONE);
                    recentViewAdapter.clearCheck();
                } else if (item.equals(getString(R.string.string_view_lock))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("node_id_key", recentViewAdapter.getPicker().getIdsString());
                    IntentUtils.startActivity(RecentViewActivity.this, ReadLogActivity.class, bundle);

                    mask_layout.setVisibility(View.GONE);
                    recentViewAdapter.clearCheck();
                } else if (item.equals(getString(R.string.string_handover_manager))) {
                    // Handover goes out with request code 3. onActivityResult removes the node
                    // from the list when the screen returns RESULT_OK with data.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("node_id_key",
                            (Serializable) recentViewAdapter.getPicker().getBaseNodeList().get(0));
                    IntentUtils.startActivityForResult(RecentViewActivity.this, TransferToManagerActivity.class,
                            3, bundle);

                    mask_layout.setVisibility(View.GONE);
                    recentViewAdapter.clearCheck();
                } else if (item.equals(getString(R.string.string_permission))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("node_id_key", recentViewAdapter.getPicker().getIdsString());
                    IntentUtils.startActivity(RecentViewActivity.this, AuthorityActivity.class, bundle);

                    mask_layout.setVisibility(View.GONE);
                    recentViewAdapter.clearCheck();
                } else if (item.equals(getString(R.string.apply_for))) {
                    // A first checked node under "/root" gets a sheet with permission apply and
                    // share apply. Any other node gets share apply only. Position 0 therefore
                    // means permission apply in the first sheet and share apply in the second.
                    if (recentViewAdapter.getPicker().getBaseNodeList().get(0).getNodeContent().contains("/root")) {
                        alertView = new AlertView(null, null,
                                getString(R.string.common_cancel), null,
                                new String[]{getString(R.string.permission_apply), getString(R.string.share_apply)},
                                RecentViewActivity.this, AlertView.Style.ActionSheet, (o, position) -> {

                            Bundle bundle = new Bundle();
                            switch (position) {
                                case 0:
                                    alertView.dismissImmediately();
                                    sendActionEvent("最近阅读", "权限申请审批");
                                    bundle.putInt("type", 0);
                                    bundle.putInt("approvalType", 0);
                                    // The approval screen gets the picker's id string before the
                                    // checks are cleared a few lines later.
                                    bundle.putString("nodeId", recentViewAdapter.getPicker().getIdsString());
                                    IntentUtils.startActivity(RecentViewActivity.this,
                                            StartApprovalActivity.class, bundle);

                                    mask_layout.setVisibility(View.GONE);
                                    recentViewAdapter.clearCheck();
                                    break;
                                case 1:
                                    alertView.dismissImmediately();
                                    sendActionEvent("最近阅读", "分享申请审批");
                                    bundle.putInt("type", 0);
                                    bundle.putInt("approvalType", 1);
                                    bundle.putString("nodeId", recentViewAdapter.getPicker().getIdsString());
                                    IntentUtils.startActivity(RecentViewActivity.this, StartApprovalActivity.class,
                                            bundle);

                                    mask_layout.setVisibility(View.GONE);
                                    recentViewAdapter.clearCheck();
                                    break;
                                // Any other position leaves selection mode without opening
                                // anything.
                                default:
                                    mask_layout.setVisibility(View.GONE);
                                    recentViewAdapter.clearCheck();
                            }
                        });
                    } else {
                        // Only share apply is offered, with approvalType 1, the same values the
                        // second option of the /root sheet uses.
                        alertView = new AlertView(null, null,
                                getString(R.string.common_cancel), null,
                                new String[]{getString(R.string.share_apply)},
                                RecentViewActivity.this, AlertView.Style.ActionSheet, (o, position) -> {

                            Bundle bundle = new Bundle();
                            switch (position) {
                                case 0:
                                    alertView.dismissImmediately();
                                    sendActionEvent("最近阅读", "分享申请审批");
                                    bundle.putInt("type", 0);
                                    bundle.putInt("approvalType", 1);
                                    bundle.putString("nodeId", recentViewAdapter.getPicker().getIdsString());
                                    IntentUtils.startActivity(RecentViewActivity.this, StartApprovalActivity.class,
                                            bundle);

                                    mask_layout.setVisibility(View.GONE);
                                    recentViewAdapter.clearCheck();
                                    break;
                                default:
                                    mask_layout.setVisibility(View.GONE);
                                    recentViewAdapter.clearCheck();
                            }
                        });
                    }

                    // Both branches assign alertView before the sheet can call back, and the
                    // lambdas dismiss it through that field.
                    alertView.setCancelable(true);
                    alertView.show();
                }
            }
        });

        // refreshLayout
        //刷新时不能操作内容视图
        mRefreshLayout.setDisableContentWhenRefresh(true);
        //加载时不能操作内容视图
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setRefreshHeader(new CustomerHeader(this));
        mRefreshLayout.setRefreshFooter(new CustomerFooter(this));
        // Refresh always asks for page 1. showRecentDocumentList replaces the whole list when page
        // is 1.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showLoading();
                currPage = 1;
                mPresenter.getRecentViewNodeList(currPage);
            }
        });
        // currPage is raised before the request. If that page comes back empty,
        // showRecentDocumentList lowers it again.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                showLoading();
                currPage = currPage + 1;
                mPresenter.getRecentViewNodeList(currPage);
            }
        });
        mRefreshLayout.setEnableLoadMore(true);
        // Asks the layout for an initial refresh, which runs the refresh listener above and loads
        // page 1.
        mRefreshLayout.autoRefresh();

        shareView.setOnShareItemClickListener(new ShareView.OnShareItemClickListener() {
            @Override
            public void onCancelShareClick(View view) {
                mask_layout.setVisibility(View.GONE);
                recentViewAdapter.clearCheck();
            }

            @Override
            public void onShareUserClick(View view) {
                // Share rights must be chosen first. Otherwise a toast is shown and the panel
                // stays open with the selection intact.
                String shareRight = shareView.getSharePurview();
                if (TextUtils.isEmpty(shareRight)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.tips_select_purview));
                    return;
                }

                Bundle bundle = new Bundle();
                // Only the first checked node's id is shared. The map goes into the field because
                // the user list is added only when PersonSelectActivity returns under request code
                // 24.
                shareParams = new HashMap<>();
                shareParams.put("nodeIds", ((BaseNode) recentViewAdapter.getPicker().getBaseNodeList().get(0)).getId());
                shareParams.put("useReason", "无");
                shareParams.put("shareRights", shareRight);
                shareParams.put("ifUseDeadline", shareView.isLimitDate());
                shareParams.put("deadline", shareView.getLimitDate());
                shareParams.put("useTimes", null);
                shareParams.put("password", shareView.getSharePassword());

                // A copy of the same map also travels to PersonSelectActivity in the bundle.
                bundle.putSerializable("send_to_user_params", (Serializable) shareParams);

                // The selection is cleared before leaving. shareParams already holds the node id,
                // so nothing later needs the picker.
                mask_layout.setVisibility(View.GONE);
                shareView.showOrHideView(null, false);
                recentViewAdapter.clearCheck();
                sendActionEvent("最近阅读", "文件分享给用户");
                IntentUtils.startActivityForResult(RecentViewActivity.this, PersonSelectActivity.class, 24,
                        bundle);
            }

            @Override
            public void onShareWeChatClick(View view) {
                // WeChat sharing needs the WeChat package installed. The check comes before any
                // params are built, so a missing app stops here with a toast.
                boolean isWxInstalled = ShareUtils.isInstalled(RecentViewActivity.this, "com.tencent.mm");
                if (!isWxInstalled) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.tips_install_wechat));
                    return;
                }

                String shareRight = shareView.getSharePurview();
                if (TextUtils.isEmpty(shareRight)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.tips_select_purview));
                    return;
                }
                BaseNode node = recentViewAdapter.getPicker().getBaseNodeList().get(0);
                final Map<String, Object> params = new HashMap<>();
                params.put("nodeIds", node.getId());
                // shareUrl is a random UUID made on the device. shareDocumentResult reads the
                // shareUrl entry of sourceParams and turns it into the shared link with
                // UrlConstants.createShareUri.
                params.put("shareUrl", UUID.randomUUID().toString());
                params.put("useReason", "无");
                params.put("shareRights", shareRight);
                params.put("ifUseDeadline", shareView.isLimitDate());
                params.put("deadline", shareView.getLimitDate());
                params.put("ifUseTimes", "0");
                params.put("useTimes", null);
                // The flag is "1" when a password was typed and "0" otherwise. The password itself
                // is sent either way.
                params.put("ifUsePassword", !TextUtils.isEmpty(shareView.getSharePassword()) ? "1" : "0");
                params.put("password", shareView.getSharePassword());
                // The thumbnail is the file-type icon resource for this node. It is drawn on a
                // white background by BitmapUtils before being handed to the presenter.
                int resId = FileIconUtils.getInstance().getResId(node);
                String title = node.getFullName();

                Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId, null);

                // With a password set, a popup asks whether to copy it. Index 1 puts it on the
                // clipboard before sharing and index 0 shares without copying, so both choices
                // start the share. Without a password the share starts at once.
                if (!TextUtils.isEmpty(shareView.getSharePassword())) {
                    PopupWindowsUtils.showPopWindow(RecentViewActivity.this,
                            getString(R.string.copy_password_or_not),
                            getString(R.string.copy_password_or_not_detail),
                            new String[]{getString(R.string.common_no), getString(R.string.common_yes)},
                            (view1, i) -> {
                                switch (i) {
                                    case 0:
                                        mPresenter.startShareDocument(params, TYPE_WECHAT_SESSION, title,
                                                BitmapUtils.drawableBitmapOnWhiteBg(RecentViewActivity.this, bmp));
                                        break;
                                    case 1:
                                        SystemUtils.setClipboard(RecentViewActivity.this, shareView.getSharePassword());
                                        mPresenter.startShareDocument(params, TYPE_WECHAT_SESSION, title,
                                                BitmapUtils.drawableBitmapOnWhiteBg(RecentViewActivity.this, bmp));
                                        break;
                                }
                            });
                } else {
                    mPresenter.startShareDocument(params, TYPE_WECHAT_SESSION, title,
                            BitmapUtils.drawableBitmapOnWhiteBg(RecentViewActivity.this, bmp));
                }
            }

            @Override
            public void onShareWeChat2Click(View view) {
                // Same steps as the chat share above, except the target tag is
                // TYPE_WECHAT_TIMELINE, which makes shareDocumentResult post to the timeline
                // scene.
                if (!ShareUtils.isInstalled(RecentViewActivity.this, "com.tencent.mm")) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.tips_install_wechat));
                    return;
                }

                String shareRight = shareView.getSharePurview();
                if (TextUtils.isEmpty(shareRight)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.tips_select_purview));
                    return;
                }
                BaseNode mBaseNode = recentViewAdapter.getPicker().getBaseNodeList().get(0);
                final Map<String, Object> params = new HashMap<>();
                params.put("nodeIds", mBaseNode.getId());
                params.put("shareUrl", UUID.randomUUID().toString());
                params.put("useReason", "无");
                params.put("shareRights", shareRight);
                params.put("ifUseDeadline", shareView.isLimitDate());
                params.put("deadline", shareView.getLimitDate());
                params.put("ifUseTimes", "0");
                params.put("useTimes", null);
                params.put("ifUsePassword", !TextUtils.isEmpty(shareView.getSharePassword()) ? "1" : "0");
                params.put("password", shareView.getSharePassword());

                int resId = FileIconUtils.getInstance().getResId(mBaseNode);
                String title = mBaseNode.getFullName();
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId, null);

                if (!TextUtils.isEmpty(shareView.getSharePassword())) {
                    PopupWindowsUtils.showPopWindow(RecentViewActivity.this,
                            getString(R.string.copy_password_or_not),
                            getString(R.string.copy_password_or_not_detail),
                            new String[]{getString(R.string.common_no), getString(R.string.common_yes)},
                            (view1, i) -> {
                                switch (i) {
                                    case 0:
                                        mPresenter.startShareDocument(params, TYPE_WECHAT_TIMELINE, title,
                                                BitmapUtils.drawableBitmapOnWhiteBg(RecentViewActivity.this, bmp));
                                        break;
                                    case 1:
                                        SystemUtils.setClipboard(RecentViewActivity.this, shareView.getSharePassword());
                                        mPresenter.startShareDocument(params, TYPE_WECHAT_TIMELINE, title,
                                                BitmapUtils.drawableBitmapOnWhiteBg(RecentViewActivity.this, bmp));
                                        break;
                                }
                            });
                } else {
                    mPresenter.startShareDocument(params, TYPE_WECHAT_TIMELINE, title,
                            BitmapUtils.drawableBitmapOnWhiteBg(RecentViewActivity.this, bmp));
                }
            }

            @Override
            public void onShareQQClick(View view) {
                // The QQ path skips the install check and passes a null bitmap, because the QQ
                // branch of shareDocumentResult builds its bundle without a thumbnail.
                String shareRight = shareView.getSharePurview();
                if (TextUtils.isEmpty(shareRight)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.tips_select_purview));
                    return;
                }
                BaseNode mBaseNode = recentViewAdapter.getPicker().getBaseNodeList().get(0);
                final String title = mBaseNode.getFullName();
                final Map<String, Object> params = new HashMap<>();
                params.put("nodeIds", mBaseNode.getId());
                params.put("shareUrl", UUID.randomUUID().toString());
                params.put("useReason", "无");
                params.put("shareRights", shareRight);
                params.put("ifUseDeadline", shareView.isLimitDate());
                params.put("deadline", shareView.getLimitDate());
                params.put("ifUseTimes", "0");
                // useTimes is an empty string here, while the WeChat params put null.
                params.put("useTimes", "");
                params.put("ifUsePassword", !TextUtils.isEmpty(shareView.getSharePassword()) ? "1" : "0");
                params.put("password", shareView.getSharePassword());

                if (!TextUtils.isEmpty(shareView.getSharePassword())) {
                    PopupWindowsUtils.showPopWindow(RecentViewActivity.this,
                            getString(R.string.copy_password_or_not),
                            getString(R.string.copy_password_or_not_detail),
                            new String[]{getString(R.string.common_no), getString(R.string.common_yes)},
                            (view1, i) -> {
                                switch (i) {
                                    case 0:
                                        mPresenter.startShareDocument(params, TYPE_QQ, title,
                                                null);
                                        break;
                                    case 1:
                                        SystemUtils.setClipboard(RecentViewActivity.this, shareView.getSharePassword());
                                        mPresenter.startShareDocument(params, TYPE_QQ, title,
                                                null);
                                        break;
                                }
                            });
                } else {
                    mPresenter.startShareDocument(params, TYPE_QQ, title,
                            null);
                }

            }
        });

        // Shows the loading dialog for the initial load. showRecentDocumentList closes it through
        // dismissLoading.
        showLoading();
    }

    @Override
    public void showRecentDocumentList(List<FileNode> fileNodes, int page) {
        // Page 1 replaces the adapter's data. A later page is appended, or, if empty, rolls
        // currPage back. For example, currPage 3 returning nothing sets it to 2, so the next
        // load-more asks for page 3 again.
        List<BaseNode> list = new ArrayList<>();
        if (page == 1) {
            for (FileNode fileNode : fileNodes) {
                list.add(fileNode.convertBaseNode());
            }
            recentViewAdapter.setDataList(list);
        } else {
            if (fileNodes.isEmpty()) {
                currPage = currPage - 1;
            } else {
                for (FileNode fileNode : fileNodes) {
                    list.add(fileNode.convertBaseNode());
                }
                recentViewAdapter.addDataList(list);
            }
        }
        // dismissLoading also finishes the refresh and load-more indicators, so the list stops
        // spinning whatever branch ran.
        dismissLoading();
    }

    @Override
    public void getRecentDocumentError(String msg) {
        // Both indicators are finished because the failed request could have come from either a
        // refresh or a load-more. The message from the presenter is shown as given.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        ToastUtils.showToast(this, msg);
    }

    /**
     * 文件分享
     *
     * @param isSuccess
     * @param msg
     */
    @Override
    public void shareDocumentResult(boolean isSuccess, String msg,
            Map<String, Object> sourceParams, int type, String title, Bitmap bmp) {
        // On success the message is built for the tagged target. On failure only msg is shown. In
        // both cases the mask, share panel and checks are reset afterwards.
        if (isSuccess) {
            String url;
            switch (type) {
                case TYPE_WECHAT_SESSION:
                    // The WeChat chat card is a web page whose link comes from the shareUrl token.
                    // Its title is the file name, and its description is the current user name and
                    // company name from GlobalInfoEDP joined by a space.
                    WXWebpageObject webpage_1 = new WXWebpageObject();
                    url = sourceParams.get("shareUrl").toString();
                    webpage_1.webpageUrl = UrlConstants.createShareUri(url);
                    LogUtils.i("微信分享", webpage_1.webpageUrl);
                    WXMediaMessage msg_1 = new WXMediaMessage(webpage_1);
                    msg_1.title = title;
                    msg_1.description =
                            GlobalInfoEDP.getInstance().getUserName() + " " + GlobalInfoEDP.getInstance()
                                    .getCompanyName();

                    // The QQ handler passes null, but only the WeChat branches reach this line.
                    // The app logo stands in when no icon bitmap was given.
                    bmp = bmp == null ? BitmapFactory.decodeResource(getResources(), R.mipmap.logol_edp_logol) : bmp;

                    // The thumbnail is compressed by BitmapUtils before it is attached to the
                    // WeChat message.
                    Bitmap thum_1 = BitmapUtils.compressBmpForWX(bmp);

                    msg_1.setThumbImage(thum_1);
                    sendActionEvent("最近阅读", "文件分享至微信");
                    SendMessageToWX.Req req_1 = new SendMessageToWX.Req();
                    // The current time in milliseconds, as a string, tags the WeChat request.
                    req_1.transaction = String.valueOf(System.currentTimeMillis());
                    req_1.message = msg_1;
                    // WXSceneSession sends to a chat. The timeline branch below differs only by
                    // using WXSceneTimeline.
                    req_1.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req_1);
                    break;
                case TYPE_WECHAT_TIMELINE:
                    // Built the same way as the chat card, with the same title, description and
                    // logo fallback.
                    WXWebpageObject webpage_2 = new WXWebpageObject();
                    url = sourceParams.get("shareUrl").toString();
                    webpage_2.webpageUrl = UrlConstants.createShareUri(url);
                    LogUtils.i("微信分享", webpage_2.webpageUrl);
                    WXMediaMessage msg_2 = new WXMediaMessage(webpage_2);
                    msg_2.title = title;
                    msg_2.description =
                            GlobalInfoEDP.getInstance().getUserName() + " " + GlobalInfoEDP.getInstance()
                                    .getCompanyName();

                    bmp = bmp == null ? BitmapFactory.decodeResource(getResources(), R.mipmap.logol_edp_logol) : bmp;

                    Bitmap thum_2 = BitmapUtils.compressBmpForWX(bmp);

                    msg_2.setThumbImage(thum_2);

                    sendActionEvent("最近阅读", "文件分享至微信");
                    SendMessageToWX.Req req_2 = new SendMessageToWX.Req();
                    req_2.transaction = String.valueOf(System.currentTimeMillis());
                    req_2.message = msg_2;
                    req_2.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req_2);
                    break;
                case TYPE_QQ:
                    final Bundle params_qq = new Bundle();
                    // The QQ share bundle carries req_type 1, the title and the target link built
                    // from the same shareUrl token.
                    params_qq.putInt("req_type", 1);
                    params_qq.putString("title", title);
                    url = sourceParams.get("shareUrl").toString();
                    params_qq.putString("targetUrl", UrlConstants.createShareUri(url));

                    sendActionEvent("最近阅读", "文件分享至QQ");
                    // All three listener callbacks are empty, so the outcome of the QQ share does
                    // not change this screen.
                    mTencent.shareToQQ(RecentViewActivity.this, params_qq, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            //分享成功
                        }

                        @Override
                        public void onError(UiError uiError) {
                            //分享失败
                        }

                        @Override
                        public void onCancel() {
                            //分享取消
                        }
                    });
                    break;
            }

        } else {
            ToastUtils.showToast(getApplicationContext(), msg);
        }

        // Done after every branch, including failure, so the screen always leaves selection mode
        // once a share result arrives.
        mask_layout.setVisibility(View.GONE);
        shareView.showOrHideView(null, false);
        recentViewAdapter.clearCheck();

    }

    /**
     * 重命名结果
     *
     * @param errorCode
     * @param msg
     */
    @Override
    public void showRenameFileResult(String errorCode, String msg) {
        // When errorCode is "000000", page 1 is reloaded and the loading dialog closes when the
        // list arrives. Otherwise the dialog is closed here. The message is shown in both cases.
        if ("000000".equals(errorCode)) {
            currPage = 1;
            mPresenter.getRecentViewNodeList(currPage);
        } else {
            dismissLoading();
        }
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    /**
     * 收藏结果
     *
     * @param errorCode
     * @param id
     * @param status
     * @param msg
     */
    @Override
    public void showCollectResult(String errorCode, String id, int status, String msg) {
        // When errorCode is "000000", the row is updated in place through the adapter and the
        // presenter is told the new status, with no reload. Each toast falls back to a string
        // resource when msg is empty, with the wording chosen by status.
        if ("000000".equals(errorCode)) {
            if (status == 0) {
                ToastUtils.showToast(getApplicationContext(),
                        TextUtils.isEmpty(msg) ? getString(R.string.string_cancel_collect_success) : msg);
            } else {
                ToastUtils.showToast(getApplicationContext(),
                        TextUtils.isEmpty(msg) ? getString(R.string.collectfile_success) : msg);
            }

            recentViewAdapter.onDocumentCollectStateChange(id, status);
            mPresenter.updateCollectStatus(id, status);
        } else {
            if (status == 0) {
                ToastUtils.showToast(getApplicationContext(),
                        TextUtils.isEmpty(msg) ? getString(R.string.string_cancel_collect_fail) : msg);
            } else {
                ToastUtils.showToast(getApplicationContext(),
                        TextUtils.isEmpty(msg) ? getString(R.string.collectfile_fail) : msg);
            }
        }
    }

    /**
     * 锁定结果
     *
     * @param errorCode
     * @param id
     * @param status
     * @param msg
     */
    @Override
    public void showLockResult(String errorCode, String id, int status, String msg) {
        // On "000000" page 1 is reloaded and the loading dialog closes with the new list. On any
        // other code the dialog is closed at once and a failure message is chosen by status.
        if ("000000".equals(errorCode)) {
            if (status == 0) {
                ToastUtils.showToast(getApplicationContext(),
                        TextUtils.isEmpty(msg) ? getString(R.string.string_cancel_lock_success) : msg);
            } else {
                ToastUtils.showToast(getApplicationContext(),
                        TextUtils.isEmpty(msg) ? getString(R.string.string_lock_success) : msg);
            }

            currPage = 1;
            mPresenter.getRecentViewNodeList(currPage);
        } else {
            dismissLoading();
            if (status == 0) {
                ToastUtils.showToast(getApplicationContext(),
                        TextUtils.isEmpty(msg) ? getString(R.string.string_cancel_lock_fail) : msg);
            } else {
                ToastUtils.showToast(getApplicationContext(),
                        TextUtils.isEmpty(msg) ? getString(R.string.string_lock_fail) : msg);
            }
        }
    }

    /**
     * 文件删除结果
     *
     * @param errorCode
     * @param fId
     * @param msg
     */
    @Override
    public void showDeleteResult(String errorCode, String fId, String msg) {
        // On "000000" only the items matching fId are removed from the adapter. The list is not
        // reloaded, so currPage is left as it was.
        if ("000000".equals(errorCode)) {
            recentViewAdapter.removeItems(fId);
            ToastUtils.showToast(getApplicationContext(),
                    TextUtils.isEmpty(msg) ? getString(R.string.deletefile_success) : msg);
        } else {
            ToastUtils.showToast(getApplicationContext(),
                    TextUtils.isEmpty(msg) ? getString(R.string.deletefile_fail) : msg);
        }
    }

    /**
     * 在线预览校验结果
     *
     * @param resultVo
     * @param baseNode
     */
    @Override
    public void showCheckResult(PreviewCheckResultVo resultVo, BaseNode baseNode) {
        // A null result or unsupported preview opens PreviewCheckActivity with reason
        // "unsupported". "/root" nodes also carry from "EDRootFragment". A supported result is
        // kept in resultVo for showPreviewFileUrl and leads to doBeforePreviewFile.
        if (resultVo == null || !resultVo.isSupportPreview()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", baseNode);
            bundle.putSerializable("reason", "unsupported");
            if (baseNode.getNodeContent().contains("/root")){
                bundle.putString("from", "EDRootFragment");
            }
            IntentUtils.startActivity(RecentViewActivity.this, PreviewCheckActivity.class, bundle);
        } else {
            this.resultVo = resultVo;
            mPresenter.doBeforePreviewFile(baseNode);
        }
    }

    /**
     * 预览前校验回调
     *
     * @param bean
     * @param baseNode
     */
    @Override
    public void showBeforePreViewFileResult(DocumentPreviewBean bean, BaseNode baseNode) {
        // A bean goes straight to showPreviewFileUrl. With no bean, the first pass asks for the
        // preview URL. Trace: null bean here with isFirstTime true leads to getPreviewFileUrl. A
        // null bean in showPreviewFileUrl then sets isFirstTime false and calls
        // doBeforePreviewFile again. A second null here gives up and opens PreviewCheckActivity
        // with reason "unknown".
        if (bean != null) {
            isFirstTime = true;
            showPreviewFileUrl(bean, baseNode);
        } else {
            if (isFirstTime) {
                mPresenter.getPreviewFileUrl(baseNode);
            } else {
                // Reset to true before giving up, so the next document the user opens starts with
                // a fresh retry.
                isFirstTime = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_node_id", baseNode);
                bundle.putString("reason", "unknown");
                if (baseNode.getNodeContent().contains("/root")){
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(RecentViewActivity.this, PreviewCheckActivity.class, bundle);
            }
        }
    }

    /**
     * 显示获取文件预览Url回调
     *
     * @param bean
     */
    @Override
    public void showPreviewFileUrl(DocumentPreviewBean bean, BaseNode node) {
        // A null bean clears isFirstTime and repeats doBeforePreviewFile. That second attempt ends
        // in showBeforePreViewFileResult either showing the file or giving up.
        if (bean == null) {
            isFirstTime = false;
            mPresenter.doBeforePreviewFile(node);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", node);
            if (node.getNodeContent().contains("/root")){
                bundle.putString("from", "EDRootFragment");
            }
            bundle.putString("file_url_key", bean.getFilePath());
            // CAD files are sent to the CAD viewer before any resultVo check. Other suffixes are
            // matched by substring against resultVo's video, audio and HTML suffix strings in that
            // order. A suffix found in none of them opens nothing.
            if (node.getType() == 0 && FileIconUtils.isCADFile(node.getSuffix())) {
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(RecentViewActivity.this, CADPreviewActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getVideoSuffix()) && resultVo.getVideoSuffix()
                    .contains(node.getSuffix())) {
                IntentUtils.startActivity(RecentViewActivity.this, MP4PreviewActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getAudioSuffix()) && resultVo.getAudioSuffix()
                    .contains(node.getSuffix())) {
                IntentUtils.startActivity(RecentViewActivity.this, MusicPlayerActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getHtmlSuffix()) && resultVo.getHtmlSuffix()
                    .contains(node.getSuffix())) {
                IntentUtils.startActivity(RecentViewActivity.this, DocumentPreviewActivity.class, bundle);
            }
        }
    }

    /**
     * 显示文件预览回调
     *
     * @param document
     * @param baseNode
     */
    @Override
    public void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean document, BaseNode baseNode) {
        // Opens the fetched preview for a node under "/root" or "/my". The from flag is set only
        // when the node's content is non-empty and contains "/root".
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_node_id", baseNode);
        if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")){
            bundle.putString("from", "EDRootFragment");
        }
        if (baseNode.getType() == 0 && FileIconUtils.isImageFileWithSuffix(baseNode.getSuffix())) {
            // Same gallery build as in onItemClick. Loaded image nodes with a vid are collected,
            // and position is the tapped node's index among them, or 0 if it is absent.
            List<BaseNode> list = new ArrayList<>();
            int position = 0;
            for (BaseNode bNode : recentViewAdapter.getDataList()) {
                if (!TextUtils.isEmpty(bNode.getVid()) && FileIconUtils.isImageFileWithSuffix(
                        bNode.getSuffix())) {
                    list.add(bNode);
                    if (bNode.getId().equals(baseNode.getId())) {
                        position = list.size() - 1;
                    }
                }
            }
            bundle.putSerializable("document_image_list", (Serializable) list);
            bundle.putInt("document_image_position", position);
            IntentUtils.startActivity(RecentViewActivity.this, DocumentImagePreviewActivity.class, bundle);
        } else if ("avi_asf_wmv_mov_mpeg_rm_rmvb_mp4_".contains(baseNode.getSuffix())) {
            bundle.putString("file_url_key", document.getFilePath());
            IntentUtils.startActivity(RecentViewActivity.this, MP4PreviewActivity.class, bundle);
        } else if ("mp3_wav_aac_ra_ram_wma_rmi_ogg_au_aiff_cda_flac_".contains(baseNode.getSuffix())) {
            bundle.putString("file_url_key", document.getFilePath());
            IntentUtils.startActivity(RecentViewActivity.this, MusicPlayerActivity.class, bundle);
        } else if ("txt_doc_dot_xls_pps_ppt_docx_dotx_pptx_ppsx_potx_xlsx_xltx_pdf_dwg_dxf_"
                .contains(baseNode.getSuffix())) {
            // Documents are not opened from the raw file path. The viewer URL is built from the
            // node's vid, the preview type, the file path and the preview info id.
            String url = UrlConstants.getPreviewUrl(baseNode.getVid(), document.getPreviewType(),
                    document
                            .getFilePath(), document.getFilePreviewInfoId());
            bundle.putString("file_url_key", url);
            IntentUtils.startActivity(RecentViewActivity.this, DocumentPreviewActivity.class, bundle);
        }
    }

    /**
     * 下载校验结果
     *
     * @param code
     * @param list
     */
    @Override
    public void showDownloadCheck(int code, List<BaseNode> list) {
        // Code 1 goes on to download. Codes 0 and -1 to -4 each show their own failure string. Any
        // other code does nothing.
        switch (code) {
            case 1:
                // On Wi-Fi, getDownloadPath receives 0 when getWifiOnly returns 1 and 1 otherwise.
                // Off Wi-Fi, a dialog asks instead, and its first listener passes 1 and its second
                // passes 0.
                if (SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                    if (GlobalInfoEDP.getWifiOnly() == 1) {
                        mPresenter.getDownloadPath(list, 0);
                    } else {
                        mPresenter.getDownloadPath(list, 1);
                    }

                    ToastUtils.showToast(getApplicationContext(),
                            getString(R.string.string_already_add_to_download_list));
                } else {
                    PopupWindows.showDownloadDialog(this,
                            getString(R.string.tips_network_not_wifi_download),
                            null,
                            new String[]{getString(R.string.wifi_download) //wifi下载
                                    , getString(R.string.mobile_data_download) //移动数据下载
                            }, view -> {
                                mPresenter.getDownloadPath(list, 1);

                                ToastUtils.showToast(getApplicationContext(),
                                        getString(R.string.string_already_add_to_download_list));
                            }, view -> {
                                mPresenter.getDownloadPath(list, 0);

                                ToastUtils.showToast(getApplicationContext(),
                                        getString(R.string.string_already_add_to_download_list));
                            });
                }
                break;
            case 0:
                ToastUtils.showToast(getApplicationContext(),
                        getString(R.string.download_check_fail_0));
                break;
            case -1:
                ToastUtils.showToast(getApplicationContext(),
                        getString(R.string.download_check_fail_1));
                break;
            case -2:
                ToastUtils.showToast(getApplicationContext(),
                        getString(R.string.download_check_fail_2));
                break;
            case -3:
                ToastUtils.showToast(getApplicationContext(),
                        getString(R.string.download_check_fail_3));
                break;
            case -4:
                ToastUtils.showToast(getApplicationContext(),
                        getString(R.string.download_check_fail_4));
                break;
        }
    }

    /**
     * 移交文件管理员
     *
     * @param baseResponse
     */
    @Override
    public void showHandoverResult(ResponseObject baseResponse) {

    }

    /**
     * Each listed code opens PreviewCheckActivity with its own reason string, the node, and from
     * "EDRootFragment" for "/root" nodes. Code -6 shows a toast and opens nothing. Unlisted codes
     * use msg as the reason, or "unknown" when msg is empty.
     */
    @Override
    public void showGetPreviewError(int errorCode, BaseNode baseNode, String msg) {
        Bundle bundle = new Bundle();
        switch (errorCode) {
            case -1:
                bundle.putString("reason", getString(R.string.download_check_fail_1));
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")){
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(RecentViewActivity.this, PreviewCheckActivity.class, bundle);
                break;
            case -2:
                bundle.putString("reason", getString(R.string.preview_need_permission));
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")){
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(RecentViewActivity.this, PreviewCheckActivity.class, bundle);
                break;
            case -3:
                bundle.putString("reason", getString(R.string.preview_need_trusted));
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")){
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(RecentViewActivity.this, PreviewCheckActivity.class, bundle);
                break;
            case -4:
                //文件正在转换中
                bundle.putString("reason", getString(R.string.file_being_converted));
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")){
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(RecentViewActivity.this, PreviewCheckActivity.class, bundle);
                break;
            case -5:
                bundle.putString("reason", getString(R.string.file_conversion_fail));
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")){
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(RecentViewActivity.this, PreviewCheckActivity.class, bundle);
                break;
            case -6:
                ToastUtils.showToast(getApplicationContext(), getString(R.string.file_deleted));
                break;
            case -8:
                bundle.putString("reason", getString(R.string.string_no_support_application_to_preview));
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")){
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(RecentViewActivity.this, PreviewCheckActivity.class, bundle);
                break;
            case 0:
                bundle.putString("reason", "unknown");
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")){
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(RecentViewActivity.this, PreviewCheckActivity.class, bundle);
                break;
            default:
                if (TextUtils.isEmpty(msg)) {
                    bundle.putString("reason", "unknown");
                } else {
                    bundle.putString("reason", msg);
                }
                bundle.putSerializable("key_node_id", baseNode);
                if (!TextUtils.isEmpty(baseNode.getNodeContent()) && baseNode.getNodeContent().contains("/root")){
                    bundle.putString("from", "EDRootFragment");
                }
                IntentUtils.startActivity(RecentViewActivity.this, PreviewCheckActivity.class, bundle);
                break;
        }
    }

    @Override
    public void showLoading() {
        // Creates the dialog only when none is showing, so the several showLoading calls during
        // one action do not stack dialogs.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    @Override
    public void dismissLoading() {
        // The base class closes the dialog. Finishing both refresh indicators here lets every
        // success path stop the pull-to-refresh spinners with one call.
        super.dismissLoading();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * 删除
     */
    public void deleteDocument() {
        // ids is read before the selection is cleared, so the value sent on confirm does not
        // depend on the picker's state afterwards.
        String ids = recentViewAdapter.getPicker().getIdsString();

        mask_layout.setVisibility(View.GONE);
        recentViewAdapter.clearCheck();

        PopupWindows.showSimplePopWindow(this, getString(R.string.string_alert_delete_file),
                getString(R.string.string_tips_delete_file),
                new String[]{getString(R.string.common_cancel)
                        , getString(R.string.string_confirm_delete_file)
                }, view -> {
                    // The two buttons are told apart by their text. Only the confirm-delete label
                    // starts the delete, and any other button just closes the popup.
                    boolean isDelete = ((TextView) view).getText().toString().equals(
                            getString(R.string.string_confirm_delete_file));
                    if (isDelete) {
                        showLoading();
                        mPresenter.deleteFile(ids);
                    }
                });
    }

    /**
     * 重命名
     */
    public void renameDocument() {
        // The picker's id string is what renameFile receives. node is the first checked node, used
        // to skip itself in the duplicate check.
        String id = recentViewAdapter.getPicker().getIdsString();
        final BaseNode node = recentViewAdapter.getPicker().getBaseNodeList().get(0);
        String name =
                recentViewAdapter.getPicker().getBaseNodeList().size() > 0
                        ?
                        recentViewAdapter.getPicker().getBaseNodeList().get(0).getName()
                        :
                        "";

        PopupWindowsUtils.showInputTextDialog(this, getString(R.string.string_rename), name,
                new PopupWindowsUtils.OnClickConfirmListener() {
                    @Override
                    public Boolean onClickConfirm(String s) {
                        // An empty name and a name longer than 150 characters are rejected with a
                        // toast, and the listener returns false in both cases.
                        if (TextUtils.isEmpty(s)) {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.no_null_folder_name));
                            return false;
                        }

                        if (s.length() > 150) {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.no_more_than_20_chars));
                            return false;
                        }

                        // The new name is rejected if another loaded node has that name with the
                        // same type and suffix. Only the pages loaded so far are checked.
                        for (BaseNode baseNode : recentViewAdapter.getDataList()) {
                            if (!baseNode.getId().equals(node.getId()) && isSameName(baseNode, node, s)) {
                                ToastUtils.showToast(getApplicationContext(), getString(R.string.no_echo_folder_name));
                                return false;
                            }
                        }

                        // The rename is sent and selection mode is left. showRenameFileResult
                        // reloads page 1 when the server's errorCode is "000000".
                        mPresenter.renameFile(id, s);

                        mask_layout.setVisibility(View.GONE);
                        recentViewAdapter.clearCheck();

                        return true;
                    }
                }, new PopupWindowsUtils.OnClickConfirmListener() {
                    @Override
                    public Boolean onClickConfirm(String s) {
                        // The second listener handles dismissal without renaming and only leaves
                        // selection mode.
                        mask_layout.setVisibility(View.GONE);
                        recentViewAdapter.clearCheck();
                        return true;
                    }
                });
    }

    /**
     * A clash needs matching type, matching suffix and an exact name match. For example, renaming
     * to "plan" clashes with another type 0 "plan" whose suffix is "pdf" when the renamed node is
     * also a pdf, but not when it is a docx. If the first node has a null suffix, only type and
     * name are compared.
     */
    private boolean isSameName(BaseNode node, BaseNode node2, String name2) {
        boolean isSameType = true, isSameSuffix = true;

        isSameType = node.getType() == node2.getType();
        if (node.getSuffix() != null) {
            isSameSuffix = node.getSuffix().equals(node2.getSuffix());
        }
        boolean isSameName = name2.equals(node.getName());

        return isSameType && isSameSuffix && isSameName;
    }

    /**
     * 下载
     */
    public void downloadDocument() {
        // A new list is made from the picker's nodes, so the dialog lambdas below still hold the
        // selection after clearCheck at the end of this method.
        List<BaseNode> nodeList = new ArrayList<>(recentViewAdapter.getPicker().getBaseNodeList());
        // A first node under "/root" is checked on the server first, and showDownloadCheck decides
        // what happens next. Other nodes go straight to the Wi-Fi decision.
        if (nodeList.get(0).getNodeContent().contains("/root")) {
            showLoading();
            mPresenter.downloadCheck(nodeList.get(0).getId(), nodeList);
        } else {
            if (!SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                PopupWindows.showDownloadDialog(this,
                        getString(R.string.tips_network_not_wifi_download),
                        null,
                        new String[]{getString(R.string.wifi_download) //wifi下载
                                , getString(R.string.mobile_data_download) //移动数据下载
                        }, view -> {
                            mPresenter.getDownloadPath(nodeList, 1);

                            ToastUtils.showToast(getApplicationContext(),
                                    getString(R.string.string_already_add_to_download_list));
                        }, view -> {
                            mPresenter.getDownloadPath(nodeList, 0);

                            ToastUtils.showToast(getApplicationContext(),
                                    getString(R.string.string_already_add_to_download_list));
                        });
            } else {
                // The same Wi-Fi mapping as in showDownloadCheck: 0 when getWifiOnly returns 1,
                // otherwise 1.
                if (GlobalInfoEDP.getWifiOnly() == 1) {
                    mPresenter.getDownloadPath(nodeList, 0);
                } else {
                    mPresenter.getDownloadPath(nodeList, 1);
                }

                ToastUtils.showToast(getApplicationContext(),
                        getString(R.string.string_already_add_to_download_list));
            }
        }

        // Selection mode is left at once, even while the download dialog or the "/root" check is
        // still pending.
        mask_layout.setVisibility(View.GONE);
        recentViewAdapter.clearCheck();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 (move) removes the node only for result code 2. Request 3 (handover) removes
        // it only for RESULT_OK. Both need data holding key_node_id.
        if (requestCode == 1 && resultCode == 2 && data != null) {
            String nodeId = data.getStringExtra("key_node_id");
            recentViewAdapter.removeItems(nodeId);
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null){
            String nodeId = data.getStringExtra("key_node_id");
            recentViewAdapter.removeItems(nodeId);
        } else if (requestCode == 24 && data != null) {
            // Request 24 accepts any result code as long as data is present. Each picked person
            // becomes a ShareUserInfo, and the list is added to shareParams as JSON. Nothing is
            // sent when the extra is missing.
            List<PickBean> pickBeans =
                    (List<PickBean>) data.getSerializableExtra("select_person_key");

            List<ShareUserInfo> userInfoList = new ArrayList<>();
            if (pickBeans != null) {
                for (PickBean bean : pickBeans) {
                    ShareUserInfo info = new ShareUserInfo();
                    info.setShareUser(bean.getId());
                    info.setUserType(0); //0-用户
                    userInfoList.add(info);
                }
                shareParams.put("shareUserInfo", GsonUtils.Java2Json(userInfoList));
                // Sends the map first filled in onShareUserClick, now with the chosen users added.
                mPresenter.startShareDocumentToWorkmate(shareParams);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page entry and exit events are sent on every resume and destroy, so returning from a
        // preview screen also sends an entry event.
        sendActionPage("最近阅读", "进入页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendActionPage("最近阅读", "退出页面");
    }

}
