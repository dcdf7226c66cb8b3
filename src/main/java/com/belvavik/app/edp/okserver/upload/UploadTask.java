/*
 * Runs one file upload as a prioritized job on the shared OkUpload executor, persisting every
 * state change through UploadManager and reporting it to registered listeners on the UI thread.
 * start queues the task; run first asks the server by MD5, then by SHA-512, whether an identical
 * file already exists and, if so, copies that stored version instead of sending bytes. Otherwise
 * the file goes up in 1 MB chunks, which the server then merges, imports as a version and adds
 * through addToEdp, the last three as chained asynchronous callbacks. One Progress object carries
 * the status, chunk counter and sizes that every step reads and writes, and pausing works by
 * changing that status, which the chunk loop checks before each chunk.
 */
package com.belvavik.app.edp.okserver.upload;

import android.text.TextUtils;

import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.NettyResponse;
import com.belvavik.app.edp.beans.UploadBean;
import com.belvavik.app.edp.beans.UploadMerge;
import com.belvavik.app.edp.beans.vo.UploadCheckVo;
import com.belvavik.app.edp.beans.vo.UploadFileVo;
import com.belvavik.app.edp.beans.vo.UploadMergeVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.callback.AbsCallback;
import com.belvavik.app.edp.okgo.convert.StringConvert;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okgo.model.UploadInfo;
import com.belvavik.app.edp.okgo.request.GetRequest;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.okgo.request.base.Request;
import com.belvavik.app.edp.okgo.utils.HttpUtils;
import com.belvavik.app.edp.okgo.utils.IOUtils;
import com.belvavik.app.edp.okgo.utils.OkLogger;
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.okserver.task.PriorityRunnable;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * ================================================
 * 上传任务的实现类，所有的进度回调和状态改变在这里处理
 * UploadTask
 * ================================================
 */
public class UploadTask<T> implements Runnable {

    /**
     * Shared pool taken from OkUpload; start submits to it and pause removes from it, so both must
     * use this same executor.
     */
    private ThreadPoolExecutor executor;
    /**
     * Kept after start so pause can pull the job out of the executor queue; it is null until start
     * has run once.
     */
    private PriorityRunnable priorityRunnable;
    /**
     * All task state lives here (status, chunk counter, sizes, tag, upload info), and each post
     * helper writes it to the database before notifying listeners.
     */
    private Progress progress;
    /**
     * Keyed by each listener's tag, so registering a second listener with the same tag replaces
     * the first.
     */
    private Map<Object, UploadListener<T>> listeners;
    /**
     * Set by mergeThunks from the server's merge reply and read by addToVersionControl, so it is
     * only meaningful after a successful merge.
     */
    private String fileKey;
    /**
     * Filled by checkFileMd5 when a stored file's SHA-512 matches, then passed to copyToVersionLib
     * as the document id to copy.
     */
    private String mVersionId;

    /**
     * Builds a fresh Progress for a new upload: status NONE, total size -1 until something sets
     * it, and the request kept both as an object and as serialized bytes so it can be persisted.
     */
    public UploadTask(String tag, Request<T, ? extends Request> request) {
        HttpUtils.checkNotNull(tag, "tag == null");
        progress = new Progress();
        progress.setTag(tag);
        progress.setUrl(request.getBaseUrl());
        progress.setStatus(Progress.NONE);
        progress.setTotalSize(-1L);
        progress.setRequest(request);
        progress.setRequestByte(IOUtils.toByteArray(request));
        executor = OkUpload.getInstance().getThreadPool().getExecutor();
        listeners = new HashMap<>();
    }

    /**
     * Wraps an existing Progress rather than building one, so its tag, status and chunk position
     * are kept as they are.
     */
    public UploadTask(Progress progress) {
        HttpUtils.checkNotNull(progress, "progress == null");
        this.progress = progress;
        executor = OkUpload.getInstance().getThreadPool().getExecutor();
        listeners = new HashMap<>();
    }

