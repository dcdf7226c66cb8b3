/*
 * Lists one folder level of documents and acts on them. It serves under several root fragments:
 * enterprise documents, net disk, favorites, my shares and shares from others. initDataAndAdapter
 * uses the parent root type and back-stack depth to pick the first presenter query and the adapter
 * to build. The presenter then calls back the show* methods, which fill the adapter, keep the
 * returned query time in updateTime and update local data. A file click runs a multi-step preview
 * chain through the presenter, with resultVo and isFirstTime carrying state between callbacks,
 * while a folder click pushes a new child level through the parent. The public action methods read
 * the adapter's picker selection and either call the presenter or start another screen with a
 * Bundle.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.Favorite;
import com.belvavik.app.edp.beans.FolderNode;
import com.belvavik.app.edp.beans.vo.BaseNodeVo;
import com.belvavik.app.edp.beans.vo.MyFavoriteVo;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.beans.vo.ShareDocumentVo;
import com.belvavik.app.edp.common.Constants;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.presenter.EnterpriseDocumentPresenter;
import com.belvavik.app.edp.utils.FileCache;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.PopupWindowsUtils;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.document.adapter.DocumentBaseAdapter;
import com.belvavik.app.edp.view.document.adapter.DocumentsAdapter;
import com.belvavik.app.edp.view.document.impl.AuthorityActivity;
import com.belvavik.app.edp.view.document.impl.CADPreviewActivity;
import com.belvavik.app.edp.view.document.impl.DocumentImagePreviewActivity;
import com.belvavik.app.edp.view.document.impl.DocumentPreviewActivity;
import com.belvavik.app.edp.view.document.impl.FileAttributeActivity;
import com.belvavik.app.edp.view.document.impl.FileManagerActivity;
import com.belvavik.app.edp.view.document.impl.InputRemarkActivity;
import com.belvavik.app.edp.view.document.impl.MP4PreviewActivity;
import com.belvavik.app.edp.view.document.impl.MusicPlayerActivity;
import com.belvavik.app.edp.view.document.impl.PPTPreviewActivity;
import com.belvavik.app.edp.view.document.impl.PreviewCheckActivity;
import com.belvavik.app.edp.view.document.impl.ReadLogActivity;
import com.belvavik.app.edp.view.document.impl.SelectImageFolderActivity;
import com.belvavik.app.edp.view.document.impl.SelectTargetFolderActivity;
import com.belvavik.app.edp.view.document.impl.StartCircularizeActivity;
import com.belvavik.app.edp.view.document.impl.TransferToManagerActivity;
import com.belvavik.app.edp.view.document.iview.IEnterpriseDocumentView;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.belvavik.app.edp.view.main.ivew.IShareUploadView;
import com.belvavik.app.edp.view.user.impl.CameraViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The item type is BaseNode, so mAdapter and its picker hold BaseNode rows. Several methods cast
 * mAdapter to DocumentsAdapter, which holds because every return path of initDataAndAdapter builds
 * a DocumentsAdapter.
 */
