/*
 * Shows a list of upload tasks, either still uploading or finished depending on the type passed
 * in, and builds each row from the task's Progress. In uploading mode every bind registers a
 * listener that updates the row while the upload runs. When a task finishes, the listener reloads
 * the uploading list from UploadManager and passes the new count to the FinishListener. Edit mode
 * shows checkboxes, and the selected task tags in mSelectedList are shared by row clicks, checkbox
 * clicks, select-all and deleteItems. Clicking the round progress bar pauses or starts a task, and
 * off Wi-Fi it first asks which network to use.
 */
package com.belvavik.app.edp.view.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.DateUtils;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.common.utils.LogUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.okserver.upload.UploadListener;
import com.belvavik.app.edp.okserver.upload.UploadManager;
import com.belvavik.app.edp.okserver.upload.UploadTask;
import com.belvavik.app.edp.presenter.MainPresenter;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.RoundProgressBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * adapter 上传列表
 */
public class UploadListAdapter extends RecyclerView.Adapter<UploadListAdapter.UploadViewHolder> {
    /**
     * Only TYPE_UPLOADING is compared against, so refresh treats any other value as the finished
     * list.
     */
    public static final int TYPE_UPLOADING = 0;
    public static final int TYPE_UPLOAD_FINISH = 1;

    private Context mContext;
    /**
     * Replaced as a whole by setData, refresh and the finish callback, so code outside the adapter
     * should not keep an old reference.
     */
    private List<UploadTask<?>> mList;
    private OnCheckListener mOnCheckListener;
    private boolean mEditFlag;
    /**
     * Holds task tags rather than positions, so a checked row stays checked after the list is
     * reloaded, as long as its tag is still there.
     */
    private List<String> mSelectedList;
    private int type = TYPE_UPLOADING;
    /**
     * Receives the number of tasks left after an upload finishes or after deleteItems.
     */
    private FinishListener mListener;

    /**
     * @param context 上下文
     * @param type 类型，判断是正在上传还是已上传，
     *             0表示正在上传，1表示上传完成
     * */
    public UploadListAdapter(Context context, int type) {
        this.mContext = context;
        mList = new ArrayList<>();
        mSelectedList = new ArrayList<>();
        this.type = type;
    }

    public void addListener(FinishListener listener) {
        this.mListener = listener;
    }

