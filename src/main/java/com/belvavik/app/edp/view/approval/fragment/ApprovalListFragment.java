/*
 * Shows one type of approval-form list as a pull-to-refresh, paged list, with batch agree/disagree
 * on selected forms. Network results reach the adapter through the presenter's view callbacks, and
 * a background thread also writes them into the local database; when offline, a refresh reads that
 * cache instead. The type must be set before the view is created, because the adapter is built
 * with it, and the host must be an ApprovalListActivity, because the fragment casts to it to push
 * unread counts and title state. A batch action runs in order: choose forms, enter an opinion,
 * enter a password, validate it, submit, then show the result and refresh. The isLoading flag
 * blocks overlapping network loads until the presenter calls onLoadApprovalComplete.
 */
package com.belvavik.app.edp.view.approval.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.ApprovalForm;
import com.belvavik.app.edp.beans.ApprovalReadCountBean;
import com.belvavik.app.edp.beans.ErrorFormBean;
import com.belvavik.app.edp.beans.vo.ApprovalFormVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.greendao.DaoSession;
import com.belvavik.app.edp.presenter.ApprovalListPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.NetWorkTypeUtils;
import com.belvavik.app.edp.utils.PopupWindowsUtils;
import com.belvavik.app.edp.view.approval.ApprovalDetailActivity;
import com.belvavik.app.edp.view.approval.ApprovalListActivity;
import com.belvavik.app.edp.view.approval.StartApprovalActivity;
import com.belvavik.app.edp.view.approval.adapter.ApprovalListAdapter;
import com.belvavik.app.edp.view.approval.iview.IApprovalListView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.footer.CustomerFooter;
import com.belvavik.app.edp.view.customerview.smartrefresh.header.CustomerHeader;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnLoadMoreListener;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnRefreshListener;
import com.belvavik.jcsealsdk.view.PasswordKeyboardView;
import com.belvavik.jcsealsdk.view.SealPswView;

import java.util.List;
import java.util.Objects;

/**
 * 审批流程-审批列表fragment
 */