public class DocumentTreeFragment extends DocumentBaseFragment<BaseNode> implements IEnterpriseDocumentView
        , IShareUploadView {

    /**
     * Bundle key under which a whole BaseNode is handed to the preview, PPT, CAD and preview-check
     * screens started from this class.
     */
    public static final String KEY_NODE_ID = "key_node_id";
    /**
     * Bundle key for the current folder id, passed to the image picker, camera and file manager
     * screens so an upload knows its target folder.
     */
    public static final String KEY_PARENT_ID = "parent_id_key";
    /**
     * openId and openName come from the arguments and name a folder to open once the first list
     * arrives. updateTime is the query time of the last list response and is sent back with later
     * share, favorite and folder requests.
     */
    private String openId, openName, updateTime;
    /**
     * Current sort mode, reread from GlobalInfoEDP before folder lists are refreshed or sorted, so
     * the adapter follows the global setting.
     */
    private int sortMode;
    private EnterpriseDocumentPresenter mPresenter;
    /**
     * Application context, used here only to resolve strings and toasts for the dialogs and
     * permission messages.
     */
    private final Context mContext = TApplication.getApplication();
    /**
     * Retry flag for the preview cache check. True means the next empty cache result may still ask
     * once for a preview URL before the error screen opens.
     */
    private boolean isFirstTime = true;

    /**
     * Host activity when it is a MainActivity, otherwise null. Runtime permission checks, the
     * storage request, the move and delete dialogs, and many toasts go through it.
     */
    private MainActivity mActivity;

    /**
     * Supported suffix lists from the last successful preview check. showPreviewFileUrl reads them
     * to choose the video, audio or document screen.
     */
    private PreviewCheckResultVo resultVo;



    /**
     * Runs before the list is built. It creates the presenter that every later callback and action
     * uses and reads openId and openName, so getArguments must not be null here. That pair stays
     * set until the first list response consumes it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        if (getActivity() instanceof MainActivity) {
            mActivity = (MainActivity) getActivity();
        } else {
            mActivity = null;
        }

        mPresenter = new EnterpriseDocumentPresenter(this);
        openId = getArguments().getString("openId");
        openName = getArguments().getString("openName");
        sortMode = GlobalInfoEDP.getInstance().getSortMode();
    }


    /**
     * Picks the first query and the adapter by parent root. Favorites at their root, and share
     * roots at back-stack depth 0 or 1, load special lists with a plain adapter (false, false, 0).
     * Deeper levels and all other parents load folder contents with getEnterpriseNodeList(2, ...)
     * and the current sortMode. A favorites parent whose parent id is not the favorites root falls
     * through to the default folder query.
     */
    @Override
    protected DocumentBaseAdapter initDataAndAdapter() {
        // Shows this folder's name in the outer title bar, but only when a grandparent exists.
        if (getGrandParent() != null) {
            getGrandParent().resetDocumentTitle(getParentName());
        }
        if (getParent() instanceof EDRootFragment) {
            ((EDRootFragment) getParent()).setCurrentFragment(this);
        } else if (getParent() instanceof NetDiskRootFragment) {
            ((NetDiskRootFragment) getParent()).setCurrentFragment(this);
        } else if (getParent() instanceof MyFavoriteRootFragment) {
            if ("my_favorite_root".equals(getParentId())) {
                ((MyFavoriteRootFragment) getParent()).setCurrentFragment(this);
                mPresenter.getFavoriteList();
                return new DocumentsAdapter(getActivity(), false, false, 0);
            }
        } else if (getParent() instanceof MyShareRootFragment) {
            ((MyShareRootFragment) getParent()).setCurrentFragment(this);
            //查询我的分享列表文档
            if (((MyShareRootFragment) getParent()).getChildFragmentManager()
                    .getBackStackEntryCount() < 2) {
                // Fewer than two back-stack entries counts as the share root level and requests
                // the share list with type 0. Once a shared folder is opened on top, the count
                // reaches two and that folder's contents are listed like an ordinary folder with
                // sorting on.
                mPresenter.getShareList(getParentId(), 0, updateTime);
                return new DocumentsAdapter(getActivity(), false, false, 0);
            } else {
                mPresenter.getEnterpriseNodeList(2, getParentId());
                return new DocumentsAdapter(getActivity(), false, true, sortMode);
            }
        } else if (getParent() instanceof OthersShareRootFragment) {
            ((OthersShareRootFragment) getParent()).setCurrentFragment(this);
            //查询共享给我列表文档
            if (((OthersShareRootFragment) getParent()).getChildFragmentManager()
                    .getBackStackEntryCount() < 2) {
                // Same depth split as the My Shares branch above, except that the share list is
                // requested with type 1.
                mPresenter.getShareList(getParentId(), 1, updateTime);
                return new DocumentsAdapter(getActivity(), false, false, 0);
            } else {
                mPresenter.getEnterpriseNodeList(2, getParentId());
                return new DocumentsAdapter(getActivity(), false, true, sortMode);
            }
        }
        // Default path, also reached for favorites below their root. It lists the folder contents
        // and, unlike the other branches, passes the parent root to the adapter.
        mPresenter.getEnterpriseNodeList(2, getParentId());
        return new DocumentsAdapter(getActivity(), false, true, sortMode, getParent());
    }

    /**
     * Pull-to-refresh and the success paths of rename, collect and lock all land here, so these
     * branches must mirror initDataAndAdapter. A back-stack count of at most 1 is the same test as
     * fewer than 2 there.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The presenter exists only after initData, so a refresh that arrives earlier is ignored
        // instead of failing.
        if (mPresenter == null) {
            return;
        }
        if ("my_favorite_root".equals(getParentId())) {
            // Favorites are matched here by parent id alone rather than by parent root type,
            // unlike the share branches below.
            mPresenter.refreshFavoriteList(updateTime);
        } else if (getParent() instanceof MyShareRootFragment
                && ((MyShareRootFragment) getParent()).getChildFragmentManager()
                .getBackStackEntryCount() <= 1) {
            mPresenter.getShareList(getParentId(), 0, updateTime);
        } else if (getParent() instanceof OthersShareRootFragment
                && ((OthersShareRootFragment) getParent()).getChildFragmentManager()
                .getBackStackEntryCount() <= 1) {
            mPresenter.getShareList(getParentId(), 1, updateTime);
        } else {
            // Plain folder refresh, passing the updateTime kept from the previous response for
            // this folder.
            mPresenter.refreshEnterpriseDocumentList(2, getParentId(), updateTime);
        }
    }

    /**
     * method_name: showEnterpriseDocumentList
     * method_hits: 展示企业文档父节点列表
     *
     * @param nodeVo 父节点列表
     */
    @Override
    public void showEnterpriseDocumentList(BaseNodeVo nodeVo) {
        //刷新完成.
        mRefreshLayout.finishRefresh();
        // A null response still ends the refresh above and still runs the pending open-folder step
        // below.
        if (nodeVo != null) {
            List<BaseNode> nodeList = nodeVo.getList();
            // Keep the response's query time and reread the global sort mode, so the adapter
            // refresh and later requests use current values.
            updateTime = nodeVo.getQueryTime();
            sortMode = GlobalInfoEDP.getInstance().getSortMode();
            ((DocumentsAdapter) mAdapter).refreshDatas(nodeList, nodeVo
                    .getDeleteIds(), sortMode);
            // Stores the folder's rights string, which onNewFolder and the upload methods search
            // for permission codes, and the parent id reported by the server.
            setParentRights(nodeVo.getParentRights());
            setParentId(nodeVo.getPid());
            //将本地缓存中的服务器端删除的文件夹节点删掉
            mPresenter.deleteDocumentFromLocal(nodeVo.getDeleteIds());
            //缓存目录数据
            FileCache.getInstance().clearDatas();
            // The cache is cleared and then filled under the parent id just set from the response,
            // so this call must stay after setParentId.
            FileCache.getInstance().addFilesNode(getParentId(), nodeList);
        }
        //判断是否到达指定目录
        if (openId != null && openName != null) {
            // Pushes the folder named in the arguments once. Clearing both fields and both
            // argument keys stops a later response, or a fragment rebuilt from the same arguments,
            // from opening it again.
            getParent().addFragment(openId, openName);
            openId = null;
            openName = null;
            getArguments().remove("openId");
            getArguments().remove("openName");
        }
    }

    /**
     * Stops the pull-to-refresh spinner after the base class shows the message, so a failed list
     * request does not leave it spinning.
     */
    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        mRefreshLayout.finishRefresh();
    }

    /**
     * method_name: showCreateNewFolderResult
     * method_hits: 展示新建文件夹结果
     *
     * @param documentVo 服务端返回数据
     */
    @Override
    public void showCreateNewFolderResult(BaseNode documentVo) {
        // A non-null node means the folder was created. The list is reloaded from the server
        // rather than inserting the node locally; on failure the list is left untouched.
        if (documentVo != null) {
            ToastUtils.showToast(getActivity(), mContext.getString(R.string.string_create_new_folder_successfully));
            mPresenter.refreshEnterpriseDocumentList(2, getParentId(), updateTime);
        } else {
            ToastUtils.showToast(getActivity(), mContext.getString(R.string.string_create_new_folder_fail));
        }
    }


    /**
     * method_name: showRenameFileResult
     * method_hits: 展示重命名结果, 成功则刷新列表.
     *
     * @param type    返回码, "000000"为成功.
     * @param message 消息内容.
     */
    @Override
    public void showRenameFileResult(String type, String message) {
        // The refresh goes through onRefresh, so the right query is used for each root. The server
        // message is shown whether or not the rename succeeded.
        if ("000000".equals(type)) {
            onRefresh(mRefreshLayout);
        }
        ToastUtils.showToast(mActivity, message);
    }

    /**
     * method_name: onHiddenChanged
     * method_hits: 每次进入当前界面的时候切换标题为当前父节点名称.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // getGrandParent can be null, as initDataAndAdapter also allows, so the title is reset
        // only when it exists and the fragment becomes visible.
        if (!hidden && getGrandParent() != null) {
            getGrandParent().resetDocumentTitle(getParentName());
        }
    }

    /**
     * method_name: showCollectResult
     * method_hits: 按钮收藏文档的结果
     *
     * @param type    返回码, "000000"为成功.
     * @param message 消息内容.
     * @param collect 收藏的标记:0取消收藏，1收藏
     */
    @Override
    public void showCollectResult(String type, String nodeId, int collect, String message) {
        // On success the adapter row changes at once, the presenter records the new state, and the
        // list is then refreshed from the server. On failure only a toast appears. A blank server
        // message falls back to a local string chosen by the collect flag.
        if ("000000".equals(type)) {
            if (collect == 0) {
                ToastUtils.showToast(mActivity, TextUtils.isEmpty(message)
                        ? getString(R.string.string_cancel_collect_success) : message);
                ((DocumentsAdapter) mAdapter).onDocumentCollectStateChange(nodeId, 0);
            } else {
                ToastUtils.showToast(mActivity, TextUtils.isEmpty(message)
                        ? getString(R.string.collectfile_success) : message);
                ((DocumentsAdapter) mAdapter).onDocumentCollectStateChange(nodeId, 1);
            }
            mPresenter.updateCollectStatus(nodeId, collect);
            onRefresh(mRefreshLayout);
        } else {
            if (collect == 0) {
                ToastUtils.showToast(mActivity, TextUtils.isEmpty(message)
                        ? getString(R.string.string_cancel_collect_fail) : message);
            } else {
                ToastUtils.showToast(mActivity, TextUtils.isEmpty(message)
                        ? getString(R.string.collectfile_fail) : message);
            }
        }
    }

    /**
     * method_name: showLockResult
     * method_hits: 展示锁定/解锁文件结果
     *
     * @param type    返回码, "000000"为成功.
     * @param message 消息内容.
     * @param lock    锁定的标记:0解锁，1锁定
     */
    @Override
    public void showLockResult(String type, String nodeId, int lock, String message) {
        // Lock results change no local state directly; success only triggers a full refresh
        // through onRefresh. As with collect, a blank message falls back to a local string chosen
        // by the lock flag.
        if ("000000".equals(type)) {
            if (lock == 0) {
                ToastUtils.showToast(mActivity, TextUtils.isEmpty(message)
                        ? getString(R.string.string_cancel_lock_success) : message);
            } else {
                ToastUtils.showToast(mActivity, TextUtils.isEmpty(message)
                        ? getString(R.string.string_lock_success) : message);
            }
            onRefresh(mRefreshLayout);
        } else {
            if (lock == 0) {
                ToastUtils.showToast(mActivity, TextUtils.isEmpty(message)
                        ? getString(R.string.string_cancel_lock_fail) : message);
            } else {
                ToastUtils.showToast(mActivity, TextUtils.isEmpty(message)
                        ? getString(R.string.string_lock_fail) : message);
            }
        }
    }

    /**
     * method_name: showDeleteResult
     * method_hits: 展示删除文件/文件夹结果
     *
     * @param type    返回码, "000000"为成功.
     * @param message 消息内容.
     */
    @Override
    public void showDeleteResult(String type, String message) {
        // Only favorites, enterprise and net disk folders are reloaded after a delete; under the
        // share roots the toast appears without a refresh. Both toasts use local strings and
        // ignore the server message.
        boolean success = "000000".equals(type);
        if (success) {
            if (getParent() instanceof MyFavoriteRootFragment) {
                mPresenter.refreshFavoriteList(updateTime);
            } else if (getParent() instanceof EDRootFragment
                    || getParent() instanceof NetDiskRootFragment) {
                mPresenter.refreshEnterpriseDocumentList(2, getParentId(), updateTime);
            }
            ToastUtils.showToast(mActivity, getString(R.string.deletefile_success));

        } else {
            ToastUtils.showToast(mActivity, getString(R.string.deletefile_fail));
        }
    }

    /**
     * method_name: showShareDocumentList
     * method_hits: 显示分享文档结果
     *
     */
    @Override
    public void showShareDocumentList(ShareDocumentVo nodeVo) {
        //刷新完成.
        mRefreshLayout.finishRefresh();
        // Unlike the folder list, sortMode is not reread here, so the adapter keeps whatever mode
        // the field last held.
        if (nodeVo != null) {
            List<BaseNode> nodeList = nodeVo.getList();
            updateTime = nodeVo.getQueryTime();
            ((DocumentsAdapter) mAdapter).refreshDatas(nodeList, nodeVo.getDeleteIds(), sortMode);
            // Share rights are pushed to the others-share root only when the response carries a
            // non-empty value, so an empty value leaves the rights stored there unchanged.
            if (!TextUtils.isEmpty(nodeVo.getShareRights())
                    && getParent() instanceof OthersShareRootFragment) {
                ((OthersShareRootFragment) getParent()).setShareRights(nodeVo.getShareRights());
            }
            // The presenter receives the whole response object here, not only its delete ids as in
            // the folder and favorite paths.
            mPresenter.deleteShareDocumentFromLocal(nodeVo);
        }
    }

    /**
     * method_name: onItemClick
     * method_hits: 节点列表节点点击事件
     *
     * @param data     点击的节点
     * @param poistion 点击节点的位置
     */
    @Override
    public void onItemClick(BaseNode data, int poistion) {
        // Type 0 is handled as a file and any other type as a folder. Files split into images, PPT
        // files and the rest. Under the enterprise, net disk and my-share roots each kind first
        // calls getPreview(data, 1, ""); under the others-share root it passes 0 and the current
        // event id. Only other roots open images and PPT directly and send remaining files to
        // checkPreview.
        Bundle bundle = new Bundle();
        // Analytics events are sent only at the enterprise root and the net disk root, told apart
        // by parent id; deeper folders send none.
        if ("root".equals(getParentId())) {
            if (data.getType() == 0) {
                AbstractBaseActivity.sendActionEvent("文档","企业文档-点击文件");
            } else {
                AbstractBaseActivity.sendActionEvent("文档","企业文档-点击文件夹");
            }
        } else if ("my".equals(getParentId())) {
            if (data.getType() == 0) {
                AbstractBaseActivity.sendActionEvent("文档", "我的网盘-点击文件");
            } else {
                AbstractBaseActivity.sendActionEvent("文档", "我的网盘-点击文件夹");
            }
        }
        if (data.getType() == 0 && FileIconUtils.isImageFileWithSuffix(data.getSuffix())) {
            if (getParent() instanceof EDRootFragment
                    || getParent() instanceof NetDiskRootFragment
                    || getParent() instanceof MyShareRootFragment) {
                //预览前检查文件是否被允许预览
                mPresenter.getPreview(data, 1, "");
            } else if (getParent() instanceof OthersShareRootFragment) {
                //预览前检查文件是否被允许预览
                mPresenter.getPreview(data, 0, GlobalInfoEDP.getInstance().getCurrentEventId());
            } else {
                // Builds the gallery from rows now in the adapter, keeping only image nodes with a
                // non-empty vid. Example: rows a.jpg, b.doc and c.png with c clicked give [a, c]
                // and position 1. If the clicked node is filtered out, position stays 0.
                List<BaseNode> checkedNodeList = new ArrayList<>();
                int position = 0;
                for (BaseNode node : mAdapter.getDataList()) {
                    if (!TextUtils.isEmpty(node.getVid()) && FileIconUtils.isImageFileWithSuffix(node.getSuffix())) {
                        checkedNodeList.add(node);
                        if (node.getId().equals(data.getId())) {
                            position = checkedNodeList.size() - 1;
                        }
                    }
                }
                // The raw ArrayList cast lets the list be stored as a Serializable Bundle value.
                bundle.putSerializable("document_image_list", (ArrayList) checkedNodeList);
                bundle.putInt("document_image_position", position);
                IntentUtils.startActivity(getActivity(), DocumentImagePreviewActivity.class, bundle);
            }
        } else if (data.getType() == 0 && FileIconUtils.isPPTFile(data.getSuffix())) {

            if (getParent() instanceof EDRootFragment
                    || getParent() instanceof NetDiskRootFragment
                    || getParent() instanceof MyShareRootFragment) {
                //预览前检查文件是否被允许预览
                mPresenter.getPreview(data, 1, "");
            } else if (getParent() instanceof OthersShareRootFragment) {
                //预览前检查文件是否被允许预览
                mPresenter.getPreview(data, 0, GlobalInfoEDP.getInstance().getCurrentEventId());
            } else {
                // Roots without a server check hand the whole node to the PPT screen directly.
                bundle.putSerializable(KEY_NODE_ID, data);
                IntentUtils.startActivity(getActivity(), PPTPreviewActivity.class, bundle);
            }
        } else if (data.getType() == 0) {

            if (getParent() instanceof EDRootFragment
                    || getParent() instanceof NetDiskRootFragment
                    || getParent() instanceof MyShareRootFragment) {
                //预览前检查文件是否被允许预览
                mPresenter.getPreview(data, 1, "");
            } else if (getParent() instanceof OthersShareRootFragment) {
                //预览前检查文件是否被允许预览
                mPresenter.getPreview(data, 0, GlobalInfoEDP.getInstance().getCurrentEventId());
            } else {

                // checkPreview starts the chain that continues in showCheckResult, then
                // showBeforePreViewFileResult, then showPreviewFileUrl.
                mPresenter.checkPreview(data);
            }
        } else if (!getGrandParent().isMultiFlag() && !getGrandParent().isSingleFlag()) {
            // Folders open as a new child level only when neither multi nor single selection is
            // active. During selection a folder click does nothing here.
            getParent().addFragment(data.getId(), data.getName());
        }
    }


    /**
     * method_name: showCheckResult
     * method_hits: 展示再预览检查之后所有的支持的文件类型;
     *
     * @param checkResult 返回都有哪些可以支持预览的文件类型;
     * @param data        当前文件节点的信息;
     */
    @Override
    public void showCheckResult(PreviewCheckResultVo checkResult, BaseNode data) {
        // A null result is treated like an unsupported type. The user goes to the check screen
        // with reason unsupported and, for enterprise and net disk roots, the source tag.
        if (checkResult == null || !checkResult.isSupportPreview()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_NODE_ID, data);
            bundle.putSerializable("reason",  "unsupported");
            if (getParent() instanceof EDRootFragment) {
                bundle.putString("from", "EDRootFragment");
            } else if (getParent() instanceof NetDiskRootFragment) {
                bundle.putString("from", "NetDiskRootFragment");
            }
            IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);

        } else {
            // resultVo must be stored before doBeforePreviewFile runs, because showPreviewFileUrl
            // later picks the screen from its suffix lists.
            resultVo = checkResult;
            mPresenter.doBeforePreviewFile(data);
        }
    }

    /**
     * method_name: showBeforePreViewFileResult
     * method_hits: 检查文件转换缓存是否存在
     *
     * @param bean 文件信息
     */
    @Override
    public void showBeforePreViewFileResult(DocumentPreviewBean bean, BaseNode node) {

        // A bean means cached preview data exists. The retry flag is reset before showing it, so
        // the next file starts with its own retry.
        if (bean != null) {
            isFirstTime = true;
            showPreviewFileUrl(bean, node);
        } else {
            // This is the second step of a one-retry preview flow. The first missing cache result
            // asks for the preview URL. If that also comes back empty, showPreviewFileUrl clears
            // isFirstTime and checks again, and this second miss opens the error screen. A
            // successful bean or the error screen sets the flag back to true so the next file gets
            // its own retry.
            if (isFirstTime) {
                mPresenter.getPreviewFileUrl(node);
            } else {
                isFirstTime = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_NODE_ID, node);
                bundle.putString("reason", "unknown");
                if (getParent() instanceof EDRootFragment) {
                    bundle.putString("from", "EDRootFragment");
                } else if (getParent() instanceof NetDiskRootFragment) {
                    bundle.putString("from", "NetDiskRootFragment");
                }
                IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);
            }
        }
    }

    /**
     * Handles results of the getPreview path. Images open the same vid-filtered gallery as
     * onItemClick. Other files are matched by substring against fixed underscore-joined suffix
     * lists, so mp4 matches through "_mp4_". Video and audio screens get the raw file path;
     * documents get a URL built from vid, preview type, file path and preview info id. A suffix in
     * none of the lists starts no screen.
     */
    @Override
    public void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean dataBean, BaseNode data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_NODE_ID, data);
        // The from key is set only for the enterprise and net disk roots; under other roots the
        // receiving screen finds no from value.
        if (getParent() instanceof EDRootFragment) {
            bundle.putString("from", "EDRootFragment");
        } else if (getParent() instanceof NetDiskRootFragment) {
            bundle.putString("from", "NetDiskRootFragment");
        }
        if (data.getType() == 0 && FileIconUtils.isImageFileWithSuffix(data.getSuffix())) {
            List<BaseNode> checkedNodeList = new ArrayList<>();
            int position = 0;
            for (BaseNode node : mAdapter.getDataList()) {
                if (!TextUtils.isEmpty(node.getVid()) && FileIconUtils.isImageFileWithSuffix(node.getSuffix())) {
                    checkedNodeList.add(node);
                    if (node.getId().equals(data.getId())) {
                        position = checkedNodeList.size() - 1;
                    }
                }
            }
            bundle.putSerializable("document_image_list", (ArrayList) checkedNodeList);
            bundle.putInt("document_image_position", position);
            IntentUtils.startActivity(getActivity(), DocumentImagePreviewActivity.class, bundle);
        } else if ("avi_asf_wmv_mov_mpeg_rm_rmvb_mp4_".contains(data.getSuffix())){
            //视频
            bundle.putString("file_url_key",  dataBean.getFilePath());
            IntentUtils.startActivity(getActivity(), MP4PreviewActivity.class, bundle);

        } else if ("mp3_wav_aac_ra_ram_wma_rmi_ogg_au_aiff_cda_flac_".contains(data.getSuffix())){
            //音频
            bundle.putString("file_url_key", dataBean.getFilePath());
            IntentUtils.startActivity(getActivity(), MusicPlayerActivity.class, bundle);

        } else if ("txt_doc_dot_xls_pps_ppt_docx_dotx_pptx_ppsx_potx_xlsx_xltx_pdf_dwg_dxf_"
                .contains(data.getSuffix())) {
            //文档类型 txt doc dot xlsx xltx pdf dwg dxf...
            bundle.putString("file_url_key", UrlConstants.getPreviewUrl(data.getVid(), dataBean.getPreviewType(),
                    dataBean.getFilePath(), dataBean.getFilePreviewInfoId()));
            IntentUtils.startActivity(getActivity(), DocumentPreviewActivity.class, bundle);
        }
    }

    /**
     * method_name: showDownloadCheck
     * method_hits: 展示下载检查之后的结果
     *
     * @param code     返回的模式;
     * @param nodeList 需要下载的文件;
     */
    @Override
    public void showDownloadCheck(int code, final List<BaseNode> nodeList) {
        // Only code 1 starts a download. Codes 0 through -4 each show their own message, and any
        // other code is ignored without feedback.
        switch (code) {
            case 1:
                //正常下载模式;
                if (SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                    //wifi 模式
                    if (GlobalInfoEDP.getWifiOnly() == 1) {
                        //仅仅允许在wifi下下载
                        mPresenter.getDownloadPath(nodeList, 0);

                    } else {
                        //不仅限在wifi模式下下载
                        mPresenter.getDownloadPath(nodeList, 1);
                    }
                    // On Wi-Fi the second argument is 0 when the wifi-only setting is 1 and 1
                    // otherwise. The toast confirms at once, before the presenter call has any
                    // result.
                    ToastUtils.showToast(mActivity, getString(R.string.string_already_add_to_download_list));
                } else {
                    // Off Wi-Fi the choice goes to a dialog. The first listener requests with 1
                    // and the second with 0, and each shows the same confirmation toast.
                    PopupWindows.showDownloadDialog(getActivity(), getActivity().getString(R.string
                                    .tips_network_not_wifi_download), null
                            , new String[]{getActivity().getString(R.string.wifi_download)
                            , getActivity().getString(R.string.mobile_data_download)}, view -> {
                                mPresenter.getDownloadPath(nodeList, 1);
                                ToastUtils.showToast(mActivity, getString(R.string.string_already_add_to_download_list));
                            },
                            view -> {
                                mPresenter.getDownloadPath(nodeList, 0);
                                ToastUtils.showToast(mActivity, getString(R.string.string_already_add_to_download_list));

                            });
                }
                break;
            // The failure toasts use mActivity's application context, so these branches need the
            // host to be a MainActivity.
            case 0:
                //文件类型被禁止下载;
                ToastUtils.showToast(
                        mActivity.getApplicationContext(),
                        getString(R.string.download_check_fail_0)
                );
                break;
            case -1://用户没有权限
                ToastUtils.showToast(
                        mActivity.getApplicationContext(),
                        getString(R.string.download_check_fail_1)
                );
                break;
            case -2://没有下载权限
                ToastUtils.showToast(
                        mActivity.getApplicationContext(),
                        getString(R.string.download_check_fail_2)
                );
                break;

            case -3://非信任环境
                ToastUtils.showToast(
                        mActivity.getApplicationContext(),
                        getString(R.string.download_check_fail_3)
                );
                break;
            case -4://分享文件不允许下载
                ToastUtils.showToast(
                        mActivity.getApplicationContext(),
                        getString(R.string.download_check_fail_4)
                );
                break;
            default:
                break;
        }

    }


    /**
     * method_name: showGetPreviewError
     * method_hits: 展示预览文件之前的文件检查错误
     *  0	未知错误
     * -1	(校验类错误, 提示权限类似的信息)没有权限访问该文件;
     * -2  (校验类错误)没有预览权限
     * -3  (校验类错误)非信任环境不能预览
     * -4  (校验类错误)文件任然在转换中;
     * -5  (校验类错误)文件转换失败;
     * -6  (校验类错误)文件已经被删除;
     * -8	(校验类错误) 该文件类型无法支持预览,请用其他的应用程序打开;
     *
     * @param code      错误码
     * @param data      文件信息
     * @param contentId 错误信息提示语;
     */
    @Override
    public void showGetPreviewError(int code, BaseNode data, String contentId) {
        // One Bundle is filled per case. A deleted file (-6) only gets a toast. Every other code
        // opens PreviewCheckActivity with the node, a reason and, for enterprise and net disk
        // roots, the source tag.
        Bundle bundle = new Bundle();
        switch (code) {

            case -6://文件被删除;
                ToastUtils.showToast(getActivity().getApplicationContext(), getString(R.string.file_deleted));
                break;
            case -5://文件转换错误;
                bundle.putString("reason", getString(R.string.file_conversion_fail));
                bundle.putSerializable(KEY_NODE_ID, data);
                if (getParent() instanceof EDRootFragment) {
                    bundle.putString("from", "EDRootFragment");
                } else if (getParent() instanceof NetDiskRootFragment) {
                    bundle.putString("from", "NetDiskRootFragment");
                }
                IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);
                break;

            case -4://文件任在转换中;
                bundle.putString("reason", getString(R.string.file_being_converted));
                bundle.putSerializable(KEY_NODE_ID, data);
                if (getParent() instanceof EDRootFragment) {
                    bundle.putString("from", "EDRootFragment");
                } else if (getParent() instanceof NetDiskRootFragment) {
                    bundle.putString("from", "NetDiskRootFragment");
                }
                IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);
                break;

            case -3://非信任环境不允许预览;
                bundle.putString("reason", getString(R.string.preview_need_trusted));
                bundle.putSerializable(KEY_NODE_ID, data);
                if (getParent() instanceof EDRootFragment) {
                    bundle.putString("from", "EDRootFragment");
                } else if (getParent() instanceof NetDiskRootFragment) {
                    bundle.putString("from", "NetDiskRootFragment");
                }
                IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);
                break;


            case -2://没有预览权限;
                bundle.putString("reason", getString(R.string.preview_need_permission));
                bundle.putSerializable(KEY_NODE_ID, data);
                if (getParent() instanceof EDRootFragment) {
                    bundle.putString("from", "EDRootFragment");
                } else if (getParent() instanceof NetDiskRootFragment) {
                    bundle.putString("from", "NetDiskRootFragment");
                }
                IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);
                break;

            case -1://没有任何权限;
                bundle.putString("reason", getString(R.string.download_check_fail_1));
                bundle.putSerializable(KEY_NODE_ID, data);
                if (getParent() instanceof EDRootFragment) {
                    bundle.putString("from", "EDRootFragment");
                } else if (getParent() instanceof NetDiskRootFragment) {
                    bundle.putString("from", "NetDiskRootFragment");
                }
                IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);
                break;
            // Code 0 sends the literal reason unknown, the same value the retry failure path in
            // showBeforePreViewFileResult uses.
            case 0://未知错误;
                bundle.putString("reason", "unknown");
                bundle.putSerializable(KEY_NODE_ID, data);
                if (getParent() instanceof EDRootFragment) {
                    bundle.putString("from", "EDRootFragment");
                } else if (getParent() instanceof NetDiskRootFragment) {
                    bundle.putString("from", "NetDiskRootFragment");
                }
                IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);
                break;
            case -8://该文件类型无法支持预览,请用其他的应用程序打开
                bundle.putString("reason", getString(R.string.string_no_support_application_to_preview));
                bundle.putSerializable(KEY_NODE_ID, data);
                if (getParent() instanceof EDRootFragment) {
                    bundle.putString("from", "EDRootFragment");
                } else if (getParent() instanceof NetDiskRootFragment) {
                    bundle.putString("from", "NetDiskRootFragment");
                }
                IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);
                break;

            default:
                // Unlisted codes use the server text as the reason when present and fall back to
                // unknown when it is empty.
                if (TextUtils.isEmpty(contentId)) {
                    bundle.putString("reason", "unknown");
                } else {
                    bundle.putString("reason", contentId);
                }
                bundle.putSerializable(KEY_NODE_ID, data);
                if (getParent() instanceof EDRootFragment) {
                    bundle.putString("from", "EDRootFragment");
                } else if (getParent() instanceof NetDiskRootFragment) {
                    bundle.putString("from", "NetDiskRootFragment");
                }
                IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);
                break;
        }
    }

    /**
     * method_name: showPreviewFileUrl
     * method_hits: 展示文件的预览地址，跳转到预览界面
     *
     * @param bean 文件信息
     */
    @Override
    public void showPreviewFileUrl(DocumentPreviewBean bean, BaseNode data) {
        // An empty URL result clears the retry flag and asks for the cache state again. A second
        // miss in showBeforePreViewFileResult then opens the error screen instead of looping.
        if (bean == null) {
            isFirstTime = false;
            mPresenter.doBeforePreviewFile(data);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_NODE_ID, data);
            if (getParent() instanceof EDRootFragment) {
                bundle.putString("from", "EDRootFragment");
            } else if (getParent() instanceof NetDiskRootFragment) {
                bundle.putString("from", "NetDiskRootFragment");
            }
            bundle.putString("file_url_key", bean.getFilePath());
            // CAD files are chosen by suffix before resultVo is consulted, so they open even if
            // the check result lists no CAD suffixes. The node is put again under the same key.
            if (data.getType() == 0 && FileIconUtils.isCADFile(data.getSuffix())) {
                bundle.putSerializable(KEY_NODE_ID, data);
                IntentUtils.startActivity(getActivity(), CADPreviewActivity.class, bundle);

            } else if (!TextUtils.isEmpty(resultVo.getVideoSuffix())
                    && resultVo.getVideoSuffix().contains(data.getSuffix()) ){
                IntentUtils.startActivity(getActivity(), MP4PreviewActivity.class, bundle);

            } else if (!TextUtils.isEmpty(resultVo.getAudioSuffix())
                    && resultVo.getAudioSuffix().contains(data.getSuffix())){
                IntentUtils.startActivity(getActivity(), MusicPlayerActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getHtmlSuffix())
                    && resultVo.getHtmlSuffix().contains(data.getSuffix())) {
                // The suffix lists are tested with contains in the order video, audio, document. A
                // suffix found in none of them, or in lists left empty, starts no screen.
                IntentUtils.startActivity(getActivity(), DocumentPreviewActivity.class, bundle);
            }
        }
    }

    /**
     * method_name: onLongClick
     * method_hits: 多选模式下一次点击, 根据这个面板是否多选状态切换.
     *
     * @param data     点击的数据
     * @param position 点击的位置
     */
    @Override
    public void onLongClick(BaseNode data, int position) {
        // A long press adds the node to the picker first, then switches the grandparent into
        // multi-select with this folder's name unless it is already in that mode.
        mAdapter.getPicker().addData(data);
        if (!getGrandParent().isMultiFlag()) {
            getGrandParent().switchToMultiSelectModel(getParentName(), true);
        }
    }

    /**
     * method_name: onNewFolder
     * method_hits: 新建文件夹
     */
    public void onNewFolder() {
        // The folder's rights string must contain the code 1104. A null rights string, as before
        // the first list response, also blocks the action with a no-permission toast.
        if (getParentRights() == null || !getParentRights().contains("1104")) {
            ToastUtils.showToast(getActivity(), mContext.getString(R.string.string_alert_no_permission));
            return;
        }
        PopupWindowsUtils.showInputTextDialog(getActivity(), mContext
                        .getString(R.string.string_create_folder), "",
                new PopupWindowsUtils.OnClickConfirmListener() {
                    @Override
                    public Boolean onClickConfirm(String str) {
                        // The confirm listener shows a toast and returns false to reject the
                        // input; it returns true only after the create request is sent.
                        if (TextUtils.isEmpty(str)) {
                            ToastUtils.showToast(mActivity, getString(R.string.no_null_folder_name));
                            return false;
                        }
                        // Names longer than 150 characters are rejected before the duplicate
                        // check.
                        if (str.length() > 150) {
                            ToastUtils.showToast(mActivity, getString(R.string.no_more_than_20_chars));
                            return false;
                        }

                        // Duplicates are checked only against folders (type 1) in the current
                        // list, with an exact case-sensitive match. A file with the same name does
                        // not block the new folder.
                        for (BaseNode node : mAdapter.getDataList()) {
                            if (node.getType() == 1 && node.getName().equals(str)) {
                                ToastUtils.showToast(mActivity, getString(R.string.no_echo_folder_name));
                                return false;
                            }
                        }
                        if ("root".equals(getParentId())) {
                            AbstractBaseActivity.sendActionEvent("文档","企业文档-加号-新建文件夹-确定");
                        } else if ("my".equals(getParentId())) {
                            AbstractBaseActivity.sendActionEvent("文档","我的网盘-加号-新建文件夹-确定");
                        }
                        // The result comes back in showCreateNewFolderResult, which reloads this
                        // folder on success.
                        mPresenter.onNewFolderEvent(str, getParentId());
                        return true;
                    }
                },
                new PopupWindowsUtils.OnClickConfirmListener() {
                    @Override
                    public Boolean onClickConfirm(String str) {
                        // The cancel listener only records analytics for the two root folders and
                        // returns true.
                        if ("root".equals(getParentId())) {
                            AbstractBaseActivity.sendActionEvent("文档","企业文档-加号-新建文件夹-取消");
                        } else if ("my".equals(getParentId())) {
                            AbstractBaseActivity.sendActionEvent("文档","我的网盘-加号-新建文件夹-取消");
                        }
                        return true;
                    }
                });
    }

    /**
     * method_name: uploadPicture
     * method_hits: 上传图片
     */
    public void uploadPicture() {
        // Requires the code 1103 in the folder's rights, the same code checked by the camera and
        // file upload actions.
        if (getParentRights() == null || !getParentRights().contains("1103")) {
            ToastUtils.showToast(getActivity(), mContext.getString(R.string.string_alert_no_permission));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PARENT_ID, getParentId());
        bundle.putBoolean("multiMode", true);
        // Media-store style selection: rows whose media_type equals either of the two args from
        // Constants.LOADER_SELECTION_ALL_ARGS, with size above zero so empty files are left out.
        bundle.putString("selection", "(media_type=? OR media_type=?) AND _size>0");
        bundle.putStringArray("selectionArgs", Constants.LOADER_SELECTION_ALL_ARGS);
        IntentUtils.startActivity(getActivity(), SelectImageFolderActivity.class, bundle);
    }

    /**
     * method_name: takePhotoAndUploadWithCheckPermission
     * method_hits: 拍照上传;。拍照上传文件权限存在检查;
     */
    public void takePhotoAndUploadWithCheckPermission() {

        if (getParentRights() == null || !getParentRights().contains("1103")) {
            ToastUtils.showToast(getActivity(), mContext.getString(R.string.string_alert_no_permission));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PARENT_ID, getParentId());
        // From Android M on, camera and audio permissions must both be granted. Otherwise both are
        // requested together with request code 2, and the camera is not opened on this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mActivity.checkPermission("android.permission.CAMERA")
                    && mActivity.checkPermission("android.permission.RECORD_AUDIO")) {
                IntentUtils.startActivity(getActivity(), CameraViewActivity.class, bundle);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 2);
            }
        } else {
            // Before M there is no runtime prompt, so the device is probed directly. One of three
            // toasts tells whether the camera, audio or both are unusable.
            boolean isCameraUsable = SystemUtils.cameraIsCanUse();
            boolean isAudioUsable = SystemUtils.canRecordAudio(getActivity());

            if (isCameraUsable && isAudioUsable) {
                IntentUtils.startActivity(getActivity(), CameraViewActivity.class, bundle);
            } else if (!isCameraUsable && isAudioUsable) {
                ToastUtils.showToast(getActivity(), getString(R.string.string_alert_no_camera_permission));
            } else if (isCameraUsable && !isAudioUsable){
                ToastUtils.showToast(getActivity(), getString(R.string.string_alert_no_audio_record_permission));
            } else {
                ToastUtils.showToast(getActivity(), getString(R.string.string_alert_no_camera_and_audio_permission));
            }
        }


    }

    /**
     * method_name: uploadFile
     * method_hits: 请求上传文件.
     */
    public void uploadFile() {
        if (getParentRights() == null || !getParentRights().contains("1103")) {
            ToastUtils.showToast(getActivity(), mContext.getString(R.string.string_alert_no_permission));
            return;
        }
        // Returns without a message when the host is not a MainActivity, because the permission
        // check below goes through it.
        if (mActivity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mActivity.checkPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_PARENT_ID, getParentId());
                bundle.putBoolean("needUpload", true);
                IntentUtils.startActivity(getActivity(), FileManagerActivity.class, bundle);
            } else {
                // Storage permission is requested with request code 1; the file manager is not
                // opened on this call.
                ActivityCompat.requestPermissions(mActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
            }
        } else {
            if (SystemUtils.isCameraAvailable()) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_PARENT_ID, getParentId());
                bundle.putBoolean("needUpload", true);
                IntentUtils.startActivity(getActivity(), FileManagerActivity.class, bundle);
            } else {
                ToastUtils.showToast(mActivity, "没有存储权限，请在设置中授予");
            }
        }
    }

    /**
     * method_name: sort
     * method_hits: 根据选项进行排序.
     *
     * @param option 排序选项
     */
    public void sort(int option) {
        // sortMode is reread first, so later folder refreshes pass the same mode the adapter is
        // now sorted by.
        sortMode = GlobalInfoEDP.getInstance().getSortMode();
        ((DocumentsAdapter) mAdapter).sort(option);
    }

    /**
     * method_name: shareDocument
     * method_hits: 打开发送分享界面
     *
     * @return 返回选中的文档
     */
    public List<BaseNode> shareDocument() {
        // Returns the current selection from the picker; no screen is started and no request is
        // sent here.
        return mAdapter.getPicker().getBaseNodeList();
    }

    /**
     * method_name: downloadDocument
     * method_hits: 下载文件(夹).
     */
    public void downloadDocument() {
        // Null and empty selections are both rejected, which also keeps the id join below from
        // running on an empty list.
        if (mAdapter.getPicker().getBaseNodeList() == null
                || mAdapter.getPicker().getBaseNodeList().isEmpty()) {
            ToastUtils.showToast(mActivity, getString(R.string.string_alert_select_download_file));
            return;
        }
        // Copied into a new list, so the dialog callbacks and the download check use this
        // selection even if the picker changes before a button is tapped.
        final List<BaseNode> nodeList = new ArrayList<>(mAdapter.getPicker().getBaseNodeList());

        // Only the enterprise root asks the server first. Its answer arrives in showDownloadCheck
        // with the same node list, and a loading dialog is shown meanwhile.
        if (getParent() instanceof EDRootFragment) {
            showLoading();

            StringBuilder sb = new StringBuilder();
            for (BaseNode node : nodeList) {
                sb.append(node.getId());
                sb.append(',');
            }
            // Example: ids a and b build "a,b,"; lastIndexOf finds the final comma at index 3, and
            // substring(0, 3) gives "a,b".
            mPresenter.downloadCheck(sb.substring(0, sb.lastIndexOf(",")), nodeList);
        } else {
            //非企业文档目录, 不做下载检查.
            if (SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                //wifi 模式

                if (GlobalInfoEDP.getWifiOnly() == 1) {
                    //仅仅允许在wifi下下载
                    mPresenter.getDownloadPath(nodeList, 0);
                } else {
                    //不仅限在wifi模式下下载
                    mPresenter.getDownloadPath(nodeList, 1);
                }
                // Other roots skip the server check and use the same Wi-Fi rule and dialog as code
                // 1 in showDownloadCheck.
                ToastUtils.showToast(mActivity, getString(R.string.string_already_add_to_download_list));
            } else {
                PopupWindows.showDownloadDialog(getActivity(), getActivity().getString(R.string
                                .tips_network_not_wifi_download), null
                        , new String[]{getActivity().getString(R.string.wifi_download)
                        , getActivity().getString(R.string.mobile_data_download)}, view -> {
                            mPresenter.getDownloadPath(nodeList, 1);
                            ToastUtils.showToast(mActivity, getString(R.string.string_already_add_to_download_list));
                        },
                        view -> {
                            mPresenter.getDownloadPath(nodeList, 0);
                            ToastUtils.showToast(mActivity, getString(R.string.string_already_add_to_download_list));

                        });
            }
        }
    }

    /**
     * method_name: moveDocument
     * method_hits: 移动文件到指定路径.
     */
    public void moveDocument() {
        // Opens the target-folder picker for result with request code 1 on mActivity, passing the
        // selected ids, type "0" and default position 0. This method only opens the picker.
        String sourceIds = mAdapter.getPicker().getIdsString();
        Bundle bundle = new Bundle();
        bundle.putString("source_id_key", sourceIds);
        bundle.putString("type", "0");
        bundle.putInt("defaultPosition", 0);
        IntentUtils.startActivityForResult(mActivity,
                SelectTargetFolderActivity.class, 1, bundle);
    }

    /**
     * method_name: applyUseDocument
     * method_hits: 申请使用文件
     */
    public void applyUseDocument() {}

    /**
     * method_name: deleteDocument
     * method_hits: 删除文件
     */
    public void deleteDocument() {
        // Ids are read before the dialog opens, so the request uses the selection as it was when
        // the action started.
        String sourceIds = mAdapter.getPicker().getIdsString();
        PopupWindows.showSimplePopWindow(
                mActivity, mContext.getString(R.string.string_alert_delete_file),
                mContext.getString(R.string.string_tips_delete_file),
                new String[]{getString(R.string.common_cancel), mContext.getString(R.string.string_confirm_delete_file)},
                view -> {
                    // Both buttons share one listener, so the tapped view's text is compared with
                    // the confirm label; the cancel button sends nothing.
                    String text = ((TextView) view).getText().toString();
                    if (text.equals(mContext.getString(R.string.string_confirm_delete_file))) {
                        mPresenter.deleteFile(sourceIds);
                    }
                }
        );
    }

    /**
     * method_name: renameDocument
     * method_hits: 重命名文件
     */
    public void renameDocument() {
        // The first selected node supplies the default name and the type and suffix for the
        // duplicate check. The request itself uses the id string of the whole selection.
        final String sourceIds = mAdapter.getPicker().getIdsString();
        final BaseNode node = mAdapter.getPicker().getBaseNodeList().get(0);
        String nodeName = mAdapter.getPicker().getBaseNodeList().size() > 0
                ? node.getName() : "";
        PopupWindowsUtils.showInputTextDialog(
                mActivity, mContext.getString(R.string.string_rename), nodeName,
                new PopupWindowsUtils.OnClickConfirmListener() {
                    @Override
                    public Boolean onClickConfirm(String str) {
                        if (TextUtils.isEmpty(str)) {
                            ToastUtils.showToast(mActivity, getString(R.string.no_null_folder_name));
                            return false;
                        }
                        if (str.length() > 150) {
                            ToastUtils.showToast(mActivity, getString(R.string.no_more_than_20_chars));
                            return false;
                        }

                        // The node being renamed is skipped by id, so keeping the current name or
                        // changing only its case is allowed.
                        for (BaseNode data : mAdapter.getDataList()) {
                            if (!data.getId().equals(node.getId())
                                    && isSameName(data, node, str)) {
                                ToastUtils.showToast(mActivity, getString(R.string.no_echo_folder_name));
                                return false;
                            }
                        }
                        // Success or failure comes back in showRenameFileResult, which refreshes
                        // on success.
                        mPresenter.renameFile(sourceIds, str);
                        return true;
                    }
                }, new PopupWindowsUtils.OnClickConfirmListener() {
                    @Override
                    public Boolean onClickConfirm(String str) {
                        return true;
                    }
                }
        );
    }

    /**
     * Two nodes clash when their types match, the other node's suffix is null or equals the
     * renamed node's suffix, and its name equals the new text. Example: renaming a.pdf to plan
     * clashes with a pdf named plan, but not with plan.docx.
     */
    private boolean isSameName(BaseNode data, BaseNode node, String str) {
        return data.getType() == node.getType()
                && (data.getSuffix() == null || data.getSuffix().equals
                (node.getSuffix())) && str
                .equals(data.getName());
    }

    /**
     * method_name: collectDocument
     * method_hits: 收藏/取消收藏文件
     */
    public void collectDocument(int collect) {
        // The same flag is passed back to showCollectResult, which picks its messages and the
        // adapter state from it.
        String sourceIds = mAdapter.getPicker().getIdsString();
        mPresenter.collectFile(sourceIds, collect);
    }

    /**
     * method_name: circulateDocument
     * method_hits: 传阅
     */
    public void circulateDocument() {
        // The selection is cast to Serializable for the Bundle, so the picker's list type must
        // implement it or the cast throws.
        List<BaseNode> baseNodeList = mAdapter.getPicker().getBaseNodeList();
        Bundle bundle = new Bundle();
        bundle.putSerializable("node_ids_key", (Serializable) baseNodeList);
        IntentUtils.startActivity(getActivity(), StartCircularizeActivity.class, bundle);
    }

    /**
     * method_name: lockDocument
     * method_hits: 锁定/解锁文件
     */
    public void lockDocument(int lock) {
        // The result arrives in showLockResult, which refreshes the list on success and changes
        // nothing locally on failure.
        String lockFileId = mAdapter.getPicker().getIdsString();
        mPresenter.lockFile(lockFileId, lock);
    }

    /**
     * method_name: remarkDocument
     * method_hits: 备注文件
     */
    public void remarkDocument() {
        // Passes the selected ids as one string; InputRemarkActivity receives no node objects.
        String ids = mAdapter.getPicker().getIdsString();
        Bundle bundle = new Bundle();
        bundle.putString("ids", ids);
        IntentUtils.startActivity(getActivity(), InputRemarkActivity.class, bundle);
    }

    /**
     * method_name: viewDocumentAttr
     * method_hits: 查看文件(夹)属性
     */
    public void viewDocumentAttr() {
        // Needs at least one selected node, since the type and node are read from index 0, while
        // the id string comes from the whole selection.
        String documentId = mAdapter.getPicker().getIdsString();
        int type = mAdapter.getPicker().getBaseNodeList().get(0).getType();
        Bundle bundle = new Bundle();
        bundle.putString("id", documentId);
        bundle.putInt("type", type);
        bundle.putSerializable("node", mAdapter.getPicker().getBaseNodeList().get(0));
        IntentUtils.startActivity(getActivity(), FileAttributeActivity.class, bundle);
    }

    /**
     * Opens the read log screen for the selected id string, passed under node_id_key.
     */
    public void viewDocumentLogs() {
        String sourceIds = mAdapter.getPicker().getIdsString();
        Bundle bundle = new Bundle();
        bundle.putString("node_id_key", sourceIds);
        IntentUtils.startActivity(getActivity(), ReadLogActivity.class, bundle);
    }

    /**
     * method_name: handoverManager
     * method_hits: 移交管理员
     */
    public void handoverManager() {
        // Only the first selected node is handed over. The screen is started for result with
        // request code 3 on getActivity.
        BaseNode baseNode = mAdapter.getPicker().getBaseNodeList().get(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node_id_key", baseNode);
        IntentUtils.startActivityForResult(getActivity(), TransferToManagerActivity.class,
                3, bundle);
    }

    /**
     * method_name: controllDocument
     * method_hits: 只读取选中的文件ID, 不做其他操作.
     */
    public void controllDocument(int type) {
        String id = mAdapter.getPicker().getIdsString();

    }

    /**
     * method_name: viewPermission
     * method_hits: 查看权限
     */
    public void viewPermission() {
        String sourceIds = mAdapter.getPicker().getIdsString();
        Bundle bundle = new Bundle();
        bundle.putString("node_id_key", sourceIds);
        IntentUtils.startActivity(getActivity(), AuthorityActivity.class, bundle);
    }

    /**
     * method_name: showFavoriteList
     * method_hits: 展示收藏列表
     *
     * @param myFavoriteVo 收藏列表
     */
    @Override
    public void showFavoriteList(MyFavoriteVo myFavoriteVo) {
        //刷新完成.
        mRefreshLayout.finishRefresh();
        // Favorite entries are converted one by one with switchToBaseNode. A null or empty list
        // still refreshes the adapter with an empty list, so the delete ids are still applied.
        if (myFavoriteVo != null) {
            List<Favorite> list = myFavoriteVo.getList();
            List<BaseNode> nodeList = new ArrayList<>();
            if (list != null && !list.isEmpty()) {
                for (Favorite favorite : list) {
                    nodeList.add(favorite.switchToBaseNode());
                }
            }
            updateTime = myFavoriteVo.getQueryTime();
            ((DocumentsAdapter) mAdapter).refreshDatas(nodeList, myFavoriteVo.getDeleteIds(), sortMode);
            mPresenter.deleteFavoriteFromLocal(myFavoriteVo.getDeleteIds());
        }

    }

    /**
     * method_name: deleteItems
     * method_hits: 删除对应Id的Item;
     *
     * @param id 被删除的 ID;
     */
    public void deleteItems(String id) {
        ((DocumentsAdapter) mAdapter).removeItems(id);
    }

    /**
     * method_name: showLoading
     * method_hits: 显示加载动画
     */
    @Override
    public void showLoading() {

        // Uses the host activity when it is a MainActivity and falls back to getActivity
        // otherwise. The isShow check keeps repeated calls from opening a second dialog.
        if (mActivity == null) {
            if (!LoadingDialogs.isShow()) {
                LoadingDialogs.createLoadingDialog(getActivity(), "");
            }
        } else {

            if (!LoadingDialogs.isShow()) {
                LoadingDialogs.createLoadingDialog(mActivity, "");
            }
        }
    }

    /**
     * method_name: dismissLoading
     * method_hits: 隐藏加载动画
     */
    @Override
    public void dismissLoading() {
        LoadingDialogs.cancelDialog();
    }


    /**
     * method_name: redirectToTakePhoto
     * method_hits: 授权拍照之后 跳转相机界面；;
     *
     * @param isReadCameraPermissionGiven true为授权 false为没有受取对应权限
     * */
    public void redirectToTakePhoto(boolean isReadCameraPermissionGiven) {
        // When the flag is true, opens the same camera screen with the same parent-id Bundle as
        // takePhotoAndUploadWithCheckPermission; otherwise shows the camera permission toast.
        if (isReadCameraPermissionGiven) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_PARENT_ID, getParentId());

            IntentUtils.startActivity(getActivity(), CameraViewActivity.class, bundle);
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.string_alert_no_camera_permission));
        }
    }

    /**
     * method_name: showFolderList
     * method_hits: 此模块没有文件夹列表;
     *
     * @param folderList 空;
     * @param type       空;
     */
    @Override
    public void showFolderList(List<FolderNode> folderList, String type) {

    }
}