    /**
     * 当上传一个文件时，是否忽略网络的限制
     */
    public UploadTask<T> ignoreNetwork(int ignoreNetwork) {
        // Any value other than 0 lets run proceed without Wi-Fi.
        progress.setIgnoreNetwork(ignoreNetwork);
        return this;
    }

    /**
     * 优先级
     */
    public UploadTask<T> priority(int priority) {
        // Read by start when it wraps this task in a PriorityRunnable, so it only affects later
        // starts.
        progress.setPriority(priority);
        return this;
    }

    /**
     * 上传的文件管理
     */
    public UploadTask<T> uploadInfo(UploadInfo info) {
        // Stores the info and its serialized bytes together so the persisted record matches the
        // object; run reads file id, chunk counter and task key from it.
        progress.setUploadInfo(info);
        progress.setUploadInfoByte(IOUtils.toByteArray(info));
        return this;
    }

    public UploadTask<T> extra1(Serializable extra1) {
        // Same object-plus-bytes pairing as uploadInfo, for a caller-defined value.
        progress.setExtra1(extra1);
        progress.setExtra1Byte(IOUtils.toByteArray(extra1));
        return this;
    }

    public UploadTask<T> extra2(Serializable extra2) {
        // Same object-plus-bytes pairing, for a second caller-defined value.
        progress.setExtra2(extra2);
        progress.setExtra2Byte(IOUtils.toByteArray(extra2));
        return this;
    }

    /**
     * 保存，可实现人为控制的时机去永久化进度
     */
    public UploadTask<T> save() {
        // Writes the current Progress now; without it, changes made by the builder methods reach
        // the database only when the next status change is persisted.
        UploadManager.getInstance().update(progress);
        return this;
    }

    /**
     * 任务的注册，进度回调的注册
     */
    public UploadTask<T> register(UploadListener<T> listener) {
        // A null listener is ignored instead of being stored under a null key.
        if (listener != null)
            listeners.put(listener.tag, listener);
        return this;
    }

    /**
     * 取消任务的注册
     */
    public void unRegister(UploadListener<T> listener) {
        HttpUtils.checkNotNull(listener, "listener == null");
        // Removes by the listener's tag, so any listener registered under the same tag is removed
        // too.
        listeners.remove(listener.tag);
    }


    public void unRegister(String tag) {
        HttpUtils.checkNotNull(tag, "tag == null");
        listeners.remove(tag);
    }


    /**
     * Same as start() but also records the network rule and persists it before the start guard
     * runs; the tag check and ERROR reset match those in start().
     */
    public UploadTask<T> start(int ignoreNetwork) {
        // If neither OkUpload nor UploadManager knows the current tag, the task is re-tagged with
        // the upload info's task key so later lookups find it.
        if (OkUpload.getInstance().getTask(progress.getTag()) == null || UploadManager.getInstance().get(progress.getTag()) == null) {
            progress.setTag(progress.getUploadInfo().getTaskKey());
        }
        progress.setIgnoreNetwork(ignoreNetwork);
        // A task that failed restarts from the first chunk with no bytes counted, rather than
        // resuming mid-file.
        if (progress.getStatus() == Progress.ERROR) {
            progress.getUploadInfo().setChunk(1);
            progress.setCurrentSize(0);
        }
        UploadManager.getInstance().update(progress);
        start();
        return this;
    }

    /**
     * 开始上传
     */
    public UploadTask<T> start() {
        // Re-tags with the upload info's task key when the current tag is unknown to OkUpload or
        // UploadManager.
        if (OkUpload.getInstance().getTask(progress.getTag()) == null || UploadManager.getInstance().get(progress.getTag()) == null) {
            progress.setTag(progress.getUploadInfo().getTaskKey());
        }
        // Queued, running or finished tasks are left alone, so calling start twice does not submit
        // the job twice.
        if (progress.getStatus() == Progress.WAITING ||
                progress.getStatus() == Progress.LOADING ||
                progress.getStatus() == Progress.FINISH) {
            OkLogger.w("the task with tag " + progress.getTag() + " is already in the upload queue, current task status is " + progress.getStatus());
            return this;
        }
        // After an error the chunk counter goes back to 1 and the size to 0, so the whole file is
        // sent again.
        if (progress.getStatus() == Progress.ERROR) {
            progress.getUploadInfo().setChunk(1);
            progress.setCurrentSize(0);
        }
        // Listeners get onStart with status NONE, then a progress callback with status WAITING,
        // before the job is queued; both states are persisted first.
        postOnStart(progress);
        postWaiting(progress);
        priorityRunnable = new PriorityRunnable(progress.getPriority(), this);
        // The PriorityRunnable wraps this task, so the executor eventually calls run on a pool
        // thread.
        executor.execute(priorityRunnable);
        return this;
    }

