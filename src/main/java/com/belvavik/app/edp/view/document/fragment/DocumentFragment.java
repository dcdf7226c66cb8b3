/*
 * Hosts one child fragment per document section inside a single container and switches between
 * them by showing and hiding tagged child fragments, so a section keeps its state once it has been
 * created. The section index chosen in the drop-down SelectView is mapped to a tag by getParentId,
 * and addFragment creates or reveals the matching fragment and stores it in mCurrentFragment.
 * Bottom-bar buttons, the option grid, the share sheet and the security sheet route their actions
 * to mCurrentFragment or to its child tree through IRootFragment. Two flags record single- or
 * multi-select mode, and exitEditModel reads them to decide which mode to leave.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.PopupWindowsUtils;
import com.belvavik.app.edp.utils.ShareUtils;
import com.belvavik.app.edp.view.approval.StartApprovalActivity;
import com.belvavik.app.edp.view.customerview.DocumentOptView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.SecurityView;
import com.belvavik.app.edp.view.customerview.SelectView;
import com.belvavik.app.edp.view.customerview.ShareView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.imagecoverflow.BitmapUtils;
import com.belvavik.app.edp.view.customerview.iosstyledialog.AlertView;
import com.belvavik.app.edp.view.document.adapter.DocumentBaseAdapter;
import com.belvavik.app.edp.view.document.impl.DocumentSearchActivity;
import com.belvavik.app.edp.view.document.impl.PersonSelectActivity;
import com.belvavik.app.edp.view.document.impl.StartCircularizeActivity;
import com.belvavik.app.edp.view.document.iview.IRootFragment;
import com.belvavik.app.edp.view.main.impl.MainActivity;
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
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 文档根容器：用单个Fragment为每种文档类型配置不同的控件可见性和按钮实现
 */
public class DocumentFragment extends AbstractBaseFragment implements DocumentOptView.OnGridItemClickListener, IRootFragment {

