/*
 * Holds the result of checking one asset pack: its name, total and downloaded byte counts, a
 * transfer figure and an integer status. Callers fill it through the setters and read it back
 * through the getters or toString.
 */
package com.ralbetec.android.bundle.bean;

/**
 * 校验结果bean
 */
public class CheckInfo {
    //需要处理的资源包名称
    private String assetName;
    //资源包总大小
    private long totalBytesToDownLoad;
    //截自目前已下载的数据量（如已请求）
    private long bytesDownLoaded;
    //已传输到应用的数据量
    private long transferProgressPercentage;
    //资源包状态
    private int status;

    public String getAssetName() {
        return assetName;
    }

    public long getBytesDownLoaded() {
        return bytesDownLoaded;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalBytesToDownLoad() {
        return totalBytesToDownLoad;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setBytesDownLoaded(long bytesDownLoaded) {
        this.bytesDownLoaded = bytesDownLoaded;
    }

    /**
     * Any int is stored as given; nothing here checks it against a set of status codes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalBytesToDownLoad(long totalBytesToDownLoad) {
        this.totalBytesToDownLoad = totalBytesToDownLoad;
    }

    public void setTransferProgressPercentage(long transferProgressPercentage) {
        this.transferProgressPercentage = transferProgressPercentage;
    }

    /**
     * Builds one line that labels all five fields, including the transfer figure, which has a
     * setter but no getter and so is only readable through this text.
     */
    @Override
    public String toString() {
        return "CheckInfo{" +
                "assetName ='" + assetName + '\'' +
                ", 资源包总大小totalBytesToDownLoad =" + totalBytesToDownLoad +
                ", 截自目前已下载的数据量（如已请求）bytesDownLoaded =" + bytesDownLoaded +
                ", 已传输到应用的数据量 transferProgressPercentage =" + transferProgressPercentage +
                ", status= " + status +
                '}';
    }
}