    /**
     * 重新开始上传任务
     */
    public void restart() {
        // Pausing first dequeues any waiting job; setting NONE afterwards lets start pass its
        // guard, which rejects WAITING, LOADING and FINISH.
        pause();
        progress.setStatus(Progress.NONE);
        progress.setCurrentSize(0);
        progress.setFraction(0);
        progress.setSpeed(0);
        UploadManager.getInstance().update(progress);
        start();
    }

    /**
     * 暂停
     */
    public void pause() {
        // Removing only affects a job still in the queue; a job already in run keeps going until
        // the chunk loop sees the PAUSE status.
        executor.remove(priorityRunnable);
        // Only waiting or loading tasks are marked PAUSE and persisted; other states are left
        // unchanged and a warning is logged.
        if (progress.getStatus() == Progress.WAITING
                || progress.getStatus() == Progress.LOADING) {
            postPause(progress);
        } else {
            OkLogger.w("only the task with status WAITING(1) or LOADING(2) can pause, current status is " + progress.getStatus());
        }
    }

    /**
     * 删除
     */
    public UploadTask<T> remove() {
        // Pauses before removing so a queued job cannot start after the task has been dropped; the
        // returned task is whatever OkUpload removed under this tag.
        pause();
        UploadTask task = OkUpload.getInstance().removeTask(progress.getTag());
        postOnRemove(progress);
        return task;
    }

