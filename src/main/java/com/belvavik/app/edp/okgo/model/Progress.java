/*
 * Bean for a transfer task that holds state in two layers: plain columns plus byte arrays, and
 * transient objects used in memory. The full constructor takes every stored column and rebuilds
 * the transient request, upload info and extras from their bytes through IOUtils.toObject. The
 * no-arg constructor starts an empty task stamped with the current time. Each setter touches only
 * its own field, so whoever sets a value must keep its object and byte forms in step.
 */
package com.belvavik.app.edp.okgo.model;

import com.belvavik.app.edp.okgo.request.base.Request;
import com.belvavik.app.edp.okgo.utils.IOUtils;

import java.io.Serializable;

/**
 * State of one upload (actionType 1) or download (actionType 0) task; stored by ProgressDao,
 * keyed by tag. The request, upload info and extras are stored as serialized bytes.
 */
public class Progress implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Status codes held in status; no method in this class moves a task from one code to another.
     */
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    private String tag;
    private String url;
    private String filePath;
    private String fileName;
    private float fraction;
    private long totalSize;
    /**
     * Byte counts; totalSize and currentSize are set independently, and fraction is stored as
     * given rather than derived from them.
     */
    private long currentSize;
    private int status;
    private int priority;
    /**
     * Epoch milliseconds when set by the no-arg constructor; the full constructor keeps whatever
     * value it is passed.
     */
    private long date;
    private long finishTime;
    private int ignoreNetwork;
    private int actionType;
    /**
     * Serialized forms of the transient objects below; these are the fields that hold those
     * objects in storage.
     */
    private byte[] requestByte;
    private byte[] uploadInfoByte;
    private byte[] extra1Byte;
    private byte[] extra2Byte;

    /**
     * transient fields are skipped by Java serialization. speed and exception have no byte form,
     * so a Progress rebuilt from stored columns starts with 0 and null for them.
     */
    private transient long speed;
    private transient Throwable exception;
    private transient Request<?, ? extends Request> request;
    private transient UploadInfo uploadInfo;
    private transient Serializable extra1;
    private transient Serializable extra2;

    public Progress() {
        // Only this constructor stamps the date; every other field starts at its zero value, so
        // status is NONE.
        date = System.currentTimeMillis();
    }

    public Progress(String tag, String url, String filePath, String fileName, float fraction, long totalSize,
                    long currentSize, int status, int priority, long date, long finishTime, int ignoreNetwork,
                    int actionType, byte[] requestByte, byte[] uploadInfoByte, byte[] extra1Byte, byte[] extra2Byte) {
        this.tag = tag;
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fraction = fraction;
        this.totalSize = totalSize;
        this.currentSize = currentSize;
        this.status = status;
        this.priority = priority;
        this.date = date;
        this.finishTime = finishTime;
        this.ignoreNetwork = ignoreNetwork;
        this.actionType = actionType;
        this.requestByte = requestByte;
        this.uploadInfoByte = uploadInfoByte;
        this.extra1Byte = extra1Byte;
        this.extra2Byte = extra2Byte;
        // Unchecked casts: bytes that hold some other type fail here with ClassCastException while
        // the object is being constructed.
        this.request = (Request<?, ? extends Request>) IOUtils.toObject(requestByte);
        this.uploadInfo = (UploadInfo) IOUtils.toObject(uploadInfoByte);
        this.extra1 = (Serializable) IOUtils.toObject(extra1Byte);
        this.extra2 = (Serializable) IOUtils.toObject(extra2Byte);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getIgnoreNetwork() {
        return ignoreNetwork;
    }

    public void setIgnoreNetwork(int ignoreNetwork) {
        this.ignoreNetwork = ignoreNetwork;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public byte[] getRequestByte() {
        return requestByte;
    }

    public void setRequestByte(byte[] requestByte) {
        // Changes only the stored bytes; the object returned by getRequest keeps its old value
        // until setRequest is called.
        this.requestByte = requestByte;
    }

    public byte[] getUploadInfoByte() {
        return uploadInfoByte;
    }

    public void setUploadInfoByte(byte[] uploadInfoByte) {
        this.uploadInfoByte = uploadInfoByte;
    }

    public byte[] getExtra1Byte() {
        return extra1Byte;
    }

    public void setExtra1Byte(byte[] extra1Byte) {
        this.extra1Byte = extra1Byte;
    }

    public byte[] getExtra2Byte() {
        return extra2Byte;
    }

    public void setExtra2Byte(byte[] extra2Byte) {
        this.extra2Byte = extra2Byte;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        // Kept only in memory.
        this.speed = speed;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public Request<?, ? extends Request> getRequest() {
        return request;
    }

    public void setRequest(Request<?, ? extends Request> request) {
        // Does not refresh requestByte, which keeps the previous serialized form until
        // setRequestByte is called.
        this.request = request;
    }

    public UploadInfo getUploadInfo() {
        return uploadInfo;
    }

    public void setUploadInfo(UploadInfo uploadInfo) {
        // Like setRequest, this leaves uploadInfoByte as it was.
        this.uploadInfo = uploadInfo;
    }

    public Serializable getExtra1() {
        return extra1;
    }

    public void setExtra1(Serializable extra1) {
        // The extras follow the same rule: setExtra1 and setExtra2 leave their byte arrays
        // untouched.
        this.extra1 = extra1;
    }

    public Serializable getExtra2() {
        return extra2;
    }

    public void setExtra2(Serializable extra2) {
        this.extra2 = extra2;
    }
}
