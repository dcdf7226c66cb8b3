/*
 * Lists shares from other users and lets the user open a shared folder, preview, copy or download
 * picked items. A ShareNodePresenter loads and refreshes the list and answers through the
 * IShareNodesView callbacks here. Opening a share pushes a DocumentTreeFragment onto the child
 * back stack, and mCurrentFragment follows the latest one, so the title, the adapter and the picks
 * track the visible level. Preview is a chain of presenter calls and callbacks: checkPreview, then
 * doBeforePreviewFile, then a URL lookup, and it ends in a viewer activity chosen by file suffix.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.Share;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.beans.vo.ShareNodeVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.ShareNodePresenter;
import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.document.adapter.DocumentBaseAdapter;
import com.belvavik.app.edp.view.document.adapter.OtherShareNodeAdapter;
import com.belvavik.app.edp.view.document.impl.CADPreviewActivity;
import com.belvavik.app.edp.view.document.impl.DocumentImagePreviewActivity;
import com.belvavik.app.edp.view.document.impl.DocumentPreviewActivity;
import com.belvavik.app.edp.view.document.impl.MP4PreviewActivity;
import com.belvavik.app.edp.view.document.impl.MusicPlayerActivity;
import com.belvavik.app.edp.view.document.impl.PPTPreviewActivity;
import com.belvavik.app.edp.view.document.impl.PreviewCheckActivity;
import com.belvavik.app.edp.view.document.impl.SelectTargetFolderActivity;
import com.belvavik.app.edp.view.document.iview.IRootFragment;
import com.belvavik.app.edp.view.document.iview.IShareNodesView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 他人分享管理
 */
public class OthersShareRootFragment extends DocumentBaseFragment<Share> implements IRootFragment,IShareNodesView{