    @Override
    public UploadViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_upload, parent, false);
        return new UploadViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final UploadViewHolder holder,
                                 int position) {
        final UploadTask task = mList.get(position);
        final Progress progress = task.getProgress();

        //如果处于编辑状态，则checkbox可见
        if (mEditFlag) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            holder.cb.setVisibility(View.GONE);
        }

        //如果这个item的id已经在选中的列表中，则勾选上
        if (mSelectedList.contains(progress.getTag())) {
            holder.cb.setChecked(true);
        } else {
            holder.cb.setChecked(false);
        }

        // The tag stored on the row view records which task the row shows now. When a recycled
        // holder is bound to another task, its tag changes, and callbacks registered for the
        // earlier task stop updating it.
        final String bindTag = progress.getTag();
        holder.itemView.setTag(bindTag);

        // Finished rows get no upload listener because their progress no longer changes.
        if (type == TYPE_UPLOADING) {
            //设置上传监听
            task.register(new UploadListener<String>(holder) {

                @Override
                public void onStart(Progress progress) {
                }

                @Override
                public void onProgress(Progress progress) {
                    if (bindTag == null || !bindTag.equals(holder.itemView.getTag())) {
                        return;
                    }
                    setProgressState(holder, progress);
                    if (progress.getTotalSize() > 0) {
                        // The product is taken before dividing so integer division keeps the
                        // percentage, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25. The check
                        // above avoids dividing by zero while the total size is unknown.
                        int percent = (int) (progress.getCurrentSize() * 100 / progress.getTotalSize());
                        holder.pb.setProgress(percent);
                    }
                    holder.doc_rate.setText(Formatter.formatFileSize(mContext, progress.getCurrentSize()) + " / " + Formatter.formatFileSize(mContext, progress.getTotalSize()));
                    holder.pb.setState(progress.getStatus(), 1);
                }

                @Override
                public void onError(Progress progress, String errorMsg) {
                    if (bindTag == null || !bindTag.equals(holder.itemView.getTag())) {
                        return;
                    }
                    if(!TextUtils.isEmpty(errorMsg)){
                        ToastUtils.showToast(mContext,errorMsg);
                    }
                    // A paused task shows the same state that the pause click sets, instead of an
                    // error text.
                    if (progress.getStatus() == Progress.PAUSE) {
                        holder.pb.setState(3, 1);
                    } else if (!TextUtils.isEmpty(errorMsg)) {
                        // The message is trimmed and lowercased before matching, so for example
                        // "Connection reset" matches "connection" and shows the localized time-out
                        // text. Any other non-empty message is shown as given.
                        if (errorMsg.trim().toLowerCase().contains("time out") ||
                                errorMsg.trim().toLowerCase().contains("timed out") ||
                                errorMsg.trim().toLowerCase().contains("timeout") ||
                                errorMsg.trim().toLowerCase().contains("connection")) {
                            holder.doc_rate.setText(mContext.getString(R.string.time_out_error));
                        } else {
                            holder.doc_rate.setText(errorMsg);
                        }
                    } else {
                        holder.doc_rate.setText(mContext.getString(R.string.string_upload_error));
                    }
                }

                @Override
                public void onFinish(String s, Progress progress) {
                    // The badge is cleared only when neither downloads nor uploads have a running
                    // task.
                    if(!OkDownload.getInstance().hasRunningTask()&&!OkUpload.getInstance().hasRunningTask()){
                        MainPresenter.showMinePoint(false);
                    }
                    //注销已完成任务的监听，并重新加载正在上传的列表
                    String taskTag = progress.getTag();
                    OkUpload.getInstance().getTask(taskTag).unRegister(progress.getTag());

                    // Rebuilds the list from UploadManager's uploading records, then tells the
                    // listener the new count and redraws every row.
                    mList = OkUpload.restore(UploadManager.getInstance().getUploading());

                    if(mListener!=null){
                        mListener.onFinish(mList.size());
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onRemove(Progress progress) {
                }
            });
        }

        // In edit mode a row click toggles its checkbox and selection. Only the checkbox's own
        // click below reports the count to mOnCheckListener.
        holder.itemView.setOnClickListener(v -> {
            if (mEditFlag) {
                if (holder.cb.isChecked()) {
                    holder.cb.setChecked(false);
                    mSelectedList.remove(progress.getTag());
                } else {
                    holder.cb.setChecked(true);
                    mSelectedList.add(progress.getTag());
                }
            } else {
                //状态5为上传完成，可直接打开文件
                if (progress.getStatus() == Progress.FINISH) {
                    // The file is opened only if it still exists at the path recorded in the
                    // progress.
                    File file = new File(progress.getFilePath());
                    if (file.exists()) {
                        FileUtils.openFile(file, mContext);
                    }
                }
            }
        });

        holder.cb.setOnClickListener(v -> {
            // By the time the click listener runs, the click has already toggled the checkbox, so
            // isChecked is the new state.
            if (((CheckBox) v).isChecked()) {
                mSelectedList.add(progress.getTag());
            } else {
                mSelectedList.remove(progress.getTag());
            }

            if (mOnCheckListener != null) {
                mOnCheckListener.onCheck(mSelectedList.size());
            }
        });

        // Sets the row's starting look from the current status, before any upload callback
        // arrives.
        setProgressState(holder, progress);

        //设置圆形进度条的初始值
        holder.pb.setState(progress.getStatus(), 1);
        holder.doc_name.setText(progress.getFileName());

        // Image files show a thumbnail loaded from the file path, and other files show an icon
        // chosen by file name.
        if (FileIconUtils.getInstance().isImageFileWithName(progress.getFileName())) {
            Glide.with(mContext).load(progress.getFilePath()).into(holder.doc_logo);
        } else {
            holder.doc_logo.setImageResource(FileIconUtils.getInstance().getResIdByName(progress.getFileName()));
        }

        holder.pb.setOnClickListener(v -> {
            RoundProgressBarView framePb = (RoundProgressBarView) v;
            //状态1、2时暂停任务（置为状态3），否则开始上传（置为状态2）
            if (progress.getStatus() == Progress.LOADING || progress.getStatus() == Progress.WAITING) {
                LogUtils.i("上传进度", progress.getCurrentSize() + "状态" + progress.getStatus());
                task.pause();
                framePb.setState(3, 1);
            } else {
                // On Wi-Fi, a wifi-only setting of 1 starts with ignore-network 0, and otherwise
                // with 1. The same value is written into the progress and passed to start.
                Context context = GlobalInfo.getInstance().getGlobalContext();
                if (SystemUtils.isWifi(context)) {
                    if(GlobalInfoEDP.getWifiOnly()==1){
                        progress.setIgnoreNetwork(0);
                        task.start(0);
                    }else {
                        progress.setIgnoreNetwork(1);
                        task.start(1);
                    }
                    framePb.setState(2, 1);
                } else {
                    // mContext must be an Activity here. The popup's two callbacks start the task
                    // with ignore-network 1 and 0 respectively.
                    PopupWindows.showSimplePopWindow((Activity) mContext, mContext.getString(R.string.tips_network_not_wifi_upload),null, new String[]{mContext.getString(R.string.wifi_upload),mContext.getString(R.string.mobile_data_upload)}, v1 -> {
                        progress.setIgnoreNetwork(1);
                        task.start(1);
                        framePb.setState(2, 1);
                    },v2->{
                        progress.setIgnoreNetwork(0);
                        task.start(0);
                        framePb.setState(2, 1);
                    });
                }
                // The badge is shown as soon as a start is requested off Wi-Fi, even before a
                // popup choice is made.
                MainPresenter.showMinePoint(true);
            }
        });
    }

    /**
     * 设置任务进度的状态文字
     */
    private void setProgressState(UploadViewHolder holder, Progress progress) {
        //根据不同状态，设置不同的界面：0~3显示进度，4为上传失败，其余显示文件大小和完成时间
        if (progress.getStatus() == Progress.PAUSE || progress.getStatus() == Progress.NONE ||
                progress.getStatus() == Progress.LOADING || progress.getStatus() == Progress.WAITING) {
            //显示进度
            holder.pb.setVisibility(View.VISIBLE);
            if (progress.getTotalSize() > 0) {
                int percent = (int) (progress.getCurrentSize() * 100 / progress.getTotalSize());
                holder.pb.setProgress(percent);
            }
            holder.doc_rate.setText(Formatter.formatFileSize(mContext, progress.getCurrentSize()) + " / " + Formatter.formatFileSize(mContext, progress.getTotalSize()));
        } else if (progress.getStatus() == Progress.ERROR) {
            holder.pb.setVisibility(View.VISIBLE);
            holder.doc_rate.setText(mContext.getString(R.string.string_upload_error));
        } else {
            //显示文件大小和时间
            holder.pb.setVisibility(View.GONE);
            // The finish time is read as epoch milliseconds and written as "yyyy-MM-dd HH:mm"
            // after the formatted size.
            holder.doc_rate.setText(Formatter.formatFileSize(mContext, progress.getTotalSize())+" "+ DateUtils.format(new Date(progress.getFinishTime()), "yyyy-MM-dd HH:mm"));
        }
    }

    public void chooseAllCheckbox(boolean flag) {
        // Clearing first means false leaves nothing selected and true selects exactly the current
        // tasks' tags. mOnCheckListener is not called here.
        mSelectedList.clear();
        if (flag) {
            for (UploadTask<?> info : mList) {
                mSelectedList.add(info.getProgress().getTag());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<UploadTask<?>> data) {
        // Keeps the caller's list itself, so later removals by deleteItems change that list too.
        this.mList = data;
        notifyDataSetChanged();
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        mOnCheckListener = onCheckListener;
    }

    public boolean isEditFlag() {
        return mEditFlag;
    }

    public void setEditFlag(boolean editFlag) {
        mEditFlag = editFlag;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<UploadTask<?>> getList() {
        return mList;
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<String> getSelectedList() {
        return mSelectedList;
    }

    public void deleteItems() {

        //移除并删除Task,然后更新数据
        for (String tag : mSelectedList) {
            // For each selected tag, the first task with that tag is removed from the list and
            // from OkUpload. The break leaves the loop right after the removal, so the list is not
            // iterated again after it has changed.
            for (UploadTask<?> info : mList) {
                if (tag.equals(info.getProgress().getTag())) {
                    mList.remove(info);
                    OkUpload.getInstance().getTask(tag).remove();
                    break;
                }
            }
        }
        // Reports how many tasks remain after the removals.
        mListener.onFinish(mList.size());
        notifyDataSetChanged();
    }

    public void refresh(){
        // Reloads from the manager's uploading or finished records, depending on the type given to
        // the constructor.
        if(type==TYPE_UPLOADING){
            mList = OkUpload.restore(UploadManager.getInstance().getUploading());
        }else {
            mList = OkUpload.restore(UploadManager.getInstance().getFinished());
        }
        notifyDataSetChanged();
    }

    /**
     * ButterKnife fills the annotated fields in the constructor by looking up each id in the row
     * view.
     */
    static class UploadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_upload_vh)
        CheckBox cb;
        @BindView(R.id.document_name_upload_vh)
        TextView doc_name;
        @BindView(R.id.document_rate_upload_vh)
        TextView doc_rate;
        @BindView(R.id.progressBar_upload_vh)
        RoundProgressBarView pb;
        @BindView(R.id.task_logol_upload_vh)
        ImageView doc_logo;

        UploadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the selection count after each checkbox click.
     */
    public interface OnCheckListener {
        /**
         * 监听回调方法
         *
         * @param number 已选中的数量
         */
        void onCheck(int number);
    }

    /**
     * Called with the number of remaining tasks.
     */
    public interface FinishListener {

        void onFinish(int number);
    }
}