    /**
     * 传递文件夹id的key
     */
    public static final String KEY_FOLDER_ID = "folder_id_key";
    /**
     * 传递文件夹名称的key
     */
    public static final String KEY_FOLDER_NAME = "folder_name_key";
    /**
     * 根据{@see  mCurrentDocumentType }打开相应的Fragment的key
     */
    public static final String KEY_DOCUMENT_TYPE = "document_type_key";
    /**
     * 我的分享 Fragment Type
     */
    public static final int TYPE_MY_SHARE = 2;
    /**
     * 他人分享 Fragment Type
     */
    public static final int TYPE_OTHERS_SHARE = 3;
    /**
     * 我的收藏 Fragment Type
     */
    public static final int TYPE_MY_FAVORITE = 5;
    /**
     * 我的网盘 Fragment Type
     */
    public static final int TYPE_NET_DISK = 1;
    /**
     * 我的企业文档 Fragment Type
     */
    public static final int TYPE_ENTERPRISE_DOCUMENT = 0;
    /**
     * 文档传阅 Fragment Type
     */
    public static final int TYPE_DOCUMENT_CIRCULATION = 4;
    /**
     * 回收站 Fragment Type
     */
    public static final int TYPE_RECYCLE_BIN = 6;
    /**
     * Share targets that the share-sheet handlers pass to onShareDocument. Their values 1 to 3
     * overlap the document-type constants, but onShareDocument only compares them with each other,
     * so the overlap does not matter.
     */
    private static final int TYPE_WECHAT_SESSION = 1;
    private static final int TYPE_QQ = 2;
    private static final int TYPE_WECHAT_TIMELINE = 3;
    /**
     * The four entries of the add-files panel. Each time the panel opens, switchAddFilesDialog
     * gives every entry a new NewFolderClickListener, which dispatches on the entry's displayed
     * text rather than on its view id.
     */
    @BindView(R.id.tv_upload_file)
    TextView mTVUploadFile;
    @BindView(R.id.tv_take_photo)
    TextView mTVTakePhoto;
    @BindView(R.id.tv_upload_picture)
    TextView mTVUploadPicture;
    @BindView(R.id.tv_new_folder)
    TextView mTVNewFolder;
    @BindView(R.id.layout_add_files)
    LinearLayout mLayoutAddFiles;
    /**
     * Grid of per-document operations. initDocumentTypes registers this fragment as its item
     * listener, so every operation the user picks arrives in onItemClick as the label text.
     */
    @BindView(R.id.document_options)
    DocumentOptView mDocumentOption;
    /**
     * Drop-down of document sections. Its current position is the section index that
     * onBottomBarSwitch and setTitleRightButton read, and resetDocumentTitle copies it back into
     * mCurrentDocumentType.
     */
    @BindView(R.id.select_view)
    SelectView mSelectView;
    /**
     * Second SelectView used as the sort-order drop-down. initSortMode fills it and resets it to
     * position 0 whenever the enterprise or net-disk section is shown.
     */
    @BindView(R.id.layout_sort)
    SelectView layout_sort;
    /**
     * Bottom action bars, one per section family. onBottomBarSwitch makes at most one of them
     * visible for the current section and sets the rest to GONE.
     */
    @BindView(R.id.layout_circulation)
    LinearLayout mLayoutCirculation;
    @BindView(R.id.layout_recycle_bin)
    LinearLayout mLayoutRecycleBin;
    @BindView(R.id.layout_others_share)
    LinearLayout mLayoutOtherShares;
    @BindView(R.id.tv_circulation_delete)
    TextView mTvCirculationDelete;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_recover)
    TextView mTvRecover;
    @BindView(R.id.title_document_fragment)
    TitleView mTitle;
    @BindView(R.id.layout_my_share)
    LinearLayout mLayoutMyShare;
    @BindView(R.id.tv_revoke)
    TextView mTvRevoke;
    /**
     * Shown only while exactly one share is selected in the my-share section, because copying a
     * link and viewing access details both work on a single share.
     */
    @BindView(R.id.tv_copy_url)
    TextView mTvCopyLink;
    @BindView(R.id.tv_share_view_log)
    TextView mTvViewDetail;
    @BindView(R.id.layout_search)
    LinearLayout mLayoutSearch;
    /**
     * Bottom-bar buttons for shares received from others. onBottomBarSwitch hides preview and copy
     * every time and keeps download visible, greying it out unless the share rights allow
     * downloading.
     */
    @BindView(R.id.tv_share_copy)
    TextView mShareCopy;
    @BindView(R.id.tv_share_download)
    TextView mShareDownload;
    @BindView(R.id.tv_share_preview)
    TextView mSharePreview;
    /**
     * Bottom sheets for share options and security settings. Their visibility decides whether
     * onBottomBarSwitch keeps the grey mask up when the option grid closes.
     */
    @BindView(R.id.document_share)
    ShareView shareView;
    @BindView(R.id.document_security)
    SecurityView documentSecurity;
    /**
     * Index of the active section, one of the TYPE_ constants from 0 to 6. It is also used
     * directly as a position in mDocumentTypes, so the two orderings must stay aligned.
     */
    private int mCurrentDocumentType;
    /**
     * Section labels and icons at positions that equal the TYPE_ constants. initDocumentTypes
     * builds the list once, in the order 0 to 6.
     */
    private List<ListBean> mDocumentTypes;
    /**
     * The child fragment that is currently visible. It is null until the first addFragment call.
     * Many methods cast it to IRootFragment without checking, so it must be set before they run.
     */
    private Fragment mCurrentFragment;
    /**
     * 申请权限/分享的底部选择框
     */
    private AlertView alertView;
    /**
     * Share SDK handles. They are created only when the host is MainActivity; otherwise they stay
     * null.
     */
    private IWXAPI wxApi;
    private Tencent mTencent;
    /**
     * Set only when the host activity is MainActivity and null otherwise. Calls that change the
     * bottom bar check for null first.
     */
    MainActivity mActivity;
    /**
     * 是否为单选状态
     */
    private boolean mSingleFlag;
    /**
     * 是否为多选状态
     */
    private boolean mMultiFlag;
    /**
     * 共享
     */
    private Map<String, Object> shareParams;
    /**
     * Filled by onShareUserClick while the person picker is open. shareParams is read later by
     * selectShare, which adds the chosen user and sends the request.
     */
    private Bundle shareBundle;

    private IDocumentDao mDocumentDao;
    /**
     * Sort-order labels, built once. Their list positions are the sort mode that is stored and
     * passed to the child's sort method.
     */
    private List<ListBean> listSortMode;
    /**
     * 排序文字
     */
    @BindView(R.id.sort_tv)
    TextView sort_tv;
    /**
     * 排序按钮
     */
    @BindView(R.id.sort_ImageButton)
    ImageButton sort_ImageButton;
    /**
     * 灰色背景
     */
    @BindView(R.id.mask_layout)
    FrameLayout mask_layout;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_document;
    }

    /**
     * Sets up the share SDKs and the DAO, reads the section from the arguments, shows the first
     * child fragment, and wires the listeners for the security and share sheets.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The WeChat and QQ clients need the MainActivity context. Without that host they stay
        // uncreated and mActivity is cleared.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            mActivity = (MainActivity) getActivity();
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");

            // 将该app注册到微信
            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            // QQ分享
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.mActivity);
        } else {
            mActivity = null;
        }
        mDocumentDao = new DocumentDao();
        // 获取参数中的  mCurrentDocumentType ，即当前Fragment对应的功能模块 dataSource，默认是“企业文档”
        mCurrentDocumentType = getArguments() != null ? getArguments().getInt(KEY_DOCUMENT_TYPE) : TYPE_ENTERPRISE_DOCUMENT;

        // Must run before addFragment, because the title text comes from mDocumentTypes and that
        // list is built here.
        initDocumentTypes();
        addFragment(getParentId(), mDocumentTypes.get(mCurrentDocumentType).getText());
        // 取消或关闭安全设置
        documentSecurity.setOnSecurityItemClickListener(new SecurityView.OnSecurityItemClickListener() {
            // Cancelling the security sheet restores the host bottom bar, drops the mask and
            // leaves any select mode without saving anything.
            @Override
            public void onCancelClick(View view) {
                if (mActivity != null)
                    mActivity.showOrHideBottomBar(true);
                mask_layout.setVisibility(View.GONE);
                exitEditModel();
            }

            @Override
            public void onConfirmClick(View view, String md5String, int bPasswordDown, int bPasswordUp, int bOfficePrint, int bWatermarkDown, int watermarkSwitch) {
                showLoading();
                if (mActivity != null)
                    mActivity.showOrHideBottomBar(true);
                mask_layout.setVisibility(View.GONE);
                exitEditModel();
                AbstractBaseActivity.sendActionEvent("文档", "企业文档-安全设置");
                // A response counts as successful only when its result code equals "000000". Its
                // data is then parsed as JSON, the "msg" field is toasted, and the enterprise root
                // is refreshed so the new settings show up.
                mDocumentDao.saveSecuritySetting(md5String, bPasswordDown, bPasswordUp, bOfficePrint, bWatermarkDown, watermarkSwitch)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(responseObject -> {
                    if (responseObject!=null && "000000".equals(responseObject.getResultCode()))  {
                        try {
                            final JSONObject jsonObject = new JSONObject(responseObject.getData());
                            ToastUtils.showToast(getActivity().getApplicationContext(),jsonObject.getString("msg"));
                            if (mCurrentFragment instanceof EDRootFragment){
                                ((EDRootFragment) mCurrentFragment).refreshData();
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(getActivity().getApplicationContext(), getString(R.string.unknown_error));
                            showErrorMsg("DocumentFragment##saveSecuritySetting"+ e.getMessage());
                        }
                    }else {
                        ToastUtils.showToast(getActivity().getApplicationContext(), getString(R.string.unknown_error));
                    }
                    dismissLoading();
                }, throwable -> {
                    dismissLoading();
                    showErrorMsg("DocumentFragment##saveSecuritySetting"+throwable.getMessage());
                });
            }
        });

        // 分享文件
        shareView.setOnShareItemClickListener(new ShareView.OnShareItemClickListener() {
            @Override
            public void onCancelShareClick(View view) {
                // 分享-取消
                if (mActivity != null)
                    mActivity.showOrHideBottomBar(true);
                mask_layout.setVisibility(View.GONE);
                exitEditModel();
            }

            @Override
            public void onShareUserClick(View view) {
                // 共享用户
                final String sharePurview = shareView.getSharePurview();
                // The share purview must be chosen first. An empty purview stops the flow with a
                // hint toast and leaves the sheet open.
                if (TextUtils.isEmpty(sharePurview)) {
                    ToastUtils.showToast(getActivity(), mActivity.getString(R.string.tips_select_purview));
                    return;
                }
                if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
                    List<BaseNode> list = ((IRootFragment) mCurrentFragment).getChildFragment().shareDocument();
                    // Joins the selected node ids with commas, adding a separator only once the
                    // builder already has text. For example, ids a, b and c become "a,b,c", and an
                    // empty list gives "".
                    StringBuilder builder = new StringBuilder();
                    for (BaseNode node : list) {
                        if (!TextUtils.isEmpty(builder.toString()))
                            builder.append(',');
                        builder.append(node.getId());
                    }

                    shareBundle = new Bundle();
                    shareParams = new HashMap<>();
                    shareParams.put("nodeIds", builder.toString());
                    shareParams.put("useReason", "无");
                    shareParams.put("shareRights", sharePurview);
                    shareParams.put("ifUseDeadline", shareView.isLimitDate());
                    shareParams.put("deadline", shareView.getLimitDate());
                    shareParams.put("useTimes", null);
                    shareParams.put("password", shareView.getSharePassword());
                    // The map is stored in a Bundle as a Serializable, which needs the concrete
                    // HashMap type. The Map interface itself is not Serializable.
                    shareBundle.putSerializable("send_to_user_params", (Serializable) shareParams);

                    if (mActivity != null)
                        mActivity.showOrHideBottomBar(true);
                    mask_layout.setVisibility(View.GONE);
                    exitEditModel();
                    AbstractBaseActivity.sendActionEvent("文档", "文件分享给用户");
                    Bundle bundle = new Bundle();
                    if (mActivity != null) {
                        IntentUtils.startActivityForResult(mActivity, PersonSelectActivity.class, 24, bundle);
                    } else {
                        IntentUtils.startActivityForResult(getActivity(), PersonSelectActivity.class, 24, bundle);
                    }
                }
            }

            @Override
            public void onShareWeChatClick(View view) {
                // 分享给微信好友
                if (!ShareUtils.isInstalled(Objects.requireNonNull(getActivity()), "com.tencent.mm")) {
                    ToastUtils.showToast(getActivity(), mActivity.getString(R.string.tips_install_wechat));
                } else {
                    final String sharePurview = shareView.getSharePurview();
                    if (TextUtils.isEmpty(sharePurview)) {
                        ToastUtils.showToast(getActivity(), mActivity.getString(R.string.tips_select_purview));
                        return;
                    }
                    if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
                        List<BaseNode> list = ((IRootFragment) mCurrentFragment).getChildFragment().shareDocument();
                        StringBuilder builder = new StringBuilder();
                        for (BaseNode node : list) {
                            if (!TextUtils.isEmpty(builder.toString()))
                                builder.append(',');
                            builder.append(node.getId());
                        }

                        Map<String, Object> params = new HashMap<>();
                        params.put("nodeIds", builder.toString());
                        // A random UUID is the share's link key. After the server accepts the
                        // share, onShareDocument passes the same key through
                        // UrlConstants.createShareUri to build the link that is sent.
                        params.put("shareUrl", UUID.randomUUID().toString());
                        params.put("useReason", "无");
                        params.put("shareRights", sharePurview);
                        params.put("ifUseDeadline", shareView.isLimitDate());
                        params.put("deadline", shareView.getLimitDate());
                        params.put("ifUseTimes", "0");
                        params.put("useTimes", null);
                        // The password flag is "1" when a password was entered and "0" otherwise.
                        // The password itself is sent either way.
                        params.put("ifUsePassword", !TextUtils.isEmpty(shareView.getSharePassword()) ? "1" : "0");
                        params.put("password", shareView.getSharePassword());
                        // The thumbnail is the file-type icon of the first selected node, decoded
                        // from resources and later drawn on a white background.
                        int resId = FileIconUtils.getInstance().getResId(list.get(0));
                        String shareTitle;
                        // Title example: with three nodes and the first named Plan.docx the title
                        // is "Plan.docx等"; with one node it is just "Plan.docx". A single-node
                        // list is never given the suffix.
                        if (list.size() > 1) {
                            shareTitle = list.get(0).getFullName() + "等";
                        } else {
                            shareTitle = list.get(0).getFullName();
                        }
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId, null);

                        // With a password set, a two-choice popup appears. Position 0 shares at
                        // once; position 1 first copies the password to the clipboard so the user
                        // can paste it to the recipient. Both choices share the same parameters.
                        if (!TextUtils.isEmpty(shareView.getSharePassword())) {
                            final String titleCopy = shareTitle;
                            PopupWindowsUtils.showPopWindow(getActivity(), getString(R.string.copy_password_or_not), getString(R.string.copy_password_or_not_detail), new String[]{getString(R.string.common_no), getString(R.string.common_yes)}, (view1, position) -> {
                                switch (position) {
                                    case 0:
                                        onShareDocument(params, TYPE_WECHAT_SESSION, titleCopy, BitmapUtils.drawableBitmapOnWhiteBg(getActivity(), bmp));
                                        break;
                                    case 1:
                                        SystemUtils.setClipboard(getActivity(), shareView.getSharePassword());
                                        onShareDocument(params, TYPE_WECHAT_SESSION, titleCopy, BitmapUtils.drawableBitmapOnWhiteBg(getActivity(), bmp));
                                        break;
                                    default:
                                        break;
                                }
                            });
                        } else {
                            onShareDocument(params, TYPE_WECHAT_SESSION, shareTitle, BitmapUtils.drawableBitmapOnWhiteBg(getActivity(), bmp));
                        }
                    }
                }
            }

            @Override
            public void onShareWeChat2Click(View view) {
                // 分享到微信朋友圈
                if (!ShareUtils.isInstalled(Objects.requireNonNull(getActivity()), "com.tencent.mm")) {
                    ToastUtils.showToast(getActivity(), mActivity.getString(R.string.tips_install_wechat));
                } else {
                    final String sharePurview = shareView.getSharePurview();
                    if (TextUtils.isEmpty(sharePurview)) {
                        ToastUtils.showToast(getActivity(), mActivity.getString(R.string.tips_select_purview));
                        return;
                    }
                    if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
                        List<BaseNode> list = ((IRootFragment) mCurrentFragment).getChildFragment().shareDocument();
                        StringBuilder builder = new StringBuilder();
                        for (BaseNode node : list) {
                            if (!TextUtils.isEmpty(builder.toString()))
                                builder.append(',');
                            builder.append(node.getId());
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("nodeIds", builder.toString());
                        params.put("shareUrl", UUID.randomUUID().toString());
                        params.put("useReason", "无");
                        params.put("shareRights", sharePurview);
                        params.put("ifUseDeadline", shareView.isLimitDate());
                        params.put("deadline", shareView.getLimitDate());
                        params.put("ifUseTimes", "0");
                        params.put("useTimes", null);
                        params.put("ifUsePassword", !TextUtils.isEmpty(shareView.getSharePassword()) ? "1" : "0");
                        params.put("password", shareView.getSharePassword());

                        int resId = FileIconUtils.getInstance().getResId(list.get(0));
                        String shareTitle;
                        if (list.size() > 1) {
                            shareTitle = list.get(0).getFullName() + "等";
                        } else {
                            shareTitle = list.get(0).getFullName();
                        }
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId, null);

                        if (!TextUtils.isEmpty(shareView.getSharePassword())) {
                            final String titleCopy = shareTitle;
                            PopupWindowsUtils.showPopWindow(getActivity(), getString(R.string.copy_password_or_not), getString(R.string.copy_password_or_not_detail), new String[]{getString(R.string.common_no), getString(R.string.common_yes)}, (view1, position) -> {
                                switch (position) {
                                    case 0:
                                        onShareDocument(params, TYPE_WECHAT_TIMELINE, titleCopy, BitmapUtils.drawableBitmapOnWhiteBg(getActivity(), bmp));
                                        break;
                                    case 1:
                                        SystemUtils.setClipboard(getActivity(), shareView.getSharePassword());
                                        onShareDocument(params, TYPE_WECHAT_TIMELINE, titleCopy, BitmapUtils.drawableBitmapOnWhiteBg(getActivity(), bmp));
                                        break;
                                    default:
                                        break;
                                }
                            });
                        } else {
                            onShareDocument(params, TYPE_WECHAT_TIMELINE, shareTitle, BitmapUtils.drawableBitmapOnWhiteBg(getActivity(), bmp));
                        }
                    }
                }
            }

            @Override
            public void onShareQQClick(View view) {
                // 分享给QQ好友
                final String sharePurview = shareView.getSharePurview();
                if (TextUtils.isEmpty(sharePurview)) {
                    ToastUtils.showToast(getActivity(), mActivity.getString(R.string.tips_select_purview));
                    return;
                }
                if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
                    List<BaseNode> list = ((IRootFragment) mCurrentFragment).getChildFragment().shareDocument();
                    StringBuilder builder = new StringBuilder();
                    for (BaseNode node : list) {
                        if (!TextUtils.isEmpty(builder.toString()))
                            builder.append(',');
                        builder.append(node.getId());
                    }
                    String shareTitle;
                    if (list.size() > 1) {
                        shareTitle = list.get(0).getFullName() + "等";
                    } else {
                        shareTitle = list.get(0).getFullName();
                    }

                    Map<String, Object> params = new HashMap<>();
                    params.put("nodeIds", builder.toString());
                    params.put("shareUrl", UUID.randomUUID().toString());
                    params.put("useReason", "无");
                    params.put("shareRights", sharePurview);
                    params.put("ifUseDeadline", shareView.isLimitDate());
                    params.put("deadline", shareView.getLimitDate());
                    params.put("ifUseTimes", "0");
                    params.put("useTimes", "");
                    params.put("ifUsePassword", !TextUtils.isEmpty(shareView.getSharePassword()) ? "1" : "0");
                    params.put("password", shareView.getSharePassword());

                    // As in the WeChat paths, a password triggers the copy-or-not popup: position
                    // 0 shares directly, position 1 copies the password first.
                    if (!TextUtils.isEmpty(shareView.getSharePassword())) {
                        final String titleCopy = shareTitle;
                        PopupWindowsUtils.showPopWindow(getActivity(), getString(R.string.copy_password_or_not), getString(R.string.copy_password_or_not_detail), new String[]{getString(R.string.common_no), getString(R.string.common_yes)}, (view1, position) -> {
                            switch (position) {
                                case 0:
                                    onShareDocument(params, TYPE_QQ, titleCopy, null);
                                    break;
                                case 1:
                                    // 将密码设置到粘贴板
                                    SystemUtils.setClipboard(getActivity(), shareView.getSharePassword());
                                    onShareDocument(params, TYPE_QQ, titleCopy, null);
                                    break;
                                default:
                                    break;
                            }
                        });
                    } else {
                        onShareDocument(params, TYPE_QQ, shareTitle, null);
                    }
                }
            }
        });
    }

    /**
     * Registers the share on the server and, when the response code is "000000", hands the link to
     * the chosen app. Any other code shows the server message as a toast, and request errors are
     * only logged through the activity when it is a MainActivity.
     */
    public void onShareDocument(Map<String, Object> params, int type, String title, Bitmap bmp) {
        mDocumentDao.startShareDocument(params).observeOn(AndroidSchedulers.mainThread()).subscribe(responseObject -> {
            // This check reads getCode, while the security and admin requests in this class read
            // getResultCode.
            if ("000000".equals(responseObject.getCode())) {
                switch (type) {
                    case TYPE_WECHAT_SESSION:
                        // The session scene sends to a WeChat chat and the timeline scene posts to
                        // Moments, matching TYPE_WECHAT_SESSION and TYPE_WECHAT_TIMELINE.
                        weChatShare(params.get("shareUrl").toString(), bmp, title, SendMessageToWX.Req.WXSceneSession);
                        break;
                    case TYPE_WECHAT_TIMELINE:
                        weChatShare(params.get("shareUrl").toString(), bmp, title, SendMessageToWX.Req.WXSceneTimeline);
                        break;
                    case TYPE_QQ:
                        // QQ share bundle: request type 1 with a title and a target URL built from
                        // the same UUID key the server just accepted.
                        Bundle bundle = new Bundle();
                        bundle.putInt("req_type", 1);
                        bundle.putString("title", title);
                        bundle.putString("targetUrl", UrlConstants.createShareUri(params.get("shareUrl").toString()));
                        AbstractBaseActivity.sendActionEvent("文档", "文件分享至QQ");
                        // The QQ callbacks only log. The UI is reset right after the call, without
                        // waiting for the result, just as weChatShare does after sending.
                        mTencent.shareToQQ(mActivity, bundle, new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                                Log.d("onShareDocument", "onComplete: ");
                            }

                            @Override
                            public void onError(UiError uiError) {
                                Log.d("onShareDocument", "onError: " + uiError.errorDetail);
                            }

                            @Override
                            public void onCancel() {
                                Log.d("onShareDocument", "onCancel: ");
                            }
                        });
                        if (mActivity != null)
                            mActivity.showOrHideBottomBar(true);
                        mask_layout.setVisibility(View.GONE);
                        exitEditModel();
                        break;
                }
            } else {
                ToastUtils.showToast(getActivity().getApplicationContext(), responseObject.getMsg());
            }
        }, throwable -> {
            if (mActivity != null)
                mActivity.showErrorMsg("DocumentFragment##startShareDocument##" + throwable.getMessage());
        });
    }

    /**
     * Sends the colleague share built in onShareUserClick and toasts whatever message the response
     * carries, success or not. A request error shows nothing.
     */
    private void workmateShare(Map<String, Object> params) {
        mDocumentDao.startShareDocumentToWorkmate(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseObject>() {
            @Override
            public void call(ResponseObject responseObject) {
                ToastUtils.showToast(getActivity(), responseObject.getMsg());
            }
        }, throwable -> {

        });
    }

    /**
     * Sends a web-page message to WeChat, using the share link as the URL, the given title, and
     * the user and company name as the description. It then closes the share UI and leaves select
     * mode.
     */
    private void weChatShare(String shareUrl, final Bitmap thumb, String title, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = UrlConstants.createShareUri(shareUrl);
        LogUtils.i("微信分享", webpage.webpageUrl);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = GlobalInfoEDP.getInstance().getUserName() + " " + GlobalInfoEDP.getInstance().getCompanyName();
        // Without a thumbnail the app logo is used. Either image is compressed by compressBmpForWX
        // before it is attached.
        msg.setThumbImage(BitmapUtils.compressBmpForWX(thumb == null ? BitmapFactory.decodeResource(getResources(), R.mipmap.logol_edp_logol) : thumb));

        AbstractBaseActivity.sendActionEvent("文档", "文件分享至微信");
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求,这里我们可以通过时间戳来进行设置,重新回调之后，我们需要对发送出去的消息和返回结果进行匹配。
        req.message = msg;
        req.scene = scene;// SendMessageToWX.Req.WXSceneTimeline朋友圈  WXSceneSession对话

        // 好友0 朋友圈1
        //调用api接口发送数据到微信
        wxApi.sendReq(req);
        if (mActivity != null)
            mActivity.showOrHideBottomBar(true);
        mask_layout.setVisibility(View.GONE);
        exitEditModel();
    }

    /**
     * Maps the section index to the tag that addFragment uses for both the child fragment and its
     * switch. An index outside 0 to 6 gives null.
     */
    private String getParentId() {
        String titleId = null;
        switch (mCurrentDocumentType) {
            case TYPE_ENTERPRISE_DOCUMENT:
                titleId = "root";
                break;
            case TYPE_NET_DISK:
                titleId = "my";
                break;
            case TYPE_MY_SHARE:
                titleId = "my_share";
                break;
            case TYPE_OTHERS_SHARE:
                titleId = "others_share";
                break;
            case TYPE_MY_FAVORITE:
                titleId = "favorite";
                break;
            case TYPE_DOCUMENT_CIRCULATION:
                titleId = "circulations";
                break;
            case TYPE_RECYCLE_BIN:
                titleId = "recycle_bin";
                break;
            default:
                break;
        }
        return titleId;
    }

    /**
     * When this fragment is shown again, puts the drop-down back in line with mCurrentDocumentType
     * in case setCurrentPosition changed it while hidden, then refreshes the enterprise or
     * net-disk root so its list is current.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mSelectView != null) {
            int currentPosition = mSelectView.getCurrentPosition();
            // Example: if the drop-down shows 0 and setCurrentPosition(4) ran while hidden,
            // showing the fragment moves the drop-down to 4 and switches to the circulation child.
            if (currentPosition != mCurrentDocumentType && !hidden) {
                mSelectView.setCurrentPosition(mCurrentDocumentType);
                addFragment(getParentId(), mDocumentTypes.get(mCurrentDocumentType).getText());
            }
        }
        if (!hidden) {
            if (mSelectView != null && mSelectView.getCurrentPosition() == mCurrentDocumentType) {
                if (mCurrentFragment instanceof EDRootFragment) {
                    ((EDRootFragment) mCurrentFragment).refreshData();
                } else if (mCurrentFragment instanceof NetDiskRootFragment) {
                    ((NetDiskRootFragment) mCurrentFragment).refreshData();
                }
            }
        }
    }

    /**
     * Shows the child for the given tag, creating it on first use, hides the previous child in the
     * same transaction, and records the new one. titleId must be non-null, because a switch on a
     * null String throws NullPointerException. text is not used here.
     */
    @Override
    public void addFragment(String titleId, String text) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(titleId);
        // Returns early when the tagged fragment is already current. Without this the transaction
        // would show it and then hide it again as the previous fragment.
        if (fragment != null && fragment == mCurrentFragment) {
            return;
        }
        switch (titleId) {
            case "root": // 企业文档
                // The search bar is shown only for the enterprise and net-disk sections. Every
                // other case hides it.
                mLayoutSearch.setVisibility(View.VISIBLE);
                if (fragment == null) {
                    // 初始化
                    fragment = new EDRootFragment();
                    Bundle bundle = new Bundle();
                    // openId and openName are copied from this fragment's own arguments.
                    // requireNonNull throws if it was created without arguments.
                    bundle.putString("openId", Objects.requireNonNull(getArguments()).getString("openId"));
                    bundle.putString("openName", getArguments().getString("openName"));
                    fragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.layout_document_fragment, fragment, titleId);
                } else {
                    fragmentTransaction.show(fragment);
                }
                // Rebuilds the sort drop-down each time a sortable section is shown, which resets
                // its displayed choice to position 0.
                initSortMode();
                break;
            case "my": // 我的网盘
                mLayoutSearch.setVisibility(View.VISIBLE);
                if (fragment == null) {
                    // 初始化
                    fragment = new NetDiskRootFragment();
                    fragmentTransaction.add(R.id.layout_document_fragment, fragment, titleId);
                } else {
                    fragmentTransaction.show(fragment);
                }
                initSortMode();
                break;
            case "my_share": // 我的分享
                mLayoutSearch.setVisibility(View.GONE);
                if (fragment == null) {
                    // 初始化
                    fragment = new MyShareRootFragment();
                    fragmentTransaction.add(R.id.layout_document_fragment, fragment, titleId);
                } else {
                    fragmentTransaction.show(fragment);
                }
                break;
            case "others_share":
                mLayoutSearch.setVisibility(View.GONE);
                if (fragment == null) {
                    // 初始化
                    fragment = new OthersShareRootFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("openId", Objects.requireNonNull(getArguments()).getString("openId"));
                    bundle.putString("openName", getArguments().getString("openName"));
                    fragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.layout_document_fragment, fragment, titleId);
                } else {
                    fragmentTransaction.show(fragment);
                }
                break;
            case "circulations":
                mLayoutSearch.setVisibility(View.GONE);
                if (fragment == null) {
                    // 初始化
                    fragment = new CirculationFragment();
                    fragmentTransaction.add(R.id.layout_document_fragment, fragment, titleId);
                } else {
                    fragmentTransaction.show(fragment);
                }
                break;
            case "favorite":
                mLayoutSearch.setVisibility(View.GONE);
                if (fragment == null) {
                    // 初始化
                    fragment = new MyFavoriteRootFragment();
                    fragmentTransaction.add(R.id.layout_document_fragment, fragment, titleId);
                } else {
                    fragmentTransaction.show(fragment);
                }
                break;
            case "recycle_bin":
                mLayoutSearch.setVisibility(View.GONE);
                if (fragment == null) {
                    // 初始化
                    fragment = new RecyclerBinRootFragment();
                    fragmentTransaction.add(R.id.layout_document_fragment, fragment, titleId);
                } else {
                    fragmentTransaction.show(fragment);
                }
                break;
            default:
                break;
        }
        // The old child is hidden rather than removed, so its folder stack and scroll state
        // survive a later switch back.
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        // commit is asynchronous, but mCurrentFragment is reassigned at once, so every later call
        // sees the new child even before the transaction runs.
        fragmentTransaction.commit();
        mCurrentFragment = fragment;
        // Only the enterprise and net-disk roots are refreshed on each switch. The other sections
        // load their data in their own fragments.
        if (fragment instanceof EDRootFragment) {
            ((EDRootFragment) fragment).refreshData();
        } else if (fragment instanceof NetDiskRootFragment) {
            ((NetDiskRootFragment) fragment).refreshData();
        }
    }

    /**
     * Opens or closes the add-files panel and sets the multi-select flag to match. Opening sets
     * the flag to true, so the check at the end then runs switchToMultiSelectModel with false to
     * leave any selection. That call sets the mask to GONE, which is why callers set the mask to
     * VISIBLE after this method returns.
     */
    private void switchAddFilesDialog(boolean show) {
        setMultiFlag(show);
        // 先关闭其他的选择框
        layout_sort.closeSelectDialog();
        mSelectView.closeSelectDialog();
        if (!show) {
            mLayoutAddFiles.setVisibility(View.GONE);

        } else {
            mLayoutAddFiles.setVisibility(View.VISIBLE);
            mTVNewFolder.setOnClickListener(new NewFolderClickListener());
            mTVUploadFile.setOnClickListener(new NewFolderClickListener());
            mTVTakePhoto.setOnClickListener(new NewFolderClickListener());
            mTVUploadPicture.setOnClickListener(new NewFolderClickListener());
        }
        // Because this flag tracks show, closing the panel (show false) never runs the exit call.
        if (isMultiFlag())
            switchToMultiSelectModel(mTitle.getTitleText(), false);
    }

    /**
     * Handles a choice from the option grid, but only in the enterprise, favorite, net-disk,
     * my-share and others-share sections. An analytics label names the section and whether the
     * grid was opened from multi-select or from the single-item arrow, and then the action runs.
     */
    @Override
    public void onItemClick(String text) {
        if (mCurrentDocumentType == TYPE_ENTERPRISE_DOCUMENT || mCurrentDocumentType == TYPE_MY_FAVORITE || mCurrentDocumentType == TYPE_NET_DISK || mCurrentDocumentType == TYPE_MY_SHARE || mCurrentDocumentType == TYPE_OTHERS_SHARE) {
            if (getParentId() != null) {
                switch (getParentId()) {
                    case "root":
                        // The enterprise branch casts to IRootFragment, while the other branches
                        // cast to the concrete root class of their section. A mismatch would throw
                        // ClassCastException.
                        if (((IRootFragment) mCurrentFragment).getAdapter().ismEditModel()) {
                            AbstractBaseActivity.sendActionEvent("文档", "企业文档-多选-" + text);
                        } else {
                            AbstractBaseActivity.sendActionEvent("文档", "企业文档-点击向下箭头-" + text);
                        }
                        break;
                    case "my":
                        if (((NetDiskRootFragment) mCurrentFragment).getAdapter().ismEditModel()) {
                            AbstractBaseActivity.sendActionEvent("文档", "我的网盘-多选-" + text);
                        } else {
                            AbstractBaseActivity.sendActionEvent("文档", "我的网盘-点击向下箭头-" + text);
                        }
                        break;
                    case "my_share":
                        if (((MyShareRootFragment) mCurrentFragment).getAdapter().ismEditModel()) {
                            AbstractBaseActivity.sendActionEvent("文档", "我的分享-多选-" + text);
                        } else {
                            AbstractBaseActivity.sendActionEvent("文档", "我的分享-点击向下箭头-" + text);
                        }
                        break;
                    case "favorite":
                        if (((MyFavoriteRootFragment) mCurrentFragment).getAdapter().ismEditModel()) {
                            AbstractBaseActivity.sendActionEvent("文档", "收藏夹-多选-" + text);
                        } else {
                            AbstractBaseActivity.sendActionEvent("文档", "收藏夹-点击向下箭头-" + text);
                        }
                        break;
                    case "recycle_bin":
                        if (((RecyclerBinRootFragment) mCurrentFragment).getAdapter().ismEditModel()) {
                            AbstractBaseActivity.sendActionEvent("文档", "回收站-多选-" + text);
                        } else {
                            AbstractBaseActivity.sendActionEvent("文档", "回收站-点击向下箭头-" + text);
                        }
                        break;
                    default:
                        break;
                }
            }
            onEnterpriseNodeItemClick(text);
            // Share and security settings open a sheet, so they only hide the option grid. The
            // mask stays up because onBottomBarSwitch sees that a sheet is showing. Every other
            // action ends select mode and brings the bottom bar back.
            if (text.equals(getString(R.string.string_share))) {
                onBottomBarSwitch(((IRootFragment) mCurrentFragment).getAdapter().getPicker(), false);
            } else if (text.equals(getString(R.string.security_settings))) {
                onBottomBarSwitch(((IRootFragment) mCurrentFragment).getAdapter().getPicker(), false);
            } else {
                exitEditModel();
                if (mActivity != null)
                    mActivity.showOrHideBottomBar(true);
            }
        }
    }

    /**
     * Matches the chosen label against string resources, so the grid's labels must match these
     * resources exactly. Toggle pairs become a flag: collect gives 1 and cancel collect gives 0,
     * and lock and unlock work the same way.
     */
    private void onEnterpriseNodeItemClick(String text) {
        if (text.equals(getString(R.string.string_share))) {
            // 长按时的“共享”
            shareView.showOrHideView(((IRootFragment) mCurrentFragment).getAdapter().getPicker(), true);

        } else if (text.equals(getString(R.string.string_download))) {
            downLoadDocument();
        } else if (text.equals(getString(R.string.string_move))) {
            moveDocument();
        } else if (text.equals(getString(R.string.common_delete))) {
            deleteDocument();
        } else if (text.equals(getString(R.string.string_rename))) {
            renameDocument();
        } else if (text.equals(getString(R.string.string_collect)) || text.equals(getString(R.string.string_cancel_collect))) {
            collectDocument(text.equals(getString(R.string.string_collect)) ? 1 : 0);
        } else if (text.equals(getString(R.string.string_circulation))) {
            circulateDocument();
        } else if (text.equals(getString(R.string.string_lock)) || text.equals(getString(R.string.string_cancel_lock))) {
            // 锁定 / 取消锁定
            lockDocument(text.equals(getString(R.string.string_lock)) ? 1 : 0);
        } else if (text.equals(getString(R.string.string_remark))) {
            remarkDocument();
        } else if (text.equals(getString(R.string.string_attr))) {
            viewDocumentAttr();
        } else if (text.equals(getString(R.string.string_view_lock))) {
            viewDocumentLogs();
        } else if (text.equals(getString(R.string.string_handover_manager))) {
            handoverManager();
        } else if (text.equals(getString(R.string.string_use_apply))) {
            applyUseDocument();
        } else if (text.equals(getString(R.string.string_permission))) {
            viewPermission();
        } else if (text.equals(getString(R.string.apply_for))) {
            applyPermission(((IRootFragment) mCurrentFragment).getAdapter().getPicker().getIdsString());
        } else if (text.equals(getString(R.string.security_settings))) {
            documentSecurity.showOrHideView(((IRootFragment) mCurrentFragment).getAdapter().getPicker(), true);
        }
    }

    /**
     * Opens an action sheet for approval requests on the given node ids. The net disk offers only
     * a share request (approvalType 1). Other sections also offer a permission request
     * (approvalType 0) at position 0, which moves the share request to position 1.
     */
    private void applyPermission(final String id) {
        if (mCurrentDocumentType == TYPE_NET_DISK) {
            alertView = new AlertView(null, null, Objects.requireNonNull(getActivity()).getString(R.string.common_cancel), null, new String[]{getActivity().getString(R.string.share_apply)}, getActivity(), AlertView.Style.ActionSheet, (o, position) -> {
                Bundle bundle = new Bundle();
                // alertView is assigned before the listener runs, so the lambda can dismiss the
                // sheet through the field before it starts the approval activity.
                if (position == 0) {
                    alertView.dismissImmediately();
                    AbstractBaseActivity.sendActionEvent("文档", "分享申请审批");
                    bundle.putInt("type", 0);
                    bundle.putInt("approvalType", 1);
                    bundle.putString("nodeId", id);
                    IntentUtils.startActivity(getActivity(), StartApprovalActivity.class, bundle);
                }
            });
        } else {
            alertView = new AlertView(null, null, Objects.requireNonNull(getActivity()).getString(R.string.common_cancel), null, new String[]{getActivity().getString(R.string.permission_apply), getActivity().getString(R.string.share_apply)}, getActivity(), AlertView.Style.ActionSheet, (o, position) -> {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        alertView.dismissImmediately();
                        AbstractBaseActivity.sendActionEvent("文档", "权限申请审批");
                        bundle.putInt("type", 0);
                        bundle.putInt("approvalType", 0);
                        bundle.putString("nodeId", id);
                        IntentUtils.startActivity(getActivity(), StartApprovalActivity.class, bundle);
                        break;
                    case 1:
                        alertView.dismissImmediately();
                        AbstractBaseActivity.sendActionEvent("文档", "分享申请审批");
                        bundle.putInt("type", 0);
                        bundle.putInt("approvalType", 1);
                        bundle.putString("nodeId", id);
                        IntentUtils.startActivity(getActivity(), StartApprovalActivity.class, bundle);
                        break;
                    default:
                        break;
                }

            });
        }

        // Cancelable, so tapping outside or cancel closes the sheet without starting anything.
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * Like the forwarding methods below, this acts on the child tree of the current root. It does
     * nothing if the root is not an IRootFragment or has no child tree yet.
     */
    private void viewPermission() {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().viewPermission();
        }
    }

    private void applyUseDocument() {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().applyUseDocument();
        }
    }

    private void handoverManager() {

        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().handoverManager();
        }
    }

    private void viewDocumentLogs() {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().viewDocumentLogs();
        }
    }

    private void viewDocumentAttr() {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().viewDocumentAttr();
        }
    }

    private void remarkDocument() {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().remarkDocument();
        }
    }

    /**
     * Forwards lock (1) or unlock (0), as decided by onEnterpriseNodeItemClick.
     */
    private void lockDocument(int i) {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().lockDocument(i);
        }
    }

    private void circulateDocument() {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().circulateDocument();
        }
    }

    /**
     * Forwards collect (1) or cancel collect (0), as decided by onEnterpriseNodeItemClick.
     */
    private void collectDocument(int i) {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().collectDocument(i);
        }
    }

    private void renameDocument() {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().renameDocument();
        }
    }

    private void deleteDocument() {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().deleteDocument();
        }
    }

    private void moveDocument() {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().moveDocument();
        }
    }

    private void downLoadDocument() {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().downloadDocument();
        }
    }

    private void shareDocument() {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().shareDocument();
        }
    }

    /**
     * Public entry point for deleting nodes by a string of node ids. It forwards to the current
     * child tree under the same guard as the other forwarders.
     */
    public void deleteItems(String nodeIdsString) {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().deleteItems(nodeIdsString);
        }
    }

    /**
     * Recovery is only defined for the recycle bin root, so any other current fragment ignores
     * this call.
     */
    public void mountRecoverDocument(String nodeIdsString) {
        if (mCurrentFragment instanceof RecyclerBinRootFragment) {
            ((RecyclerBinRootFragment) mCurrentFragment).mountRecoverDocument(nodeIdsString);
        }
    }

    /**
     * Forwards a camera request to the current child tree. The flag is passed through unchanged.
     */
    public void redirectToTakePhoto(boolean isDocument) {
        if (mCurrentFragment instanceof IRootFragment && (((IRootFragment) mCurrentFragment).getChildFragment() != null)) {
            ((IRootFragment) mCurrentFragment).getChildFragment().redirectToTakePhoto(isDocument);
        }
    }

    /**
     * Click handler shared by the four add-files entries. It identifies the entry by its text,
     * logs analytics only for the enterprise and net-disk sections, calls the child tree without a
     * null check, and then always closes the panel and the mask.
     */
    private class NewFolderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String text = ((TextView) v).getText().toString();
            if (text.equals(getResources().getString(R.string.string_create_folder))) {
                if ("root".equals(getParentId())) {
                    AbstractBaseActivity.sendActionEvent("文档", "企业文档-加号-新建文件夹");
                } else if ("my".equals(getParentId())) {
                    AbstractBaseActivity.sendActionEvent("文档", "我的网盘-加号-新建文件夹");
                }
                ((IRootFragment) mCurrentFragment).getChildFragment().onNewFolder();
            } else if (text.equals(getResources().getString(R.string.album))) {
                if ("root".equals(getParentId())) {
                    AbstractBaseActivity.sendActionEvent("文档", "企业文档-加号-相册");
                } else if ("my".equals(getParentId())) {
                    AbstractBaseActivity.sendActionEvent("文档", "我的网盘-加号-相册");
                }
                ((IRootFragment) mCurrentFragment).getChildFragment().uploadPicture();
            } else if (text.equals(getResources().getString(R.string.string_take_photo))) {
                if ("root".equals(getParentId())) {
                    AbstractBaseActivity.sendActionEvent("文档", "企业文档-加号-拍摄");
                } else if ("my".equals(getParentId())) {
                    AbstractBaseActivity.sendActionEvent("文档", "我的网盘-加号-拍摄");
                }
                // 拍照
                ((IRootFragment) mCurrentFragment).getChildFragment().takePhotoAndUploadWithCheckPermission();
            } else if (text.equals(getResources().getString(R.string.string_upload_file))) {
                if ("root".equals(getParentId())) {
                    AbstractBaseActivity.sendActionEvent("文档", "企业文档-加号-上传文件");
                } else if ("my".equals(getParentId())) {
                    AbstractBaseActivity.sendActionEvent("文档", "我的网盘-加号-上传文件");
                }
                // 上传文件
                ((IRootFragment) mCurrentFragment).getChildFragment().uploadFile();
            }
            switchAddFilesDialog(false);
            mask_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化跳转的类型（我的企业文档，网盘...）
     */
    private void initDocumentTypes() {
        // The section list is built once in TYPE_ order. The title, back-button and selection
        // listeners are attached on every call, and the drop-down is bound to the title view at
        // the current section.
        if (mDocumentTypes == null) {
            mDocumentTypes = new ArrayList<>();
            mDocumentTypes.add(new ListBean(getResources().getString(R.string.string_enterprise_document), R.mipmap.icon_enterprise_documents));
            mDocumentTypes.add(new ListBean(getResources().getString(R.string.string_my_sky_driver), R.mipmap.icon_my_net_disk));
            mDocumentTypes.add(new ListBean(getResources().getString(R.string.string_my_share), R.mipmap.icon_my_share));
            mDocumentTypes.add(new ListBean(getResources().getString(R.string.string_others_share), R.mipmap.icon_share_with_others));
            mDocumentTypes.add(new ListBean(getResources().getString(R.string.string_document_circulation), R.mipmap.icon_document_circulation));
            mDocumentTypes.add(new ListBean(getResources().getString(R.string.string_my_favorite), R.mipmap.icon_my_collection));
            mDocumentTypes.add(new ListBean(getResources().getString(R.string.string_recycle_bin), R.mipmap.icon_recycle_bin));
        }
        mSelectView.init((TextView) mTitle.getChild(TitleView.VIEW_TITLE), mDocumentTypes, mCurrentDocumentType);
        // Back button while at a section root: closes the panels and sheets, leaves multi-select,
        // and toggles the section drop-down open or closed.
        mTitle.setBackClickListener(v -> {
            mLayoutAddFiles.setVisibility(View.GONE);

            layout_sort.closeSelectDialog();
            switchToMultiSelectModel(mTitle.getTitleText(), false);
            mSelectView.changeDialogStatus();
            mask_layout.setVisibility(View.GONE);
            shareView.showOrHideView(null, false);
            documentSecurity.showOrHideView(null, false);
        });

        mSelectView.setOnStatusSelectListener(new SelectView.OnStatusSelectListener() {
            @Override
            public void onSelected(int position) {
                // Position 1 (net disk) opens only when the user's rights contain "p1102".
                // Otherwise a toast appears and the section does not change. The title buttons are
                // set before the fragment switch because setTitleRightButton reads
                // mCurrentDocumentType.
                if (position==1)
                    if (GlobalInfoEDP.getInstance().getRight().contains("p1102")) {
                        mCurrentDocumentType = position;
                        mSelectView.setCurrentPosition(position);
                        setTitleRightButton();
                        AbstractBaseActivity.sendActionEvent("文档", "切换-我的网盘");
                        addFragment(getParentId(), mDocumentTypes.get(mCurrentDocumentType).getText());
                    } else {
                        ToastUtils.showToast(getActivity().getApplicationContext(), getString(R.string.not_available));
                    }
                else {
                    mCurrentDocumentType = position;
                    mSelectView.setCurrentPosition(position);
                    setTitleRightButton();
                    AbstractBaseActivity.sendActionEvent("文档", "切换-" + mDocumentTypes.get(mCurrentDocumentType).getText());
                    addFragment(getParentId(), mDocumentTypes.get(mCurrentDocumentType).getText());
                }

            }

            @Override
            public void onShowOrHide(boolean isShow) {

            }

            @Override
            public void showUnread() {
            }
        });

        mDocumentOption.setOnGridItemClickListener(this);  // 用户点选后需要进行的操作在  onItemClick()中实现
    }

    /**
     * 初始化排序选择框
     */
    private void initSortMode() {
        // Each sort choice is stored under "sortMode", written with applyValue, copied into the
        // global info, and applied by the current child tree's sort method.
        if (listSortMode == null) {
            listSortMode = new ArrayList<>();
            listSortMode.add(new ListBean(getResources().getString(R.string.ascending_by_name), 0));
            listSortMode.add(new ListBean(getResources().getString(R.string.descending_by_name), 0));
            listSortMode.add(new ListBean(getResources().getString(R.string.ascending_by_time), 0));
            listSortMode.add(new ListBean(getResources().getString(R.string.descending_by_time), 0));
            listSortMode.add(new ListBean(getResources().getString(R.string.ascending_by_size), 0));
            listSortMode.add(new ListBean(getResources().getString(R.string.descending_by_size), 0));
        }
        layout_sort.init(sort_tv, listSortMode, 0);
        layout_sort.setOnStatusSelectListener(new SelectView.OnStatusSelectListener() {
            @Override
            public void onSelected(int position) {
                SecuritySPUtils.putInt(getActivity(), "sortMode", position);
                SecuritySPUtils.applyValue();
                GlobalInfoEDP.getInstance().setSortMode(position);
                if ("root".equals(getParentId())) {
                    AbstractBaseActivity.sendActionEvent("文档", "企业文档-排序");
                } else if ("my".equals(getParentId())) {
                    AbstractBaseActivity.sendActionEvent("文档", "我的网盘-排序");
                }
                ((IRootFragment) mCurrentFragment).getChildFragment().sort(position);
                layout_sort.setCurrentPosition(position);
            }

            @Override
            public void onShowOrHide(boolean isShow) {

            }

            @Override
            public void showUnread() {
            }
        });
    }

    /**
     * 多选文件时的状态
     */
    public void switchToMultiSelectModel(final String titleText, boolean modelStatus) {
        // Enters or leaves multi-select. Entering clears the picker, shows the bottom bar for the
        // selection, hides the host bar, and installs back and select-all title actions. Leaving
        // hides every sheet and the mask and restores the section title.
        resetTitleView();
        DocumentBaseAdapter adapter = ((IRootFragment) mCurrentFragment).getAdapter();
        // The picker is cleared before the adapter changes mode, so a new multi-select starts with
        // no carried-over selection.
        adapter.getPicker().removeAllData(); // 清空已点选的对象，不会重置表格
        adapter.setEditModel(modelStatus);  // 使表格控件进入/退出编辑模式
        if (modelStatus) {
            // The count title is written only when the picker is not empty. Otherwise the title
            // stays until onDocumentChecked writes it.
            if (adapter.getPicker().getCount() > 0) {
                mTitle.setTitleText(getString(R.string.selected_count, String.valueOf(adapter.getPicker().getCount())));//顶部标题
            }
            // 显示底部按钮
            onBottomBarSwitch(adapter.getPicker(), true);
            switchAddFilesDialog(false);
            if (mActivity != null)
                mActivity.showOrHideBottomBar(false);
            mTitle.setBackDrawable(R.mipmap.icon_back_black);
            // Back in multi-select logs a section-specific label and then calls this method with
            // false, so exit follows the same path as any other exit.
            mTitle.setBackClickListener(v -> {
                if (getParentId() != null) {
                    switch (getParentId()) {
                        case "root":
                            AbstractBaseActivity.sendActionEvent("文档", "企业文档-多选-返回");
                            break;
                        case "my":
                            AbstractBaseActivity.sendActionEvent("文档", "我的网盘-多选-返回");
                            break;
                        case "circulations":
                            AbstractBaseActivity.sendActionEvent("文档", "文档传阅-多选-返回");
                            break;
                        case "recycle_bin":
                            AbstractBaseActivity.sendActionEvent("文档", "回收站-多选-返回");
                            break;
                        case "favorite":
                            AbstractBaseActivity.sendActionEvent("文档", "收藏夹-多选-返回");
                            break;
                        case "my_share":
                            AbstractBaseActivity.sendActionEvent("文档", "我的分享-多选-返回");
                            break;
                        default:
                            break;
                    }
                }
                switchToMultiSelectModel(titleText, false);
            });
            mTitle.setRightText(getString(R.string.string_all_pick));
            // The right text works as a toggle. If it reads select-all, it flips to cancel-all and
            // selects every item; otherwise it flips back and clears the selection.
            mTitle.setTvRightClickListener(v -> {
                if (getString(R.string.string_all_pick).equals(mTitle.getRightText())) {
                    if (getParentId() != null) {
                        switch (getParentId()) {
                            case "root":
                                AbstractBaseActivity.sendActionEvent("文档", "企业文档-多选-全选");
                                break;
                            case "my":
                                AbstractBaseActivity.sendActionEvent("文档", "我的网盘-多选-全选");
                                break;
                            case "circulations":
                                AbstractBaseActivity.sendActionEvent("文档", "文档传阅-多选-全选");
                                break;
                            case "recycle_bin":
                                AbstractBaseActivity.sendActionEvent("文档", "回收站-多选-全选");
                                break;
                            case "favorite":
                                AbstractBaseActivity.sendActionEvent("文档", "收藏夹-多选-全选");
                                break;
                            case "my_share":
                                AbstractBaseActivity.sendActionEvent("文档", "我的分享-多选-全选");
                                break;
                            default:
                                break;
                        }
                    }
                    mTitle.setRightText(getString(R.string.string_cancel_all_pick));
                    switchAllPickModel(true);
                } else {
                    mTitle.setRightText(getString(R.string.string_all_pick));
                    switchAllPickModel(false);
                }
            });
        } else {
            onBottomBarSwitch(null, false);
            if (mActivity != null)
                mActivity.showOrHideBottomBar(true);
            resetDocumentTitle(titleText);
            mask_layout.setVisibility(View.GONE);
            shareView.showOrHideView(null, false);
            documentSecurity.showOrHideView(null, false);
        }
        // While the add-files panel is open, the flag is left alone, so the true value set by
        // switchAddFilesDialog survives the exit call it makes.
        if (mLayoutAddFiles.getVisibility() != View.VISIBLE)
            setMultiFlag(modelStatus);
    }

    /**
     * Restores the title for the current folder level. At a section root, or when titleText is the
     * enterprise label, it shows the section name with the menu icon that opens the section
     * drop-down. Deeper folders show the folder name with a back arrow that goes to the activity's
     * back handling.
     */
    public void resetDocumentTitle(String titleText) {
        if (mCurrentFragment == null) {
            return;
        }
        // Takes the section index from the drop-down, so the title and the later button setup
        // follow what the drop-down shows.
        mCurrentDocumentType = mSelectView.getCurrentPosition();
        if (((IRootFragment) mCurrentFragment).isRoot() || (titleText != null && titleText.equals(getString(R.string.string_enterprise_document)))) {
            mTitle.setTitleText(mDocumentTypes.get(mCurrentDocumentType).getText());
            mTitle.setBackDrawable(R.mipmap.icon_function_menu);
            mTitle.setBackClickListener(v -> {
                mLayoutAddFiles.setVisibility(View.GONE);
                layout_sort.closeSelectDialog();
                switchToMultiSelectModel(mTitle.getTitleText(), false);
                mask_layout.setVisibility(View.GONE);
                shareView.showOrHideView(null, false);
                documentSecurity.showOrHideView(null, false);
                mSelectView.changeDialogStatus();
            });
        } else {
            mTitle.setTitleText(titleText);
            mTitle.setBackDrawable(R.mipmap.icon_back_black);
            mTitle.setBackClickListener(v -> {
                if (mActivity != null) {
                    mActivity.onBackPressed();
                } else {
                    Objects.requireNonNull(getActivity()).onBackPressed();
                }
            });
        }
        setTitleRightButton();
    }

    /**
     * Sets the edit and add icons for the current section. currentPosition is captured once, so
     * the click listeners act on the section that was current when they were installed.
     */
    private void setTitleRightButton() {
        final int currentPosition = mSelectView.getCurrentPosition();
        // 右上角的编辑按钮（进入多选模式）
        if ((mCurrentDocumentType == TYPE_MY_SHARE && mCurrentFragment.getChildFragmentManager().getBackStackEntryCount() == 1) || (mCurrentDocumentType == TYPE_OTHERS_SHARE && mCurrentFragment.getChildFragmentManager().getBackStackEntryCount() < 1)) {
            mTitle.setRightDrawable(-1);
        } else {
            mTitle.setRightDrawable(R.mipmap.icon_edit);
            mTitle.setIVRightClickListener(v -> {
                if (mActivity != null)
                    mActivity.showOrHideBottomBar(false);
                switch (currentPosition) {
                    case TYPE_NET_DISK:
                        AbstractBaseActivity.sendActionEvent("文档", "我的网盘-多选");
                        break;
                    case TYPE_ENTERPRISE_DOCUMENT:
                        AbstractBaseActivity.sendActionEvent("文档", "企业文档-多选");
                        break;
                    case TYPE_DOCUMENT_CIRCULATION:
                        AbstractBaseActivity.sendActionEvent("文档", "文档传阅-多选");
                        break;
                    case TYPE_MY_SHARE:
                        AbstractBaseActivity.sendActionEvent("文档", "我的分享-多选");
                        break;
                    case TYPE_MY_FAVORITE:
                        AbstractBaseActivity.sendActionEvent("文档", "我的收藏-多选");
                        break;
                    case TYPE_RECYCLE_BIN:
                        AbstractBaseActivity.sendActionEvent("文档", "回收站-多选");
                        break;
                    default:
                        break;
                }
                switchToMultiSelectModel(mTitle.getTitleText(), true); // 单击编辑按钮只开启多选，不关闭多选
                mLayoutAddFiles.setVisibility(View.GONE);
                mSelectView.closeSelectDialog();
                layout_sort.closeSelectDialog();
            });
        }
        // The add icon appears only for the net disk, enterprise documents and circulation. The
        // other sections clear it with -1.
        if ((TYPE_NET_DISK != currentPosition && TYPE_ENTERPRISE_DOCUMENT != currentPosition && TYPE_DOCUMENT_CIRCULATION != currentPosition)) {
            mTitle.setRightSecondDrawable(-1);
        } else {
            mTitle.setRightSecondDrawable(R.mipmap.icon_add_border);
            mTitle.setIVSecondRightClickListener(v -> {
                // For enterprise documents and the net disk, the add icon toggles the add-files
                // panel together with the mask. For circulation it opens the activity that starts
                // a new circulation.
                if (TYPE_ENTERPRISE_DOCUMENT == currentPosition) {

                    AbstractBaseActivity.sendActionEvent("文档", "企业文档-加号");
                    if (mLayoutAddFiles.getVisibility() == View.VISIBLE) {
                        switchAddFilesDialog(false);
                        mask_layout.setVisibility(View.GONE);
                    } else {
                        switchAddFilesDialog(true);
                        mask_layout.setVisibility(View.VISIBLE);
                    }
                } else if (TYPE_NET_DISK == currentPosition) {

                    AbstractBaseActivity.sendActionEvent("文档", "我的网盘-加号");
                    if (mLayoutAddFiles.getVisibility() == View.VISIBLE) {
                        switchAddFilesDialog(false);
                        mask_layout.setVisibility(View.GONE);
                    } else {
                        switchAddFilesDialog(true);
                        mask_layout.setVisibility(View.VISIBLE);
                    }
                } else {

                    AbstractBaseActivity.sendActionEvent("文档", "文档传阅-加号");
                    IntentUtils.startActivity(getActivity(), StartCircularizeActivity.class);
                }
            });
        }
    }

    /**
     * Enters or leaves the single-item mode used by an item's arrow. Entering clears the title
     * icons, hides the host bar and closes the add-files panel. Leaving hides both sheets and
     * restores the title. Both paths then update the bottom bar and the single-select flag.
     */
    public void switchToSingleSelectModel(final String titleText, DocumentPicker adapterPicker, boolean modelStatus) {
        // 进入/退出单选模式
        resetTitleView();
        if (!modelStatus) {
            shareView.showOrHideView(adapterPicker, false);
            documentSecurity.showOrHideView(adapterPicker, false);
            resetDocumentTitle(titleText);

            if (mActivity != null)
                mActivity.showOrHideBottomBar(true);
        } else {

            if (getParentId() != null) {
                switch (getParentId()) {
                    case "root":
                        AbstractBaseActivity.sendActionEvent("文档", "企业文档-点击向下箭头");
                        break;
                    case "my":
                        AbstractBaseActivity.sendActionEvent("文档", "我的网盘-点击向下箭头");
                        break;
                    case "my_share":
                        AbstractBaseActivity.sendActionEvent("文档", "我的分享-点击向下箭头");
                        break;
                    case "favorite":
                        AbstractBaseActivity.sendActionEvent("文档", "收藏夹-点击向下箭头");
                        break;
                    case "recycle_bin":
                        AbstractBaseActivity.sendActionEvent("文档", "回收站-点击向下箭头");
                        break;
                    default:
                        break;
                }
            }
            mTitle.setRightSecondDrawable(-1);
            mTitle.setRightDrawable(-1);
            mTitle.setBackDrawable(R.mipmap.icon_back_black);
            // Back in single mode closes the sheets, leaves the mode, and tells the adapter to
            // clear its single selection.
            mTitle.setBackClickListener(v -> {
                shareView.showOrHideView(null, false);
                documentSecurity.showOrHideView(null, false);
                switchToSingleSelectModel(titleText, null, false);
                notifyAdapterExitSingleModel();
            });
            if (mActivity != null)
                mActivity.showOrHideBottomBar(false);
            switchAddFilesDialog(false);
        }
        onBottomBarSwitch(adapterPicker, modelStatus);
        setSingleFlag(modelStatus);
    }

    /**
     * Casts without a check, so a root that is not an IRootFragment throws ClassCastException
     * here.
     */
    public void notifyAdapterExitSingleModel() {
        ((IRootFragment) mCurrentFragment).getAdapter().exitSingleModel();
    }

    public void switchAllPickModel(boolean isAllPick) {
        ((IRootFragment) mCurrentFragment).getAdapter().switchAllPickModel(isAllPick);
    }

    /**
     * 选中对象
     *
     * @param documentPicker
     */
    @Override
    public void onDocumentChecked(DocumentPicker documentPicker) {
        // 更新底部操作栏和右上方的已选择数量
        onBottomBarSwitch(documentPicker, true);
        // Checking an item closes the add-files panel, which would otherwise stay over the bottom
        // bar, and keeps the host bar hidden while a selection exists.
        if (mLayoutAddFiles.getVisibility() == View.VISIBLE) {
            switchAddFilesDialog(false);
        }
        if (mActivity != null)
            mActivity.showOrHideBottomBar(false);
        // The title shows the current count. When every list item is checked, for example 5 of 5,
        // the right action becomes cancel-all; a count of 0 never does.
        mTitle.setTitleText(getString(R.string.selected_count, String.valueOf(documentPicker.getCount())));

        // 全选 -> 取消全选
        if (0 != documentPicker.getCount() && documentPicker.getCount() == ((IRootFragment) mCurrentFragment).getAdapter().getList().size()) {
            mTitle.setRightText(getString(R.string.string_cancel_all_pick));
        }
    }

    /**
     * After an uncheck the selection can no longer be complete, so the right action always goes
     * back to select-all.
     */
    @Override
    public void onDocumentUnChecked(DocumentPicker documentPicker) {
        // 取消一个单选项
        onBottomBarSwitch(documentPicker, true);
        if (mLayoutAddFiles.getVisibility() == View.VISIBLE) {
            switchAddFilesDialog(false);
        }
        if (mActivity != null)
            mActivity.showOrHideBottomBar(false);
        mTitle.setTitleText(getString(R.string.selected_count, String.valueOf(documentPicker.getCount())));
        mTitle.setRightText(getString(R.string.string_all_pick));
    }

    /**
     * 点击某一个文件时响应的动作——动作菜单的切换，UI的切换（转到就地编辑）
     *
     * @param selectedPicker
     * @param isShow
     */
    public void onBottomBarSwitch(DocumentPicker selectedPicker, boolean isShow) {
        // Chooses the bottom bar from the drop-down's current section. Circulation, recycle bin,
        // my-share at its root and others-share each have their own bar. Every other case,
        // including my-share below its root, uses the option grid. The mask follows isShow in
        // every branch except the grid branch.
        int currentPosition = mSelectView.getCurrentPosition();
        if (currentPosition == TYPE_DOCUMENT_CIRCULATION) {  // 处于“文档传阅”界面
            mLayoutCirculation.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mLayoutRecycleBin.setVisibility(View.GONE);
            mLayoutMyShare.setVisibility(View.GONE);
            mDocumentOption.showOrHideView(selectedPicker, false, false);
            shareView.showOrHideView(selectedPicker, false);
            documentSecurity.showOrHideView(selectedPicker, false);
            mask_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mLayoutOtherShares.setVisibility(View.GONE);
        } else if (currentPosition == TYPE_RECYCLE_BIN) {  // 处于“回收站"界面
            mLayoutCirculation.setVisibility(View.GONE);
            mLayoutRecycleBin.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mDocumentOption.showOrHideView(selectedPicker, false, false);
            shareView.showOrHideView(selectedPicker, false);
            documentSecurity.showOrHideView(selectedPicker, false);
            mask_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mLayoutMyShare.setVisibility(View.GONE);
            mLayoutOtherShares.setVisibility(View.GONE);
        } else if (currentPosition == TYPE_MY_SHARE && ((IRootFragment) mCurrentFragment).isRoot()) {  // 处于"我的分享"界面
            mLayoutMyShare.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mLayoutOtherShares.setVisibility(View.GONE);
            mLayoutCirculation.setVisibility(View.GONE);
            mLayoutRecycleBin.setVisibility(View.GONE);
            mDocumentOption.showOrHideView(selectedPicker, false, false);
            shareView.showOrHideView(selectedPicker, false);
            documentSecurity.showOrHideView(selectedPicker, false);
            mask_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // With more than one share selected, the detail and copy-link buttons are hidden; with
            // exactly one they are shown. When isShow is false their visibility is left as it was.
            if (isShow && selectedPicker.getBaseNodeList().size() > 1) {  // 选中多个分享
                mTvViewDetail.setVisibility(View.GONE);
                mTvCopyLink.setVisibility(View.GONE);
            } else if (isShow && selectedPicker.getBaseNodeList().size() == 1) {  // 选中单个分享
                mTvViewDetail.setVisibility(View.VISIBLE);
                mTvCopyLink.setVisibility(View.VISIBLE);
            }
        } else if (currentPosition == TYPE_OTHERS_SHARE) {  // 处于“他人分享”界面
            // shareRights stays empty unless the current fragment is the others-share root, so
            // download looks greyed out for any other fragment.
            String shareRights = "";
            if (mCurrentFragment instanceof OthersShareRootFragment) {
                shareRights = ((OthersShareRootFragment) mCurrentFragment).getShareRights();
            }
            mSharePreview.setVisibility(View.GONE);
            mShareCopy.setVisibility(View.GONE);
            mShareDownload.setVisibility(View.VISIBLE);
            if (isShow && shareRights.contains("110106")) {  // 分享权限包含110106，此时下载按钮可用
                Drawable top = getResources().getDrawable(R.mipmap.download_black);
                mShareDownload.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                mShareDownload.setTextColor(TApplication.getApplication().getColor(R.color.textColor_black_333333));
            } else {  // 否则下载按钮置灰
                Drawable top = getResources().getDrawable(R.mipmap.download_grey);
                mShareDownload.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                mShareDownload.setTextColor(TApplication.getApplication().getColor(R.color.textColor_grey_999999));
            }
            mLayoutOtherShares.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mLayoutCirculation.setVisibility(View.GONE);
            mLayoutRecycleBin.setVisibility(View.GONE);
            mLayoutMyShare.setVisibility(View.GONE);
            mDocumentOption.showOrHideView(selectedPicker, false, false);
            shareView.showOrHideView(selectedPicker, false);
            documentSecurity.showOrHideView(selectedPicker, false);
            mask_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            mLayoutRecycleBin.setVisibility(View.GONE);
            mLayoutOtherShares.setVisibility(View.GONE);
            mLayoutCirculation.setVisibility(View.GONE);
            // A single selected enterprise node of type 1 first asks the server whether the user
            // manages it. The grid opens with the admin flag true only when the response carries
            // isAdmin 1. Any other response, or data that fails to parse, leaves the flag false.
            if (isShow && currentPosition == TYPE_ENTERPRISE_DOCUMENT && selectedPicker != null && selectedPicker.getBaseNodeList().size() == 1 && ((BaseNode) selectedPicker.getBaseNodeList().get(0)).getType() == 1) {
                showLoading();
                mDocumentDao.judgeFileManger(((BaseNode) selectedPicker.getBaseNodeList().get(0)).getId())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(responseObject -> {
                    if (responseObject != null && "000000".equals(responseObject.getResultCode())) {
                        int isAdmin=0;
                        try {
                            final JSONObject jsonObject = new JSONObject(responseObject.getData());
                            isAdmin = jsonObject.getInt("isAdmin");
                        } catch (JSONException e) {
                            LogUtils.e(e.getMessage());
                        }
                        if (isAdmin==1) {
                            mDocumentOption.showOrHideView(selectedPicker, isShow, true);
                        } else {
                            mDocumentOption.showOrHideView(selectedPicker, isShow, false);
                        }
                    }else{
                        mDocumentOption.showOrHideView(selectedPicker, isShow, false);
                    }
                    dismissLoading();
                }, throwable -> {
                    dismissLoading();
                    showErrorMsg("DocumentFragment##saveSecuritySetting" + throwable.getMessage());
                });
            } else {
                mDocumentOption.showOrHideView(selectedPicker, isShow, false);
            }

            // When the grid closes, the mask stays visible if the share or security sheet is still
            // showing, so closing the grid for a sheet keeps the background dimmed.
            if (isShow) {
                shareView.showOrHideView(selectedPicker, false);
                documentSecurity.showOrHideView(selectedPicker, false);
                mask_layout.setVisibility(View.VISIBLE);
            } else {
                if (!shareView.isShow() && !documentSecurity.isShow()) {
                    mask_layout.setVisibility(View.GONE);
                } else {
                    mask_layout.setVisibility(View.VISIBLE);
                }
            }
            mLayoutMyShare.setVisibility(View.GONE);
        }

    }

    /**
     * 视图上的各种按钮的监听事件在这里
     *
     * @param view
     */
    @OnClick({2131297516, 2131297458, 2131297438, 2131297527, 2131297544, 2131297447, 2131297441, 2131297540,
            2131297536, 2131297538, 2131296898, 2131297255})
    public void onBottomButtonClick(View view) {
        // Handles the bottom-bar and header buttons bound by the annotation, dispatching on the
        // clicked view id.
        switch (view.getId()) {
            // The sort button closes the section drop-down, the add-files panel, the mask and any
            // select mode before it toggles the sort drop-down, so only one overlay is open at a
            // time.
            case R.id.sort_ImageButton:

                mSelectView.closeSelectDialog();
                mLayoutAddFiles.setVisibility(View.GONE);
                mask_layout.setVisibility(View.GONE);
                exitEditModel();
                layout_sort.changeDialogStatus();

                break;
            case R.id.layout_search:
                Bundle bundle = new Bundle();
                // The search screen gets the current section index so it can start in the same
                // section.
                bundle.putInt("default", mCurrentDocumentType);
                if ("root".equals(getParentId())) {
                    AbstractBaseActivity.sendActionEvent("文档", "企业文档-搜索文件");
                } else if ("my".equals(getParentId())) {
                    AbstractBaseActivity.sendActionEvent("文档", "我的网盘-搜索文件");
                }
                IntentUtils.startActivity(getActivity(), DocumentSearchActivity.class, bundle);
                break;
            case R.id.tv_share_view_log:
                // 我的分享下方箭头操作——查看详情
                if (((MyShareRootFragment) mCurrentFragment).getAdapter().ismEditModel()) {
                    AbstractBaseActivity.sendActionEvent("文档", "我的分享-多选-查看详情");
                } else {
                    AbstractBaseActivity.sendActionEvent("文档", "我的分享-点击向下箭头-查看详情");
                }
                ((MyShareRootFragment) mCurrentFragment).viewDetail();
                break;
            case R.id.tv_copy_url:
                // 我的分享下方箭头操作——复制链接
                if (((MyShareRootFragment) mCurrentFragment).getAdapter().ismEditModel()) {
                    AbstractBaseActivity.sendActionEvent("文档", "我的分享-多选-复制链接");
                } else {
                    AbstractBaseActivity.sendActionEvent("文档", "我的分享-点击向下箭头-复制链接");
                }
                ((MyShareRootFragment) mCurrentFragment).copyLink();

                break;
            case R.id.tv_share_download:
                // 他人分享下方箭头操作——下载
                if ((mCurrentFragment instanceof OthersShareRootFragment) && ((OthersShareRootFragment) mCurrentFragment).getShareRights().contains("110106")) {
                    AbstractBaseActivity.sendActionEvent("文档", "他人分享-下载");
                    ((OthersShareRootFragment) mCurrentFragment).downloadDocument();
                }
                break;
            case R.id.tv_share_preview:
                // 他人分享下方箭头操作——预览
                if (mCurrentFragment instanceof OthersShareRootFragment) {
                    AbstractBaseActivity.sendActionEvent("文档", "他人分享-预览");
                    ((OthersShareRootFragment) mCurrentFragment).previewDocument();
                }
                break;
            case R.id.tv_recover:
                // 回收站操作-恢复
                if (((RecyclerBinRootFragment) mCurrentFragment).getAdapter().ismEditModel()) {
                    AbstractBaseActivity.sendActionEvent("文档", "回收站-多选-恢复");
                } else {
                    AbstractBaseActivity.sendActionEvent("文档", "回收站-点击向下箭头-恢复");
                }
                ((RecyclerBinRootFragment) mCurrentFragment).recoverDocument();
                break;
            case R.id.tv_circulation_delete:
                // 删除选中的传阅
                if (mCurrentFragment instanceof CirculationFragment) {
                    AbstractBaseActivity.sendActionEvent("文档", "文档传阅-多选-删除");
                    ((CirculationFragment) mCurrentFragment).deleteCirculation();
                    // After deleting circulations, select mode is ended at once. The other bar
                    // actions leave that to the child fragments.
                    this.exitEditModel();
                }
                break;
            case R.id.tv_delete:
                // 回收站操作-彻底删除
                if (mCurrentFragment instanceof RecyclerBinRootFragment) {
                    if (((RecyclerBinRootFragment) mCurrentFragment).getAdapter().ismEditModel()) {
                        AbstractBaseActivity.sendActionEvent("文档", "回收站-多选-删除");
                    } else {
                        AbstractBaseActivity.sendActionEvent("文档", "回收站-点击向下箭头-删除");
                    }
                    ((RecyclerBinRootFragment) mCurrentFragment).deleteDocument();
                }
                break;
            case R.id.tv_revoke:
                // 我的分享的操作-撤销分享
                if (((MyShareRootFragment) mCurrentFragment).getAdapter().ismEditModel()) {
                    AbstractBaseActivity.sendActionEvent("文档", "我的分享-多选-撤销");
                } else {
                    AbstractBaseActivity.sendActionEvent("文档", "我的分享-点击向下箭头-撤销");
                }
                if (mActivity != null) {
                    // Revoking asks for confirmation in a popup. The revoke runs only from the
                    // popup's confirm callback.
                    PopupWindows.showSimplePopWindow(mActivity, "确认撤销分享吗？", null, new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}, v -> {
                        ((MyShareRootFragment) mCurrentFragment).revokeMyShare();
                    });
                } else {
                    PopupWindows.showSimplePopWindow(getActivity(), "确认撤销分享吗？", null, new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}, v -> {
                        ((MyShareRootFragment) mCurrentFragment).revokeMyShare();
                    });
                }
                break;
            case R.id.tv_share_copy:
                // 他人分享的操作-复制
                if (mCurrentFragment instanceof OthersShareRootFragment) {
                    AbstractBaseActivity.sendActionEvent("文档", "他人分享-复制");
                    ((OthersShareRootFragment) mCurrentFragment).copyDocument();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // Keeps at most one loading dialog: a second showLoading while one is open does nothing,
        // and dismissLoading only cancels an open dialog.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(mActivity, "");
        }
    }

    @Override
    public void dismissLoading() {
        if (LoadingDialogs.isShow()) {
            LoadingDialogs.cancelDialog();
        }
    }

    /**
     * Leaves whichever select mode is active, checking multi-select first. The title is reset to
     * the child tree's parent name, or to null when there is no child tree.
     */
    public void exitEditModel() {
        DocumentTreeFragment fragment = ((IRootFragment) mCurrentFragment).getChildFragment();
        String mParentName = fragment == null ? null : fragment.getParentName();
        if (isMultiFlag()) {
            switchToMultiSelectModel(mParentName, false);
        } else if (isSingleFlag()) {
            shareView.showOrHideView(null, false);
            switchToSingleSelectModel(mParentName, null, false);
            notifyAdapterExitSingleModel();
        }
    }

    /**
     * Clears the title's right text, right icons, title click listener and title drawable, and
     * sets the back arrow, before a mode switch installs its own actions.
     */
    private void resetTitleView() {
        mTitle.setBackDrawable(R.mipmap.icon_back_black);
        mTitle.setRightText("");
        mTitle.setRightDrawable(-1);
        mTitle.setRightSecondDrawable(-1);
        mTitle.clearTitleClickListener();
        mTitle.setTitleDrawableRight(-1);
    }

    @Override
    public DocumentTreeFragment getChildFragment() {
        return null;
    }

    @Override
    public DocumentBaseAdapter getAdapter() {
        return null;
    }

    @Override
    public boolean popFragment() {
        if (mCurrentFragment instanceof IRootFragment) {
            return ((IRootFragment) mCurrentFragment).popFragment();
        }
        return false;
    }

    /**
     * 设置当前文档类型
     */
    public void setCurrentPosition(int currentDocumentType) {
        // Only records the section. The drop-down and the visible child catch up in
        // onHiddenChanged the next time this fragment is shown.
        mCurrentDocumentType = currentDocumentType;
    }

    /**
     * 处于文档传阅时，更新传阅状态
     */
    public void dataResult() {
        // Updates circulation status only while the circulation section and its fragment are both
        // current.
        if (mCurrentDocumentType==TYPE_DOCUMENT_CIRCULATION&&mCurrentFragment instanceof CirculationFragment) {
            ((CirculationFragment) mCurrentFragment).updateCirStatus();
        }
    }

    @Override
    public boolean isRoot(){
        // The container always counts as a root, whatever folder its child fragment is showing.
        return true;
    }

    public void selectShare(String userInfo) {
        // Relies on onShareUserClick having filled shareParams. The chosen user is added to that
        // same map and the colleague share is sent.
        shareParams.put("shareUserInfo",userInfo);
        workmateShare(shareParams);
    }

    /**
     * Multi-select flag, written by switchAddFilesDialog and switchToMultiSelectModel and read by
     * exitEditModel to pick the exit path.
     */
    public boolean isMultiFlag() {
        return mMultiFlag;
    }

    public void setMultiFlag(boolean multiFlag) {
        mMultiFlag = multiFlag;
    }

    /**
     * Single-select flag, written only by switchToSingleSelectModel and read by exitEditModel when
     * multi-select is not active.
     */
    public boolean isSingleFlag() {
        return mSingleFlag;
    }

    public void setSingleFlag(boolean singleFlag) {
        mSingleFlag = singleFlag;
    }
}