    /**
     * Last folder pushed by addFragment or set from outside. While it is null, onHiddenChanged
     * treats the fragment as showing the root list.
     */
    private DocumentTreeFragment mCurrentFragment;
    /**
     * Query time of the last list result that held items. It is passed back to refreshShareDatas
     * so a refresh can ask for changes since then. A result with an empty list clears it.
     */
    private String mUpdateTime;
    /**
     * Folder to open once, read from the arguments together with openName. showShareNodeList
     * pushes it after the first list result arrives.
     */
    private String openId;
    private String openName;
    private String mShareRights;
    private ShareNodePresenter mPresenter;
    /**
     * Suffix lists from the last successful preview check. showPreviewFileUrl reads them to pick
     * the viewer, so they must be set before that callback runs.
     */
    private PreviewCheckResultVo resultVo;
    /**
     * Limits the preview chain to one retry. It is set false after a null URL, so a second null
     * from doBeforePreviewFile opens the "unknown" check screen instead of looping. Every exit
     * from the chain sets it back to true.
     */
    private boolean isFirstTime = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if(getArguments()!=null){

            openId = getArguments().getString("openId");
            openName = getArguments().getString("openName");
        }
    }



    @Override
    protected DocumentBaseAdapter initDataAndAdapter() {

        // The presenter is created here, before the first load, because every callback and user
        // action below goes through it. The argument 1 is passed to both the first load and every
        // refresh.
        mPresenter = new ShareNodePresenter(this);
        mPresenter.getShareNodeList(1);
        getGrandParent().resetDocumentTitle(getString(R.string.string_my_share));
        // Whenever the child back stack becomes empty again, the user is back at the share list,
        // so the title returns to the others-share string.
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if(getChildFragmentManager().getBackStackEntryCount() == 0){
                    getGrandParent().resetDocumentTitle(getString(R.string.string_others_share));
                }
            }
        });
        return new OtherShareNodeAdapter(getActivity(),true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.refreshShareDatas(1,mUpdateTime);
    }

    @Override
    public void onItemClick(Share item, int position) {
        // At the root, a click stores the share id as the business id and opens it. Deeper in the
        // stack, the folder is pushed only if its id differs from the stored one, so clicking the
        // share already recorded does not stack a duplicate.
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            setBusinessId(item.getId());
            addFragment(item.getId(), item.getName());
            GlobalInfoEDP.getInstance().setCurrentEventId(item.getId());
        } else {
            if(TextUtils.isEmpty(getBusinessId())||!getBusinessId().equals(item.getId())){
                addFragment(item.getId(), item.getName());
                GlobalInfoEDP.getInstance().setCurrentEventId(item.getId());
            }
        }
    }
    @Override
    public void onLongClick(Share item, int position) {

        // A long click only enters multi-select mode. It does nothing when that mode is already
        // on.
        if (!getGrandParent().isMultiFlag()) {
            getGrandParent().switchToMultiSelectModel(getParentName(), true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again with no folder opened, the list is refreshed from
        // mUpdateTime. Otherwise the title is restored to the open folder's name.
        if(hidden==false){
            if (mCurrentFragment == null){
                getGrandParent().resetDocumentTitle(getString(R.string.string_others_share));
                mPresenter.refreshShareDatas(1,mUpdateTime);
            }else {
                getGrandParent().resetDocumentTitle(mCurrentFragment.getParentName());
            }
        }

    }

    @Override
    public void addFragment(String key, String folderName) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // The folder id doubles as the fragment tag. A folder opened before is found by that tag
        // and reused, and only a new one gets its id and name arguments.
        DocumentTreeFragment targetFragment = (DocumentTreeFragment) manager.findFragmentByTag(key);
        if (targetFragment == null) {
            Bundle args = new Bundle();
            args.putString("folder_id_key", key);
            args.putString("folder_name_key", folderName);
            targetFragment = new DocumentTreeFragment();
            targetFragment.setArguments(args);
        }
        // Each open is put on the back stack, so popFragment and the system back action step out
        // one folder at a time.
        ft.replace(R.id.layout_child, targetFragment, key)
                .addToBackStack("").commit();
        mCurrentFragment = targetFragment;
    }

    @Override
    public boolean popFragment() {
        // Returns true only when a folder level was popped. False tells the caller the share list
        // is already showing.
        if (getChildFragmentManager().getBackStackEntryCount() >= 1) {
            getChildFragmentManager().popBackStackImmediate();
            return true;
        }
        return false;
    }

    @Override
    public void onDocumentChecked(DocumentPicker picker) {
        getParent().onDocumentChecked(picker);
    }

    @Override
    public void onDocumentUnChecked(DocumentPicker picker) {
        getParent().onDocumentUnChecked(picker);
    }

    @Override
    public DocumentTreeFragment getChildFragment() {
        return mCurrentFragment;
    }

    @Override
    public boolean isRoot() {
        // Root means no shared folder has been pushed.
        return (getChildFragmentManager().getBackStackEntryCount() < 1);
    }

    @Override
    public void showShareNodeList(ShareNodeVo shareNodeVo) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // The adapter merges the new items and drops those listed in getDeleteIds. A null result
        // only ends the refresh and load-more animations.
        if (shareNodeVo != null){
            ((OtherShareNodeAdapter)mAdapter).addDatas(shareNodeVo.getList(),shareNodeVo.getDeleteIds());
            if (shareNodeVo.getList() != null&&!shareNodeVo.getList().isEmpty()){
                mUpdateTime = shareNodeVo.getQueryTime();
            }else {
                mUpdateTime = "";
            }
        }
        // Runs on the first list result that follows the arguments; the opened folder is pushed
        // once, and a recreated view does not read the arguments again.
        if(openId!= null&&openName!= null){
            addFragment(openId, openName);
            openId = null;
            openName = null;
            getArguments().remove("openId");
            getArguments().remove("openName");
        }
    }

    @Override
    public void showRevokeShareResult(ResponseObject responseObject,String ids) {
        // Only the exact response code "000000" counts as success. In that case the revoked ids
        // are removed from the list.
        if (responseObject.getCode().equals("000000")){
            ToastUtils.showToast(getActivity(),getString(R.string.string_toast_revoke_successfully));
            deleteItems(ids);
        }else {
            ToastUtils.showToast(getActivity(),getString(R.string.string_toast_revoke_fail));
        }
    }

    @Override
    public void showCheckResult(PreviewCheckResultVo bean, BaseNode baseNode) {
        // A null check result and an unsupported file both open PreviewCheckActivity with reason
        // "unsupported". A supported result keeps its suffix lists in resultVo for
        // showPreviewFileUrl.
        if(bean == null|| !bean.isSupportPreview()){
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id",baseNode);
            bundle.putSerializable("reason", "unsupported");
            IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class,bundle);
        }else {
            resultVo = bean;
            mPresenter.doBeforePreviewFile(baseNode);
        }
    }

    @Override
    public void showBeforePreViewFileResult(DocumentPreviewBean bean, BaseNode node) {
        if(bean!=null){
            isFirstTime = true;
            showPreviewFileUrl(bean,node);
        }else{
            // The first null result asks the presenter for the file URL. If that URL also comes
            // back null, showPreviewFileUrl retries doBeforePreviewFile with isFirstTime false,
            // and a second null lands here in the else branch.
            if(isFirstTime){
                mPresenter.getPreviewFileUrl(node);
            }else {
                isFirstTime = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_node_id",node);
                bundle.putString("reason", "unknown");
                IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class,bundle);
            }
        }
    }

    @Override
    public void showPreviewFileUrl(DocumentPreviewBean bean, BaseNode node) {
        if(bean == null){
            isFirstTime = false;
            mPresenter.doBeforePreviewFile(node);
        }else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", node);
            bundle.putString("file_url_key", bean.getFilePath());
            // Viewer choice follows this order: files of type 0 with a CAD suffix, then video,
            // audio and HTML suffixes. Each suffix test is a substring match on resultVo's list,
            // so "mp4" matches a list "mp4,avi". A suffix that matches no list starts no activity.
            if (node.getType() == 0 && FileIconUtils.isCADFile(node.getSuffix())) {
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(getActivity(), CADPreviewActivity.class, bundle);

            } else if (!TextUtils.isEmpty(resultVo.getVideoSuffix()) && resultVo.getVideoSuffix().contains(node.getSuffix())) {
                IntentUtils.startActivity(getActivity(), MP4PreviewActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getAudioSuffix()) && resultVo.getAudioSuffix().contains(node.getSuffix())) {
                IntentUtils.startActivity(getActivity(), MusicPlayerActivity.class, bundle);
            }   else if (!TextUtils.isEmpty(resultVo.getHtmlSuffix()) && resultVo.getHtmlSuffix().contains(node.getSuffix())) {
                IntentUtils.startActivity(getActivity(), DocumentPreviewActivity.class, bundle);
            }
        }
    }

    /**
     * Removes the given ids from the share list and leaves edit mode. It runs after a successful
     * revoke.
     */
    public void deleteItems(String ids){

        ((OtherShareNodeAdapter)mAdapter).removeItems(ids);
        getGrandParent().exitEditModel();
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public DocumentBaseAdapter getAdapter() {
        // Returns the share list's adapter at the root and the open folder's adapter otherwise.
        // Preview, copy and download use it, so they always act on the picks of the visible level.
        if (isRoot())
            return mAdapter;
        else
            return mCurrentFragment.getAdapter();
    }

    public void previewDocument() {
        if (getAdapter().getPicker().getBaseNodeList() == null || getAdapter().getPicker().getBaseNodeList().isEmpty()) {
            ToastUtils.showToast(mActivity, getString(R.string.string_alert_select_preview_file));
        } else {
            // Only the first picked node decides the viewer. For images, all picked images are
            // gathered and index is where the first node sits among them. For example, picks
            // [a.jpg, b.doc, c.png] give the list [a.jpg, c.png] with index 0.
            List<BaseNode> mFoldersBeans = getAdapter().getPicker().getBaseNodeList();
            BaseNode documentBean = mFoldersBeans.get(0);
            int index = 0;
            Bundle bundle = new Bundle();
            if (documentBean.getType() == 0 && FileIconUtils.isImageFileWithSuffix(documentBean.getSuffix())) {
                List<BaseNode> imgFilePathList = new ArrayList<>();
                for (BaseNode bean : getAdapter().getPicker().getBaseNodeList()) {

                    if (FileIconUtils.isImageFileWithSuffix(bean.getSuffix())) {
                        imgFilePathList.add(bean);
                        if(bean.getId().equals(documentBean.getId())){
                            index = imgFilePathList.size() - 1;
                        }
                    }
                }
                if (!imgFilePathList.isEmpty()) {
                    bundle.putSerializable("document_image_list", (Serializable) imgFilePathList);
                    bundle.putInt("document_image_position", index);
                    IntentUtils.startActivity(getActivity(), DocumentImagePreviewActivity.class, bundle);
                    return;
                }
            }else if(documentBean.getType() == 0 && FileIconUtils.isPPTFile(documentBean.getSuffix())) {
                bundle.putSerializable("key_node_id",documentBean);
                IntentUtils.startActivity(getActivity(), PPTPreviewActivity.class,bundle);
            }else {
                mPresenter.checkPreview(documentBean);
            }
        }
    }

    public void copyDocument(){
        // The ids of all picked nodes go to SelectTargetFolderActivity with request code 1. The
        // activity's result comes back to mActivity.
        String nodeIds = getAdapter().getPicker().getIdsString();
        Bundle bundle = new Bundle();
        bundle.putString("source_id_key", nodeIds);
        bundle.putString("type", "2");
        bundle.putInt("defaultPosition", 0);
        IntentUtils.startActivityForResult(mActivity, SelectTargetFolderActivity.class, 1, bundle);
    }

    public void downloadDocument(){
        String nodeIds = getAdapter().getPicker().getIdsString();
        if (TextUtils.isEmpty(nodeIds)) {
            ToastUtils.showToast(mActivity, getString(R.string.string_alert_select_download_file));
        } else {
            String vId = null;
            String nodeName = "下载文件";
            boolean isSingle = false;
            List<BaseNode> mBeanList = getAdapter().getPicker().getBaseNodeList();
            // A single picked file (type 0) downloads under its vid and full name. Any other
            // non-empty pick, including a single folder, is zipped under the first name, for
            // example "report" becomes "report等.zip".
            if(mBeanList!=null&&mBeanList.size()==1&&mBeanList.get(0).getType() == 0){
                isSingle = true;
                vId = mBeanList.get(0).getVid();
                nodeName = mBeanList.get(0).getFullName();
            }
            else if(mBeanList!=null&&mBeanList.size()>0){
                isSingle = false;
                nodeName = mBeanList.get(0).getName()+"等.zip";
            }
            // Off Wi-Fi the user chooses in a dialog: the mobile-data button (the first listener)
            // passes mode 1, the Wi-Fi button (the last listener, which the dialog gives its first
            // button) passes mode 0.
            if (!SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                String finalVId = vId;
                String finalNodeName = nodeName;
                boolean finalIsSingle = isSingle;
                PopupWindows.showDownloadDialog(mActivity, mActivity.getString(R.string.tips_network_not_wifi_download), null,
                        new String[]{mActivity.getString(R.string.wifi_download), mActivity.getString(R.string.mobile_data_download)},
                        view -> {
                            mPresenter.getDownloadPath(nodeIds, finalVId,finalNodeName,finalIsSingle,1);
                            ToastUtils.showToast(mActivity,getString(R.string.string_already_add_to_download_list));
                        }, view -> {
                            mPresenter.getDownloadPath(nodeIds, finalVId,finalNodeName,finalIsSingle,0);
                            ToastUtils.showToast(mActivity,getString(R.string.string_already_add_to_download_list));
                        });
            } else {
                // When the device is already on Wi-Fi, the wifi-only setting 1 sends mode 0, the
                // same mode as the dialog's Wi-Fi button. Any other setting sends mode 1.
                if (GlobalInfoEDP.getWifiOnly() == 1 ) {
                    //只有WIFI下可下载
                    mPresenter.getDownloadPath(nodeIds, vId,nodeName,isSingle,0);
                } else {
                    mPresenter.getDownloadPath(nodeIds, vId,nodeName,isSingle,1);
                }
                ToastUtils.showToast(mActivity,getString(R.string.string_already_add_to_download_list));
            }
        }
    }

    public String getShareRights() {
        return mShareRights;
    }

    public void setShareRights(String shareRights) {
        mShareRights = shareRights;
    }

    /**
     * Lets other code set the open folder directly. onHiddenChanged and getAdapter then follow
     * this fragment.
     */
    public void setCurrentFragment(DocumentTreeFragment currentFragment) {
        mCurrentFragment = currentFragment;
    }
}