public class ApprovalListFragment extends AbstractBaseFragment implements IApprovalListView, ApprovalListAdapter.OnApprovalItemClickListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply that carries data takes the list
     * out of batch mode.
     */
    public static final int RQC_SEAL_SIGN = 1;
    public static final String KEY_FORM_VERSION_ID = "id";
    /**
     * Passed to SystemUtils.isFastAction when the opinion confirm button is tapped; the password
     * step opens only when that call returns true.
     */
    private final int mDoubleClickTime = 1;
    @BindView(R.id.rv_approval)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_approval_form)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_batch_operation)
    LinearLayout mLayoutBatch;
    private ApprovalListPresenter mPresenter;
    private ApprovalListAdapter mAdapter;
    /**
     * Status filter sent with every list request. onStatusChange sets it from the chosen status,
     * and pageSelect and onHiddenChanged reset it to "".
     */
    private String mCondition;
    /**
     * List type. It picks the server list and the database cache rows, the filter mapping in
     * onStatusChange (types 1 to 3), and which unread counter a tap lowers (0 for pending, 3 for
     * CC-to-me).
     */
    private int mType;
    /**
     * The opinion dialog object is reused, but its content view is inflated again on each
     * inputOpinion call.
     */
    private Dialog mInputOpinionDialog;
    /**
     * Set back to null when the dialog is dismissed, so the next inputPassword call builds a fresh
     * dialog with an empty password.
     */
    private Dialog mInputPasswordDialog;
    /**
     * 1 for agree and 0 for disagree. It is kept here because the submit call happens later, after
     * the password check returns.
     */
    private int batchFlag;
    /**
     * Comma-joined ids of the selected forms, without a trailing comma. Built in doBatchApproval
     * and sent on submit.
     */
    private String selectedIds;
    /**
     * True from the start of a network list request until onLoadApprovalComplete. Refresh and
     * load-more both skip requesting while it is set.
     */
    private boolean isLoading;
    /**
     * Opinion text taken from the opinion dialog. It is held until the password check succeeds.
     */
    private String mOpinion;
    /**
     * Latest counts from the server. A tap on an unread form lowers them locally before the next
     * fetch.
     */
    private int mUnreadCount, mCCMeUnreadCount;
    private ApprovalListActivity mActivity;
    /**
     * Page number reported by the most recent list response.
     */
    private int currentPage;//当前页码

    @BindView(R.id.empty_view)
    RelativeLayout empty_view;
    @BindView(R.id.rl_mk_loader)
    RelativeLayout mProgress;

    @BindView(R.id.img)
    ImageView img;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws if the fragment is hosted by any other activity; unread counts and title
        // changes are sent through this reference.
        mActivity = (ApprovalListActivity) getActivity();
        // The adapter reads mType only here, so setType must be called before the view is created.
        mAdapter = new ApprovalListAdapter(getActivity(), mType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnApprovalItemClickListener(this);
        Glide.with(this).load(R.mipmap.loading).into(img);
        /**
         * 关闭纯滚动模式，使用下拉刷新样式
         */
        mRefreshLayout.setEnablePureScrollMode(false);
        //采用自定义的下拉刷新HEADER
        mRefreshLayout.setRefreshHeader(new CustomerHeader(getContext()));
        //采用自定义的上拉加载FOOTER
        mRefreshLayout.setRefreshFooter(new CustomerFooter(getContext()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Posting with a zero delay runs the request after the refresh callback has
                // returned, not inside it.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Offline refresh reads cached rows for mType from the database. It does
                        // not set isLoading, so it is not blocked by a running network load.
                        if (NetWorkTypeUtils.isNetworkAvailable(mActivity)) {
                            // mPresenter is created at the end of onViewCreated. This check also
                            // stops a second request while one is still loading.
                            if (!isLoading && mPresenter != null) {
                                isLoading = true;
                                /**
                                 * 获取审批未读数量
                                 */
                                mPresenter.getApprovalReadOrUnreadCount(GlobalInfoEDP.getInstance().getCompanyId(), GlobalInfoEDP.getInstance().getUserId());
                                // A refresh always asks for the first 20 rows (offset 0) with the
                                // refresh flag set, and it also refreshes the unread counts.
                                mPresenter.getApprovalFormList(mType, null, 0, 20, mCondition, true);
                            }
                        } else {
                            mPresenter.getApprovalFormListFromDatabase(mType, true);
                        }
                        // Re-enables load-more after each refresh, whichever source was used.
                        mRefreshLayout.setNoMoreData(false);
                    }
                }, 0);
            }
        });
        /**
         * 上拉加载更多
         */
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more waits one second before it requests.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more has no offline fallback: when offline or still loading,
                        // nothing is requested.
                        if (!isLoading && NetWorkTypeUtils.isNetworkAvailable(mActivity)) {
                            isLoading = true;
                            /**
                             * 获取审批未读数量
                             */
                            mPresenter.getApprovalReadOrUnreadCount(GlobalInfoEDP.getInstance().getCompanyId(), GlobalInfoEDP.getInstance().getUserId());
                            // The offset is the number of rows already shown. For example, with 40
                            // rows shown the request is offset 40, size 20, and not a refresh.
                            mPresenter.getApprovalFormList(mType, null, mAdapter.getItemCount(), 20, mCondition, false);
                        }
                    }
                }, 1000);
            }
        });
        // Created after the listeners are set. Callers such as pageSelect and onResume check it
        // for null.
        mPresenter = new ApprovalListPresenter(this);
        LogUtils.i("kaishiqingiqu", "请求数据5");
    }

    /**
     * Left empty; the progress overlay is shown through onShowApprovalProgress instead.
     */
    @Override
    public void showLoading() {
    }

    /**
     * 显示加载进度
     */
    @Override
    public void onShowApprovalProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 切换fragment刷新数据
     */
    public void pageSelect() {
        // Switching pages leaves batch mode and clears the filter. autoRefresh then runs the
        // onRefresh listener set up in onViewCreated.
        exitBatchMode();
        mCondition = "";
        if (mRefreshLayout != null&&mPresenter!=null) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 关闭加载进度
     */
    @Override
    public void dismissLoading() {
        // Stops both the refresh and the load-more animations, and hides the progress overlay.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.finishLoadMore();
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clears the filter on both hide and show without reloading, so the next request runs
        // unfiltered.
        mCondition = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mPresenter!=null) {
            // On resume the list reloads from offset 0 and keeps its current length. For example,
            // with 60 rows shown it asks for 60; with none shown it asks for 20.
            if (mAdapter.getItemCount() == 0) {
                mPresenter.getApprovalFormList(mType, null, 0, 20, mCondition, true);
            } else {
                mPresenter.getApprovalFormList(mType, null, 0, mAdapter.getItemCount(), mCondition, true);
            }
            /**
             * 获取审批未读数量
             */
            mPresenter.getApprovalReadOrUnreadCount(GlobalInfoEDP.getInstance().getCompanyId(), GlobalInfoEDP.getInstance().getUserId());
        }
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_approval_list;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void showApprovalFormList(boolean isRefresh, ApprovalFormVo vo, boolean isLoadMore) {
        // A refresh with null rows shows the empty view even if the adapter still holds older
        // rows, and it stops load-more.
        if(isRefresh&&vo.getRows()==null){
            mRecyclerView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            mRefreshLayout.setNoMoreData(true);
            return;
        }
        /**
         * 如果首次就没数据，直接显示暂无数据
         */
        if(vo.getRows()==null&&mAdapter.getItemCount()==0){
            mRecyclerView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            mRefreshLayout.setNoMoreData(true);
            return;
        }
        // Reached when rows exist, or on a non-refresh response with null rows while items are
        // already shown. In the second case vo still goes to the adapter.
        mRecyclerView.setVisibility(View.VISIBLE);
        empty_view.setVisibility(View.GONE);
        currentPage = vo.getCunrrentPage();
        // The refresh flag is passed straight through to the adapter together with the response.
        mAdapter.setData(vo, isRefresh);
        //采用插入或者替换的方式
        new Thread(() -> {
            // Database writes run on a new thread so the UI thread is not blocked. The same vo and
            // rows already given to the adapter are changed here.
            DaoSession daoSession = GreenDaoHelper.getDaoSession();
            if (vo.getRows() != null) {
                for (ApprovalForm approvalForm : vo.getRows()) {
                    // The cache key joins the form id with the list type. For example, id "1057"
                    // in type 2 becomes "10572", so one form can be cached once per list type.
                    approvalForm.setUniqueId(approvalForm.getId() + mType);
                    approvalForm.setType(mType);
                    // Tagging rows with the current user keeps one user's cache apart from
                    // another's.
                    approvalForm.setUserId(GlobalInfoEDP.getInstance().getUserId());
                    daoSession.getApprovalFormDao().insertOrReplace(approvalForm);
                }
            }
            // The page record is tagged with company, user and type. setId reads those values
            // back, so these setters must run before it.
            vo.setCompanyId(GlobalInfoEDP.getInstance().getCompanyId());
            vo.setUserId(GlobalInfoEDP.getInstance().getUserId());
            vo.setType(mType);
            vo.setId(vo.getType(), vo.getCompanyId(), vo.getUserId());
            LogUtils.i("gengxinshijian","把时间插入数据库。。。。。。。。。。。。。。。。："+vo.getQueryTime());
            // Replaces the stored page record, including the query time logged above.
            daoSession.getApprovalFormVoDao().insertOrReplace(vo);
        }).start();
    }

    @Override
    public void showApprovalUnreadedCount(ApprovalReadCountBean bean) {
        // Stores both counts so taps can lower them locally. The pending count is sent with mType
        // and the CC count on its own.
        mUnreadCount = bean.getUndoCount();
        mCCMeUnreadCount = bean.getMyccCount();
        mActivity.setUnreadCount(mType, mUnreadCount);
        mActivity.setCCMeUnreadCount(mCCMeUnreadCount);
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
    }

    /**
     * 对话框显示批量审批失败信息
     */
    public void showUpdateDialog(int count, String errorMsg) {
        // Builds a new dialog on every call; only the copy and close buttons dismiss it.
        Dialog dialog = new Dialog(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_approval_result, null);
        // The failure count is inserted as a string into the approval_failed_count format.
        String formatCount = String.format(getActivity().getString(R.string.approval_failed_count), "" + count);
        TextView tvCount = view.findViewById(R.id.tv_approval_failed_count);
        tvCount.setText(formatCount);
        TextView tvErrorMsg = view.findViewById(R.id.tv_approval_failed_content);
        tvErrorMsg.setText(errorMsg);
        Button btnCopy = view.findViewById(R.id.tv_copy_failed_message);
        TextView tvClose = view.findViewById(R.id.tv_close);
        // Copy puts the whole failure message on the clipboard, shows a toast, then closes the
        // dialog.
        btnCopy.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", errorMsg));
            ToastUtils.showToast(getContext(), getString(R.string.copy_success));
            dialog.dismiss();
        });
        tvClose.setOnClickListener((View v) -> dialog.dismiss());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, layoutParams);
        // Touching outside does not close it, so the user must pick copy or close.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void showValidatePasswordResult(ResponseObject response) {
        // Once the password is valid, the batch is submitted with the flag, ids and opinion saved
        // earlier. The last two arguments are fixed at null and 0.
        if (response.isSuccessfully()) {
            mPresenter.onBatchApprovalEvent(batchFlag, selectedIds, mOpinion, null, 0);
        } else {
            // On a failed check the server message is shown and the password dialog opens again;
            // it is rebuilt because dismissing it set the field to null.
            ToastUtils.showToast(Objects.requireNonNull(getActivity()).getApplicationContext(), response.getMsg());
            inputPassword();
        }
    }


    @Override
    public void showBatchApprovalResult(ResponseObject<ErrorFormBean> response) {
        // The opinion dialog is dismissed whatever the outcome.
        if (null != mInputOpinionDialog) {
            mInputOpinionDialog.dismiss();
        }
        if (response.isSuccessfully()) {
            ToastUtils.showToast(getActivity(), getString(R.string.a006006));
        } else {
            // For this code, the code itself is used as the name of a string resource, and that
            // text is shown in a popup whose callback does nothing.
            if ("E00016".equals(response.getCode())) {
                int stringId = getResources().getIdentifier(response.getCode(), "string", getActivity().getPackageName());
                PopupWindowsUtils.showPopWindowOfCharge(getActivity(), getString(stringId), null, (view, type) -> {
                });
            } else {
                ErrorFormBean errorFormBean = response.getData();
                // With no error detail the method returns here, so the refresh and the batch-mode
                // exit below are skipped.
                if (null == errorFormBean) {
                    return;
                }
                //需要手动审批的
                List<String> moreForks = errorFormBean.getMoreForkList();
                //其他错误的
                List<String> ohterErrors = errorFormBean.getOhterList();
                //需要填单的
                List<String> writeErrors = errorFormBean.getWriteFormIdList();
                // Each of the three lists must be non-null. For example, 2 manual, 1 fill-in and 0
                // other gives a count of 3.
                int totalCount = moreForks.size() + ohterErrors.size() + writeErrors.size();
                // One line per form, in this order: manual-approval forms, forms needing a
                // fill-in, then other errors. Each line reads "flow <id> <reason>".
                StringBuilder errorMsg = new StringBuilder();
                for (String forms : moreForks) {
                    errorMsg.append(getContext().getString(R.string.flow)).append(' ').append(forms).append(' ')
                            .append(getContext().getString(R.string.manual_approval)).append('\n');
                }
                for (String forms : writeErrors) {
                    errorMsg.append(getContext().getString(R.string.flow)).append(' ').append(forms).append(' ')
                            .append(getContext().getString(R.string.need_write_form_approval)).append('\n');
                }
                for (String forms : ohterErrors) {
                    errorMsg.append(getContext().getString(R.string.flow)).append(' ').append(forms).append(' ')
                            .append(getContext().getString(R.string.approval_error)).append('\n');
                }
                // The result dialog is only shown while the host activity is not destroyed.
                if (!mActivity.isDestroyed()) {
                    showUpdateDialog(totalCount, errorMsg.toString());
                }
            }
        }
        // Both success and handled errors refresh the list and leave batch mode.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
        mAdapter.exitBatchMode();
        mLayoutBatch.setVisibility(View.GONE);
    }


    @Override
    public void onLoadApprovalComplete() {
        // Clears the guard so the next refresh or load-more can request again.
        isLoading = false;
    }

    /**
     * 条件查询
     */
    public void onStatusChange(int statusType) {
        // Maps the selected status index to a server condition for each list type; for example,
        // type 2 with index 3 gives "-1". An index not listed here, or a type other than 1 to 3,
        // keeps the previous condition.
        if (mType == 1) {
            if (statusType == 0) {
                mCondition = "";
            } else if (statusType == 1) {
                mCondition = "2";
            } else if (statusType == 2) {
                mCondition = "-1";
            }
        } else if (mType == 2) {
            if (statusType == 0) {
                mCondition = "";
            } else if (statusType == 1) {
                mCondition = "0";
            } else if (statusType == 2) {
                mCondition = "1";
            } else if (statusType == 3) {
                mCondition = "-1";
            } else if (statusType == 4) {
                mCondition = "2";
            }
        } else if (mType == 3) {
            if (statusType == 0) {
                mCondition = "";
            } else if (statusType == 1) {
                mCondition = "1";
            } else if (statusType == 2) {
                mCondition = "-1";
            } else if (statusType == 3) {
                mCondition = "2";
            }
        }
        LogUtils.i("kaishiqingiqu", "请求数据1");

        // Reloads the list with the new condition.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLongClickListener(ApprovalForm approvalForm) {
        // Any long press switches the whole list to batch mode and shows the agree and disagree
        // bar; the pressed form is not used.
        mAdapter.setBatchMode();
        mLayoutBatch.setVisibility(View.VISIBLE);
    }

    /**
     * 返回当前页面的类型
     */
    public int onGetCurrentApprovalType() {
        return mType;
    }

    public void onSetSelectAll() {
        mAdapter.setSelectAll();
    }

    public void onCancelSelectAll() {
        mAdapter.cancelSelectAll();
    }

    @Override
    public void onShortClickListener(ApprovalForm approvalForm, int position) {
        Bundle bundle = new Bundle();
        // 状态0的表单进入发起页面继续编辑
        if (approvalForm.getStatus() == 0) {
            // Drafts (status 0) reopen the start screen with the form id and workflow name so
            // editing can continue.
            bundle.putInt("type", 1);
            bundle.putString("id", approvalForm.getId());
            bundle.putString("name", approvalForm.getWorkflowName());
            IntentUtils.startActivity(getActivity(), StartApprovalActivity.class, bundle);
        } else {
            // Other forms open the detail screen with their status, this list's type, and the
            // current company and employee ids.
            bundle.putString("id", approvalForm.getId());
            bundle.putInt("status", approvalForm.getStatus());
            bundle.putInt("type", mType);
            bundle.putString("companyId", GlobalInfoEDP.getInstance().getCompanyId());
            bundle.putString("receiverId", GlobalInfoEDP.getInstance().getEmpId());
            IntentUtils.startActivity(getActivity(), ApprovalDetailActivity.class, bundle);
        }
        // Read state is changed only in memory, and only lists 0 and 3 have counters to lower. For
        // example, an unread pending form drops mUnreadCount by 1 and updates the activity badge.
        if (approvalForm.getIsRead() == 0 && mType == 0) {
            approvalForm.setIsRead(1);
            mUnreadCount--;
            mActivity.setUnreadCount(mType, mUnreadCount);
        }
        if (approvalForm.getIsRead() == 0 && mType == 3) {
            approvalForm.setIsRead(1);
            mCCMeUnreadCount--;
            mActivity.setCCMeUnreadCount(mCCMeUnreadCount);
        }
        // Redraws the tapped row so its read state shows.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onApprovalItemIsSelectAll(boolean isSelectAll) {
        ((ApprovalListActivity) Objects.requireNonNull(getActivity())).setTitleRightText(isSelectAll);
    }

    @Override
    public void onChangeEditModel(boolean changeEditModel) {
        ((ApprovalListActivity) Objects.requireNonNull(getActivity())).onChangeEditModel(changeEditModel);
    }

    /**
     * Returns true only when the adapter reports that it left batch mode; then the batch bar is
     * hidden. Returns false when there is no adapter yet.
     */
    public boolean exitBatchMode() {
        if (mAdapter != null) {
            if (mAdapter.exitBatchMode()) {
                mLayoutBatch.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }


    /**
     * 批准
     */
    @OnClick(R.id.action_agree)
    public void onBatchPassEvent(View view) {
        // Agree sets the flag to 1 before collecting the selection.
        batchFlag = 1;
        doBatchApproval();
    }

    /**
     * 驳回
     */
    @OnClick(R.id.action_disagree)
    public void onBatchNoPassEvent(View view) {
        // Disagree sets the flag to 0 before collecting the selection.
        batchFlag = 0;
        doBatchApproval();
    }

    private void doBatchApproval() {
        List<String> list = mAdapter.getSelectedList();
        if (null != list && !list.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (String str : list) {
                ids.append(str).append(',');
            }
            // Removes the trailing comma. For example, ["a","b"] builds "a,b," and becomes "a,b".
            selectedIds = ids.toString();
            selectedIds = selectedIds.substring(0, selectedIds.lastIndexOf(','));
            // The preset phrase in the opinion dialog matches the action: the agree text for flag
            // 1, the disagree text for flag 0.
            inputOpinion(getString(batchFlag > 0 ? R.string.common_agree : R.string.string_disagree));
        } else {
            // With nothing selected, only a toast is shown and no dialog opens.
            ToastUtils.showToast(getActivity(), getString(R.string.tips_select_approval));
        }
    }

    private void inputOpinion(String operation) {
        if (null == mInputOpinionDialog) {
            mInputOpinionDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.Theme_Light_Dialog);
        }
        // A fresh view on each call means any earlier opinion text is not kept.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input_opinion, null);
        Window window = mInputOpinionDialog.getWindow();
        Objects.requireNonNull(window).setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_in_and_out);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width at the
        // bottom.
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);
        mInputOpinionDialog.setContentView(view);
        EditText editText = view.findViewById(R.id.et_input_opinion);
        TextView tvCommonPhrases = view.findViewById(R.id.tv_common_phrases);
        tvCommonPhrases.setText(operation);
        // Tapping the preset phrase copies it into the opinion field.
        tvCommonPhrases.setOnClickListener((v) -> editText.setText(tvCommonPhrases.getText().toString()));
        view.findViewById(R.id.btn_opinion_cancel).setOnClickListener(v -> mInputOpinionDialog.dismiss());
        view.findViewById(R.id.btn_opinion_confirm).setOnClickListener(v -> {
            if (SystemUtils.isFastAction(mDoubleClickTime)) {
                mInputOpinionDialog.dismiss();
                // The opinion is saved before the password step, because submitting happens only
                // after validation.
                mOpinion = editText.getText().toString();
                inputPassword();
            }
        });
        mInputOpinionDialog.show();
    }

    private void inputPassword() {
        // The view and listeners are built only when the field is null, which is the case after
        // every dismiss.
        if (null == mInputPasswordDialog) {
            mInputPasswordDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.Theme_Light_Dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input_password, null);
            Window window = mInputPasswordDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_bottom_in_and_out);
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = -1;
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
            mInputPasswordDialog.setContentView(view);
            TextView tvOpenSealSign = view.findViewById(R.id.tv_open_seal_singe);
            // The seal-sign entry is hidden in this batch flow.
            tvOpenSealSign.setVisibility(View.GONE);
            SealPswView passwordView = view.findViewById(R.id.password_view);
            PasswordKeyboardView keyboardView = view.findViewById(R.id.pkv_view);
            passwordView.setPasswordListener(new SealPswView.PasswordListener() {
                @Override
                public void passwordComplete() {
                    // Entering the last digit dismisses the dialog and validates at once, the same
                    // as pressing confirm.
                    mInputPasswordDialog.dismiss();
                    mPresenter.validateApprovalPassword(passwordView.getPassword());
                }

                @Override
                public void passwordChange(String password) {
                }

                @Override
                public void keyEnterPress(String password, boolean isTouchMessage) {

                }
            });
            keyboardView.setIOnKeyboardListener(new PasswordKeyboardView.IOnKeyboardListener() {
                @Override
                public void onInsertKeyEvent(String text) {
                    // The custom keyboard feeds digits to the password view and removes them from
                    // it.
                    passwordView.add(text);
                }

                @Override
                public void onDeleteKeyEvent() {
                    passwordView.delete();
                }
            });
            view.findViewById(R.id.btn_password_cancel).setOnClickListener(v -> {
                mInputPasswordDialog.dismiss();
            });
            view.findViewById(R.id.btn_password_confirm).setOnClickListener(v -> {
                mInputPasswordDialog.dismiss();
                mPresenter.validateApprovalPassword(passwordView.getPassword());
            });
        }
        mInputPasswordDialog.show();
        // Attached after show on every call; it clears the field so the next call rebuilds the
        // dialog.
        mInputPasswordDialog.setOnDismissListener(dialog -> {
            // reset dialog to null
            mInputPasswordDialog = null;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("tree", "onActivityResult:  fragment");
        if (requestCode == RQC_SEAL_SIGN) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                mAdapter.exitBatchMode();
                mLayoutBatch.setVisibility(View.GONE);
            }
        }
        // Request codes 77 and 999 both refresh the list whenever data comes back, whatever the
        // result code.
        if (requestCode == 77) {
            if (data != null) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }
        }
        if(requestCode==999){
            if(data!=null){
                if(mRefreshLayout!=null){
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
