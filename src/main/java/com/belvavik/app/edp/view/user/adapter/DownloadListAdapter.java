/*
 * Shows download tasks in a RecyclerView, either those still downloading or those finished, chosen
 * by the type passed in. Binding a row reads the task's Progress to set the icon, the status text
 * and the round progress bar. For the in-progress list it also registers a MyDownloadListener that
 * redraws the row and the list as progress, errors and completion arrive. Tapping the bar pauses
 * or resumes; resuming a task that has a url first asks the server about the file through
 * continueDownloadTask. Edit mode shows checkboxes whose tags collect in mSelectedList for
 * deleteItems and chooseAllCheckbox, and unRegister drops the listeners when the list is done.
 */
package com.belvavik.app.edp.view.user.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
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
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.DateUtils;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.vo.DownloadPathVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okgo.request.GetRequest;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.okserver.download.DownloadListener;
import com.belvavik.app.edp.okserver.download.DownloadManager;
import com.belvavik.app.edp.okserver.download.DownloadTask;
import com.belvavik.app.edp.presenter.MainPresenter;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.RoundProgressBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.DownloadViewHolder> {

    private Activity mContext;
    private List<DownloadTask> mList;
    /**
     * Holds TYPE_DOWNLOADING or TYPE_DOWNLOAD_FINISH; only the former registers listeners on bind,
     * and refresh uses it to pick which DownloadManager list to reload.
     */
    private int type;
    public static final int TYPE_DOWNLOAD_FINISH = 1;
    public static final int TYPE_DOWNLOADING = 0;
    private FinishListener mListener;
    private boolean mEditFlag;
    /**
     * Tags of checked tasks, compared with Progress.getTag(); kept outside the views so checkbox
     * state survives view recycling.
     */
    private List<String> mSelectedList;

    public DownloadListAdapter(Activity context, List<DownloadTask> list, int type) {
        this.mContext = context;
        this.mList = list;
        // The passed list is reversed in place, so the caller's list changes order too; lists
        // reloaded later by refresh or onFinish are not reversed.
        if (mList != null) {
            Collections.reverse(mList);
        }
        this.mSelectedList = new ArrayList<>();
        this.type = type;
    }

    public void addListener(FinishListener finishListener) {
        this.mListener = finishListener;
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_download, parent, false);
        return new DownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        DownloadTask task = mList.get(position);
        final Progress progress = task.getProgress();
        if (type == TYPE_DOWNLOADING) {
            // Each bind registers another listener keyed by the task tag, holding this holder so
            // progress callbacks can redraw it.
            task.register(new MyDownloadListener(progress.getTag(), holder));
        }

        if (mEditFlag) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            holder.cb.setVisibility(View.GONE);
        }

        // The tick comes from mSelectedList rather than the recycled view, so a reused holder does
        // not keep the previous row's state.
        if (mSelectedList.contains(progress.getTag())) {
            holder.cb.setChecked(true);
        } else {
            holder.cb.setChecked(false);
        }
        // Finished image files get a thumbnail loaded from their saved path; every other row gets
        // an icon chosen from the file name.
        if (progress.getStatus() == Progress.FINISH && FileIconUtils.getInstance().isImageFileWithName(progress.getFileName())){
            Glide.with(mContext).load(progress.getFilePath()).into(holder.doc_logo);
        }else {
            holder.doc_logo.setImageResource(FileIconUtils.getInstance().getResIdByName(progress.getFileName()));
        }
        // In edit mode a row tap toggles selection; otherwise only finished rows react, opening
        // the saved file or showing a toast when it no longer exists.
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

                if (progress.getStatus() == Progress.FINISH) {
                    File file = new File(progress.getFilePath());
                    if (file.exists()) {
                        FileUtils.openFile(file, mContext);
                    } else {
                        ToastUtils.showToast(mContext.getApplicationContext(), mContext.getString(R.string.file_deleted_download_again));
                    }
                }
            }
        });
        holder.cb.setOnClickListener(v -> {
            if (((CheckBox) v).isChecked()) {
                mSelectedList.add(progress.getTag());
            } else {
                mSelectedList.remove(progress.getTag());
            }
        });
        // Finished rows hide the bar and show total size and finish time as yyyy-MM-dd HH:mm; NONE
        // rows show a computing-size text; any other status shows the bar in that state.
        if (progress.getStatus() == Progress.FINISH) {
            holder.pb.setVisibility(View.GONE);
            if (progress.getStatus() == Progress.ERROR) {
                if ((progress.getException() != null) && !TextUtils.isEmpty(progress.getException().getMessage())) {
                    if (progress.getException().getMessage().contains("404")) {
                        holder.doc_rate.setText(mContext.getString(R.string.server_address_error));
                    } else {
                        holder.doc_rate.setText(mContext.getString(R.string.string_download_error));
                    }
                } else {
                    holder.doc_rate.setText(mContext.getString(R.string.string_download_error));
                }

            } else {
                holder.doc_rate.setText(Formatter.formatFileSize(mContext, progress.getTotalSize()) + " " + DateUtils.format(new Date(progress.getFinishTime()), "yyyy-MM-dd HH:mm"));
            }
        } else if (progress.getStatus() == Progress.NONE) {
            holder.doc_rate.setText(mContext.getString(R.string.string_download_computing_size));
        } else {
            holder.pb.setVisibility(View.VISIBLE);
            holder.pb.setState(progress.getStatus(), 0);
        }
        // Stores progress in the holder, which MyDownloadListener needs for its tag check, and for
        // unfinished rows overwrites doc_rate with current/total sizes.
        holder.refresh(progress);
        holder.doc_name.setText(progress.getFileName());
        holder.pb.setOnClickListener(v -> {
            RoundProgressBarView progressBar = (RoundProgressBarView) v;

            // Loading or waiting tasks are paused through the OkDownload task with the same tag,
            // and the handler returns so the resume branch is not also run.
            if (progress.getStatus() == Progress.LOADING || progress.getStatus() == Progress.WAITING) {
                OkDownload.getInstance().getTask(progress.getTag()).pause();
                progressBar.setState(3, 0);
                return;
            }

            // 当前的状态如果是下载暂停或者下载错误，then 继续下载
            if (progress.getStatus() == Progress.PAUSE || progress.getStatus() == Progress.ERROR) {
                // Without a url the task is started directly; with one, continueDownloadTask
                // checks the server first. On Wi-Fi the value passed is 0 when
                // GlobalInfoEDP.getWifiOnly() is 1, and 1 otherwise.
                if (TextUtils.isEmpty(progress.getUrl())) {
                    // Off Wi-Fi the user chooses in a dialog: the first button passes 0, the
                    // second passes 1.
                    if (!SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                        PopupWindows.showDownloadDialog(mContext, mContext.getString(R.string.tips_network_not_wifi_download), null, new String[]{mContext.getString(R.string.wifi_download), mContext.getString(R.string.mobile_data_download)}, v1 -> {
                            task.start(1);
                            progressBar.setState(2, 0);
                        }, v2 -> {
                            task.start(0);
                            progressBar.setState(2, 0);
                        });

                    } else {
                        if (GlobalInfoEDP.getWifiOnly() == 1) {
                            task.start(0);
                        } else {
                            task.start(1);
                        }
                        progressBar.setState(2, 0);
                    }
                } else {
                    if (!SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                        // As in the branch above, the first handler continues with 1 and the
                        // second with 0.
                        PopupWindows.showDownloadDialog(mContext, mContext.getString(R.string.tips_network_not_wifi_download), null, new String[]{mContext.getString(R.string.wifi_download), mContext.getString(R.string.mobile_data_download)}, v1 -> {
                            continueDownloadTask(progress, 1);
                            progressBar.setState(2, 0);
                        }, v2 -> {
                            continueDownloadTask(progress, 0);
                            progressBar.setState(2, 0);
                        });

                    } else {
                        if (GlobalInfoEDP.getWifiOnly() == 1) {
                            continueDownloadTask(progress, 0);
                        } else {
                            continueDownloadTask(progress, 1);
                        }
                        progressBar.setState(2, 0);
                    }
                }
                // Resuming turns on the indicator that onFinish turns off once neither OkDownload
                // nor OkUpload has a running task.
                MainPresenter.showMinePoint(true);
            }
        });

    }

    /**
     * Posts the task url as path to the file-check endpoint and, on the main thread, decides how
     * to resume; ignoreNetwork is handed unchanged to start or restart.
     */
    private void continueDownloadTask(Progress progress, int ignoreNetwork) {
        PostRequest request = OkGo.post(UrlConstants.getInstance().getURL_CHECK_DOWNLOAD_FILE_EXISTS());
        Map<String, Object> map = new HashMap<>();
        map.put("path", progress.getUrl());
        NettyHttpRequestUtils.setPostParams(request, map);
        HttpHelper.getResponseObject(request)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ResponseObject, Observable<DownloadPathVo>>() {
                    @Override
                    public Observable<DownloadPathVo> call(ResponseObject response) {
                        // A matching response code starts the existing task as it is; any other
                        // code looks up the stored download path for the tag.
                        if (response.getCode().equals("000000")) {
                            OkDownload.getInstance().getTask(progress.getTag()).start(ignoreNetwork);
                            return null;
                        } else {
                            return new DocumentDao().getDownloadPath(progress.getTag());
                        }
                    }
                }).filter(new Func1<DownloadPathVo, Boolean>() {
            @Override
            public Boolean call(DownloadPathVo vo) {
                // Only a found path goes on to restart the task.
                return vo != null;
            }
        }).subscribe(new Action1<DownloadPathVo>() {
            @Override
            public void call(DownloadPathVo vo) {
                // The restart uses a new GET carrying the access token, the android marker and the
                // stored path, and gives that path to the task as well.
                GetRequest request = OkGo.get(UrlConstants.getInstance().getURL_DOWNLOAD_FILE());
                request.params("accessToken", GlobalInfoEDP.getInstance().getAccessToken());
                request.params("from", "android");
                request.params("path", vo.getPath());
                OkDownload.getInstance().getTask(progress.getTag()).restart(vo.getPath(), request, ignoreNetwork);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are only logged; the progress bar state set by the click handler stays
                // as it was.
                LogUtils.e("DownloadListAdapter##continueDownloadTask##" + throwable.getMessage());
            }
        });
    }

    /**
     * Clearing first means false empties the selection and true selects the tag of every task
     * currently listed.
     */
    public void chooseAllCheckbox(boolean chooseAll) {
        mSelectedList.clear();
        if (chooseAll) {
            for (DownloadTask task : mList) {
                mSelectedList.add(task.getProgress().getTag());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces mList with a fresh restore from DownloadManager for this adapter's type; listeners
     * for the new tasks are registered when rows rebind.
     */
    public void refresh() {
        if (type == TYPE_DOWNLOADING) {
            mList = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        } else {
            mList = OkDownload.restore(DownloadManager.getInstance().getFinished());
        }
        notifyDataSetChanged();
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_vh)
        CheckBox cb;
        @BindView(R.id.document_name_vh)
        TextView doc_name;
        @BindView(R.id.document_rate_vh)
        TextView doc_rate;
        @BindView(R.id.progressBar_vh)
        RoundProgressBarView pb;
        @BindView(R.id.task_logol_vh)
        ImageView doc_logo;

        private Progress progress;

        DownloadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void refresh(Progress progress) {
            this.progress = progress;
            refresh();
        }

        /**
         * Finished rows keep the text set at bind; error rows show the server-address text when
         * the exception message contains 404, else the generic error text; other states show
         * current/total.
         */
        void refresh() {
            Log.i("refreshD", progress.getCurrentSize() + "");
            String currentSize;
            String totalSize;
            if (progress.getStatus() == Progress.FINISH || progress.getStatus() == Progress.ERROR) {
                if (progress.getStatus() == Progress.ERROR) {
                    if ((progress.getException() != null) && !TextUtils.isEmpty(progress.getException().getMessage())) {
                        if (progress.getException().getMessage().contains("404")) {
                            doc_rate.setText(mContext.getString(R.string.server_address_error));
                        } else {
                            doc_rate.setText(mContext.getString(R.string.string_download_error));
                        }
                    } else {
                        doc_rate.setText(mContext.getString(R.string.string_download_error));
                    }
                }
            } else {
                currentSize = Formatter.formatFileSize(mContext, progress.getCurrentSize());
                totalSize = Formatter.formatFileSize(mContext, progress.getTotalSize());
                doc_rate.setText(currentSize + "/" + totalSize);
            }

            // Fraction is rounded to hundredths of a percent before the int cast, e.g. 0.12345
            // gives round(1234.5) = 1235, then 12.35, then 12.
            pb.setProgress((int) (Math.round(progress.getFraction() * 10000) * 1.0 / 100));
            pb.setState(progress.getStatus(), 0);
        }
    }

    /**
     * Forwards one task's download events to the holder it was registered with and redraws the
     * whole list after progress, errors and completion.
     */
    private class MyDownloadListener extends DownloadListener {

        private DownloadViewHolder viewHolder;

        private MyDownloadListener(Object tag, DownloadViewHolder holder) {
            super(tag);
            viewHolder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Acts only while the holder still shows this listener's task, since a recycled holder
            // may have been rebound to another tag.
            if (getTag() == viewHolder.progress.getTag()) {
                viewHolder.refresh();
                notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Progress progress, String errorMsg) {
            // A non-empty error message is toasted even when the holder now shows another task.
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showToast(mContext, errorMsg);
            }
            if (getTag() == viewHolder.progress.getTag()) {
                if (progress.getStatus() == Progress.PAUSE) {
                    viewHolder.pb.setState(Progress.PAUSE, 0);
                } else {
                    // Errors whose message mentions a timeout or a connection problem are shown as
                    // paused, so the user can resume them. An exception without a message is not
                    // treated this way.
                    if (progress.getException() != null && progress.getException().getMessage() != null && (progress.getException().getMessage().toLowerCase().trim().contains("timeout")
                            || progress.getException().getMessage().toLowerCase().trim().contains("connection")
                            || progress.getException().getMessage().toLowerCase().trim().contains("timed out")
                            || progress.getException().getMessage().toLowerCase().trim().contains("time out"))) {
                        viewHolder.pb.setState(Progress.PAUSE, 0);
                    } else {
                        // Without a message the generic error text is shown; otherwise the message
                        // itself.
                        if (TextUtils.isEmpty(errorMsg)) {
                            viewHolder.doc_rate.setText(mContext.getString(R.string.string_download_error));
                        } else {
                            viewHolder.doc_rate.setText(errorMsg);
                        }
                    }
                }

                notifyDataSetChanged();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {

            // On completion the listener is unregistered, mList is reloaded from the downloading
            // set, FinishListener gets the new count, and the indicator is cleared when no
            // download or upload runs.
            if (mList != null) {
                OkDownload.getInstance().getTask(progress.getTag()).unRegister(progress.getTag());
                mList = OkDownload.restore(DownloadManager.getInstance().getDownloading());
                if (mListener != null) {
                    mListener.onFinish(mList.size());
                }
                if (!OkDownload.getInstance().hasRunningTask() && !OkUpload.getInstance().hasRunningTask()) {
                    MainPresenter.showMinePoint(false);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    public boolean isEditFlag() {
        return mEditFlag;
    }

    public void setEditFlag(boolean mEditFlag) {
        this.mEditFlag = mEditFlag;
        notifyDataSetChanged();
    }

    public List<DownloadTask> getList() {
        return mList;
    }

    public List<String> getSelectedList() {
        return mSelectedList;
    }

    /**
     * For each selected tag the first matching task is removed from mList and its OkDownload task
     * removed with true; break leaves the inner loop right after the removal. addListener must
     * have been called, since mListener is used directly, and mSelectedList is not cleared.
     */
    public void deleteItems() {
        for (String id : mSelectedList) {
            for (DownloadTask task : mList) {
                LogUtils.i("taskKey = " + task.getProgress().getTag());
                if (id.equals(task.getProgress().getTag())) {
                    mList.remove(task);
                    OkDownload.getInstance().getTask(id).remove(true);
                    break;
                }
            }
        }
        mListener.onFinish(mList.size());
        notifyDataSetChanged();
    }

    public interface FinishListener {
        void onFinish(int count);
    }

    /**
     * A null list is ignored; otherwise the contents are copied into the existing mList, not
     * reversed.
     */
    public void setDatas(List<DownloadTask> datas) {
        if (datas != null) {
            mList.clear();
            mList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Unregisters every listed task by tag, undoing the registrations made in onBindViewHolder.
     */
    public void unRegister() {
        for (DownloadTask task : mList) {
            task.unRegister(task.getProgress().getTag());
        }
    }
}