    @Override
    public void run() {
        // Runs only on Wi-Fi or when the network rule was overridden; otherwise the task is marked
        // PAUSE locally, with no persist and no listener call.
        if (SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext()) || progress.getIgnoreNetwork() != 0) {
            progress.setStatus(Progress.LOADING);
            postLoading(progress);
            try {
                //秒传的正式逻辑
                File file = new File(progress.getFilePath());
                // checkFileMd5 returns -1 when a matching stored file exists, -2 when the check
                // request failed (the error is already posted), and 1 to upload normally.
                int fastUpload = checkFileMd5(file, progress.getUploadInfo().getPid());
                if (fastUpload == -1) {
                    //秒传
                    copyToVersionLib(file, mVersionId, progress.getUploadInfo().getPid());
                } else if (fastUpload == -2) {
                    return;
                } else {
                    //普通上传
                    uploadThunks();
                }
            } catch (Exception e) {
                OkLogger.e("上传错误", "上传出错");
                // Any exception from the steps above lands here; postOnError decides between PAUSE
                // and ERROR from the exception's message.
                postOnError(progress, e, "网络异常，上传出错");
            }
        } else {
            progress.setSpeed(0);
            progress.setStatus(Progress.PAUSE);
        }
    }

    /**
     * 检查文件md5 返回值 -1表示服务端已有相同文件可秒传  -2表示失败 1表示不能秒传
     */
    private int checkFileMd5(File file, String pid) {
        // Asks the server, by MD5, whether a file with the same content already exists, then
        // confirms a match by comparing SHA-512 against each candidate.
        int RESULTISERROR = -2;
        String fileMD5 = FileUtils.getFileMD5(OkGo.getContext().getContentResolver(), file);
        PostRequest request = OkGo.post(UrlConstants.getInstance().getURL_UPLOAD_FILE());
        RequestBody requestBody = new FormBody.Builder()
                .add("status", "md5Check")
                .add("md5", fileMD5)
                .add("companyId", GlobalInfoEDP.getInstance().getCompanyId())
                .add("accessToken", GlobalInfoEDP.getInstance().getAccessToken())
                .add("from", "android").build();
        request.upRequestBody(requestBody);
        try {
            Response response = request.execute();
            // A failed HTTP response is classified by its message text: "not found" first, then
            // connection or timeout words, otherwise a generic upload error. For example, "Request
            // Timed Out" lowercases to contain "timed out" and gets the timeout text.
            if (response == null || !response.isSuccessful()) {
                if (null == response || TextUtils.isEmpty(response.message())) {
                    postOnError(progress, null, GlobalInfo.getInstance().getGlobalContext().getString(R.string.string_upload_error));
                } else if (response.message().trim().toLowerCase().contains("not found") || response.message().trim().toLowerCase().contains("notfound")) {
                    postOnError(progress, new Throwable(GlobalInfo.getInstance().getGlobalContext().getString(R.string.server_address_error)), GlobalInfo.getInstance().getGlobalContext().getString(R.string.server_address_error));

                } else if (response.message().trim().toLowerCase().contains("connection") || response.message().trim().toLowerCase().contains("timeout")
                        || response.message().trim().toLowerCase().contains("timed out") || response.message().trim().toLowerCase().contains("time out")) {
                    postOnError(progress, new Throwable(OkGo.getContext().getString(R.string.time_out_error)), GlobalInfo.getInstance().getGlobalContext().getString(R.string.time_out_error));
                } else {
                    postOnError(progress, null, GlobalInfo.getInstance().getGlobalContext().getString(R.string.string_upload_error));
                }
                return RESULTISERROR;
            }
            String string = response.body().string();

            UploadCheckVo uploadCheckVo = GsonUtils.Json2Java(string, UploadCheckVo.class);
            // Candidates are only considered when the server reports ifExist as 1 and sends a
            // list; any other reply means a normal upload.
            if (uploadCheckVo != null && uploadCheckVo.getData() != null && uploadCheckVo.getData().isIfExist() == 1 && uploadCheckVo.getData().getDataList() != null) {
                List<UploadBean> dataList = uploadCheckVo.getData().getDataList();
                // The SHA-512 is computed only after the server reports candidates, so files with
                // no MD5 match skip this second full read of the file.
                String fileSHA512 = FileUtils.getFileSHA512(file);
                for (UploadBean mergeVo : dataList) {
                    //如果返回的文件sha512相同，秒传
                    if (fileSHA512.equals(mergeVo.getSha512())) {
                        mVersionId = mergeVo.getId();
                        return -1;
                    }
                }
            }
        } catch (Exception e) {
            postOnError(progress, e, OkGo.getContext().getString(R.string.string_upload_error));
        }
        return 1;
    }

    /**
     * 秒传--copy到版本库
     */

    private int copyToVersionLib(File file, String fid, String pid) throws IOException {
        // GET that copies the stored document fid, at version 0, using metadata built from the
        // local file name, then hands the result to addToEdp.
        GetRequest request = OkGo.get(UrlConstants.getInstance().getURL_UPLOAD_COPY_VERSION());
        request.params("docId", fid, new boolean[0]);
        request.params("version", 0, new boolean[0]);
        UploadFileVo uploadFileVo = new UploadFileVo();
        uploadFileVo.setAuthor(GlobalInfoEDP.getInstance().getUserName());
        uploadFileVo.setDepict(file.getName());
        uploadFileVo.setTitle(file.getName());
        // The name is cut at the first dot, and only when that dot is not the first character:
        // "report.v2.pdf" becomes "report" and ".profile" stays whole.
        if (file.getName().indexOf('.') > 0) {
            uploadFileVo.setName(file.getName().substring(0, file.getName().indexOf('.')));
        } else {
            uploadFileVo.setName(file.getName());
        }
        request.params("extInfo", GsonUtils.Java2Json(uploadFileVo), new boolean[0]);
        request.params("accessToken", GlobalInfoEDP.getInstance().getAccessToken(), new boolean[0]);
        request.params("from", "android", new boolean[0]);
        Response response = request.execute();
        if (response != null && response.isSuccessful()) {
            String string = response.body().string();
            // The body counts as success only if it contains "000000" and does not contain
            // "E00000"; on success the work continues asynchronously in addToEdp.
            if (string.contains("000000") && !string.contains("E00000")) {
                return addToEdp(fid);
            }
            postOnError(progress, null, GlobalInfo.getInstance().getGlobalContext().getString(R.string.string_upload_error));
            return 0;
        } else {
            // A failed HTTP response is classified by message text the same way as in
            // checkFileMd5, and the method then returns -2.
            if (null == response || TextUtils.isEmpty(response.message())) {
                postOnError(progress, null, GlobalInfo.getInstance().getGlobalContext().getString(R.string.string_upload_error));
            } else if (response.message().trim().toLowerCase().contains("not found") || response.message().trim().toLowerCase().contains("notfound")) {
                postOnError(progress, new Throwable(GlobalInfo.getInstance().getGlobalContext().getString(R.string.server_address_error)), GlobalInfo.getInstance().getGlobalContext().getString(R.string.server_address_error));

            } else if (response.message().trim().toLowerCase().contains("connection") || response.message().trim().toLowerCase().contains("timed out")
                    || response.message().trim().toLowerCase().contains("timeout") || response.message().trim().toLowerCase().contains("time out")) {
                postOnError(progress, new Throwable(GlobalInfo.getInstance().getGlobalContext().getString(R.string.time_out_error)), GlobalInfo.getInstance().getGlobalContext().getString(R.string.time_out_error));
            } else {
                postOnError(progress, null, GlobalInfo.getInstance().getGlobalContext().getString(R.string.string_upload_error));
            }
        }
        return -2;
    }

    private void uploadThunks() throws IOException {
        // Each pass sends one chunk; the status test means a pause or error posted between passes
        // stops the loop before the next chunk is read.
        while (progress.getUploadInfo().getChunk() <= progress.getUploadInfo().getTotalChunk() && progress.getStatus() != Progress.PAUSE && progress.getStatus() != Progress.ERROR) {
            progress.setStatus(Progress.LOADING);
            // 每个分片 1MB
            byte[] thunks = HttpUtils.getBlock((progress.getUploadInfo().getChunk() - 1) * 1048576L, new File(progress.getFilePath()), 1048576);
            RequestBody fileBody = RequestBody.create(com.belvavik.jcsealsdk.http.HttpUtils.MEDIA_TYPE_MARKDOWN, thunks);
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("size", String.valueOf(progress.getTotalSize()));
            builder.addFormDataPart("name", progress.getFileName());
            builder.addFormDataPart("chunks", String.valueOf(progress.getUploadInfo().getTotalChunk()));
            // The wire field is 0-based: local chunk 3 is sent as "2", while "chunks" carries the
            // total count.
            builder.addFormDataPart("chunk", String.valueOf(progress.getUploadInfo().getChunk() - 1));
            builder.addFormDataPart("lastModifiedDate", String.valueOf(progress.getUploadInfo().getLastModifiedDate()));
            builder.addFormDataPart("accessToken", GlobalInfoEDP.getInstance().getAccessToken());
            builder.addFormDataPart("from", "android");
            builder.addFormDataPart("type", "image/*");
            builder.addFormDataPart("file", progress.getFileName(), fileBody);
            builder.addFormDataPart("companyId", GlobalInfoEDP.getInstance().getCompanyId());
            builder.addFormDataPart("userId", GlobalInfoEDP.getInstance().getUserId());
            PostRequest request = OkGo.post(progress.getUrl());
            request.upRequestBody(builder.build());
            Response response = request.execute();
            // The HTTP call must succeed and its body must contain "000000"; either failure posts
            // an error classified by message text and ends the loop without advancing the counter.
            if (response.isSuccessful()) {
                boolean contains = response.body().string().contains("000000");
                if (!contains) {
                    //上传异常
                    if (null == response || TextUtils.isEmpty(response.message())) {
                        postOnError(progress, null, GlobalInfo.getInstance().getGlobalContext().getString(R.string.string_upload_error));
                    } else if (response.message().trim().toLowerCase().contains("not found") || response.message().trim().toLowerCase().contains("notfound")) {
                        postOnError(progress, new Throwable(GlobalInfo.getInstance().getGlobalContext().getString(R.string.server_address_error)), GlobalInfo.getInstance().getGlobalContext().getString(R.string.server_address_error));

                    } else if (response.message().trim().toLowerCase().contains("connection") || response.message().trim().toLowerCase().contains("timed out")
                            || response.message().trim().toLowerCase().contains("timeout") || response.message().trim().toLowerCase().contains("time out")) {
                        postOnError(progress, new Throwable(GlobalInfo.getInstance().getGlobalContext().getString(R.string.time_out_error)), GlobalInfo.getInstance().getGlobalContext().getString(R.string.time_out_error));
                    } else {
                        postOnError(progress, null, GlobalInfo.getInstance().getGlobalContext().getString(R.string.string_upload_error));
                    }
                    break;
                }
            } else {
                //上传异常
                if (null == response || TextUtils.isEmpty(response.message())) {
                    postOnError(progress, null, GlobalInfo.getInstance().getGlobalContext().getString(R.string.string_upload_error));
                } else if (response.message().trim().toLowerCase().contains("not found") || response.message().trim().toLowerCase().contains("notfound")) {
                    postOnError(progress, new Throwable(GlobalInfo.getInstance().getGlobalContext().getString(R.string.server_address_error)), GlobalInfo.getInstance().getGlobalContext().getString(R.string.server_address_error));

                } else if (response.message().trim().toLowerCase().contains("connection") || response.message().trim().toLowerCase().contains("timed out")
                        || response.message().trim().toLowerCase().contains("timeout") || response.message().trim().toLowerCase().contains("time out")) {
                    postOnError(progress, new Throwable(GlobalInfo.getInstance().getGlobalContext().getString(R.string.time_out_error)), GlobalInfo.getInstance().getGlobalContext().getString(R.string.time_out_error));
                } else {
                    postOnError(progress, null, GlobalInfo.getInstance().getGlobalContext().getString(R.string.string_upload_error));
                }
                break;
            }
            // The counter and byte count advance only after the server accepts a chunk, so a
            // paused task resumes at the first chunk not yet accepted.
            progress.getUploadInfo().setChunk(progress.getUploadInfo().getChunk() + 1);
            progress.setCurrentSize(progress.getCurrentSize() + thunks.length);
            // Persists the new position and notifies listeners after every chunk.
            postLoading(progress);
            // While chunks remain, control goes back to the loop test, which is where a pause
            // takes effect.
            if (progress.getUploadInfo().getChunk() <= progress.getUploadInfo().getTotalChunk())
                continue;
            // After the last chunk the merge is requested only if nothing paused or failed the
            // task meanwhile.
            if (progress.getStatus() == Progress.ERROR || progress.getStatus() == Progress.PAUSE) {
                break;
            } else {
                mergeThunks();
                break;
            }
        }
    }

    /**
     * 请求服务端合并已上传的分片
     */

    private void mergeThunks() {
        // Asynchronous POST asking the server to join the uploaded chunks under the merge name; on
        // a "000000" result code it stores the returned file key and continues with
        // addToVersionControl.
        PostRequest request = OkGo.post(progress.getUrl());
        RequestBody requestBody = new FormBody.Builder()
                .add("status", "chunksMerge")
                .add("name", progress.getUploadInfo().getMergeName())
                .add("chunks", String.valueOf(progress.getUploadInfo().getTotalChunk()))
                .add("accessToken", GlobalInfoEDP.getInstance().getAccessToken())
                .add("from", "android")
                .add("fileName", progress.getFileName())
                .add("ext", com.belvavik.app.edp.utils.FileUtils.getExtName(progress.getFileName()))
                .add("companyId", GlobalInfoEDP.getInstance().getCompanyId())
                .add("userId", GlobalInfoEDP.getInstance().getUserId())
                .build();
        request.upRequestBody(requestBody);
        request.converter(StringConvert.create()).execute(new AbsCallback<String>() {
            @Override
            public String convertResponse(Response response) throws Throwable {
                return null;
            }

            @Override
            public void onError(com.belvavik.app.edp.okgo.model.Response<String> response) {
                postOnError(progress, response.getException(), OkGo.getContext().getString(R.string.string_upload_error));
            }

            @Override
            public void onSuccess(com.belvavik.app.edp.okgo.model.Response<String> result) {
                // The merged reply is parsed as UploadMergeVo; only result code "000000" moves the
                // chain forward.
                UploadMergeVo uploadMergeVo = GsonUtils.Json2Java(result.body(), UploadMergeVo.class);
                if (uploadMergeVo.getResultCode().equals("000000")) {
                    UploadMerge uploadMerge = uploadMergeVo.getData();
                    fileKey = uploadMerge.getFileKey();
                    addToVersionControl();
                } else {
                    postOnError(progress, result.getException(), OkGo.getContext().getString(R.string.string_upload_error));
                }
            }


        });
    }


    /**
     * Asynchronous GET that registers the merged file, identified by fileKey, as a version with
     * size and name metadata, then passes the returned data to addToEdp as the version id.
     */
    private void addToVersionControl() {
        GetRequest request = OkGo.get(UrlConstants.getInstance().getURL_UPLOAD_IMPORT_VERSION());
        request.params("fileKey", fileKey, new boolean[0]);
        request.params("fileSize", String.valueOf(progress.getTotalSize()), new boolean[0]);
        UploadFileVo uploadFileVo = new UploadFileVo();
        uploadFileVo.setAuthor(GlobalInfoEDP.getInstance().getUserName());
        uploadFileVo.setDepict(progress.getFileName());
        uploadFileVo.setTitle(progress.getFileName());
        // Unlike copyToVersionLib, this cuts at the last dot: "report.v2.pdf" becomes "report.v2".
        if (progress.getFileName().contains(".")) {
            uploadFileVo.setName(progress.getFileName().substring(0, progress.getFileName().lastIndexOf('.')));
        } else {
            uploadFileVo.setName(progress.getFileName());

        }
        request.params("extInfo", GsonUtils.Java2Json(uploadFileVo), new boolean[0]);
        request.params("accessToken", GlobalInfoEDP.getInstance().getAccessToken(), new boolean[0]);
        request.params("from", "android", new boolean[0]);
        request.converter(StringConvert.create()).execute(new AbsCallback<String>() {
            @Override
            public void onSuccess(com.belvavik.app.edp.okgo.model.Response<String> response) {
                NettyResponse nettyResponse = GsonUtils.Json2Java(response.body(), NettyResponse.class);
                addToEdp(nettyResponse.getData());
            }

            @Override
            public String convertResponse(Response response) {
                return null;
            }

            @Override
            public void onError(com.belvavik.app.edp.okgo.model.Response<String> response) {
                postOnError(progress, response.getException(), OkGo.getContext().getString(R.string.string_upload_error));
            }
        });
    }

    /**
     * Last step of both paths: posts the target pid, version id, name and size, finishing the task
     * when the body contains "000000" without "E00000". It returns 1 before the request completes,
     * so the outcome reaches callers only through the listeners.
     */
    public int addToEdp(String vid) {
        PostRequest request = OkGo.post(UrlConstants.getInstance().getURL_UPLOAD_AND_ADD_TO_EDP());
        Map<String, Object> params = new HashMap<>();
        params.put("pid", progress.getUploadInfo().getPid());
        params.put("vid", vid);
        params.put("name", progress.getFileName());
        params.put("fileSize", String.valueOf(progress.getTotalSize()));
        params.put("accessToken", GlobalInfoEDP.getInstance().getAccessToken());
        params.put("from", "android");
        NettyHttpRequestUtils.setPostParams(request, params);
        request.converter(StringConvert.create()).execute(new AbsCallback<String>() {

            @Override
            public void onError(com.belvavik.app.edp.okgo.model.Response<String> response) {
                postOnError(progress, response.getException(), OkGo.getContext().getString(R.string.string_upload_error));
            }

            @Override
            public String convertResponse(Response response) {
                return null;
            }

            @Override
            public void onSuccess(com.belvavik.app.edp.okgo.model.Response<String> response) {

                // Success finishes the task with a null result object, so onFinish listeners
                // receive null for T.
                if (response.body().contains("000000") && !response.body().contains("E00000")) {
                    postOnFinish(progress, null);
                } else {
                    postOnError(progress, response.getException(), OkGo.getContext().getString(R.string.string_upload_error));
                }

            }
        });
        return 1;
    }

    /**
     * Every post helper follows the same order: change the Progress, persist it, then call
     * listeners on the UI thread.
     */
    private void postOnStart(final Progress progress) {
        progress.setSpeed(0);
        progress.setStatus(Progress.NONE);
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listeners.values()) {
                    listener.onStart(progress);
                }
            }
        });
    }

    /**
     * Marks the task as queued before the job reaches the executor.
     */
    private void postWaiting(final Progress progress) {
        progress.setSpeed(0);
        progress.setStatus(Progress.WAITING);
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listeners.values()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    /**
     * The PAUSE status set here is also what stops the chunk loop in uploadThunks.
     */
    private void postPause(final Progress progress) {
        progress.setSpeed(0);
        progress.setStatus(Progress.PAUSE);
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listeners.values()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    /**
     * Unlike the others, this leaves status and speed unchanged and only persists and broadcasts
     * the current values.
     */
    private void postLoading(final Progress progress) {
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listeners.values()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void postOnError(final Progress progress, final Throwable throwable, final String msg) {
        progress.setSpeed(0);
        // A message mentioning host, connection or a timeout marks the task PAUSE instead of
        // ERROR, so the next start resumes from the current chunk rather than resetting to the
        // first; a null throwable or message always means ERROR.
        if (null != throwable && throwable.getMessage() != null && (throwable.getMessage().toLowerCase().contains("host")
                || throwable.getMessage().toLowerCase().contains("time out")
                || throwable.getMessage().toLowerCase().contains("timed out")
                || throwable.getMessage().toLowerCase().contains("connection")
                || throwable.getMessage().toLowerCase().contains("timeout"))) {
            progress.setStatus(Progress.PAUSE);
        } else {
            progress.setStatus(Progress.ERROR);
        }
        progress.setException(throwable);
        updateDatabase(progress);
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<T> listener : listeners.values()) {
                // Each listener gets the updated progress before the error text.
                listener.onProgress(progress);
                listener.onError(progress, msg);
            }
        });
    }

    private void postOnFinish(final Progress progress, final T t) {
        progress.setSpeed(0);
        // Fraction is forced to 1.0 here; the chunk loop never sets it.
        progress.setFraction(1.0f);
        progress.setStatus(Progress.FINISH);
        progress.setFinishTime(System.currentTimeMillis());
        updateDatabase(progress);
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<T> listener : listeners.values()) {
                listener.onProgress(progress);
                listener.onFinish(t, progress);
            }
        });
    }

    private void postOnRemove(final Progress progress) {
        // The database record is deleted before listeners are told, and the listener map is
        // cleared inside the UI runnable, so each listener still receives onRemove.
        UploadManager.getInstance().delete(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listeners.values()) {
                    listener.onRemove(progress);
                }
                listeners.clear();
            }
        });
    }

    /**
     * Single point where every status change is written through UploadManager.
     */
    private void updateDatabase(final Progress progress) {
        UploadManager.getInstance().update(progress);
    }

    public Progress getProgress() {
        return progress;
    }

    /**
     * Replaces the shared state object; later callbacks and the chunk loop read whichever object
     * this field holds when they run.
     */
    public void setProgress(Progress progress) {
        this.progress = progress;
    }
}
