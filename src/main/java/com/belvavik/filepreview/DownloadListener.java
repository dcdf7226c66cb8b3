package com.belvavik.filepreview;

/**
 * Callbacks for a download of a FileObject; T is the result type passed to onFinish.
 */
public interface DownloadListener<T> {

    /**
     * 下载进度
     * @param downloadBean
     */
    void onProgress(FileObject downloadBean);

    /**
     * 下载完成
     * @param t
     * @param downloadBean
     */
    void onFinish(T t, FileObject downloadBean);

    /**
     * 移除下载队列
     * @param downloadBean
     */
    void onRemove(FileObject downloadBean);

    /**
     * 下载出错
     * @param downloadBean
     * @param errorMsg
     */
    void onError(FileObject downloadBean, String errorMsg);
}
