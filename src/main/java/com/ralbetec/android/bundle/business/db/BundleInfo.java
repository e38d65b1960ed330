/*
 * Persists one local bundle as a DBSupport row. DBDataBundleHelper matches rows by packageIdent in
 * every update and delete, and takes the last row when a lookup finds several. The eviction
 * methods read status and downloadTime to choose a row and rootPath to delete its files.
 * updateBundleInfo writes most of the columns back.
 */
package com.ralbetec.android.bundle.business.db;

import com.ralbetec.android.db.crud.DBSupport;

public class BundleInfo extends DBSupport {

    /**
     * Compared as text in every where clause of DBDataBundleHelper, and checked again in Java
     * after findLast returns.
     */
    private String packageIdent;

    private String bundleId;
    private String bundleType;
    /**
     * Stored as text here, while BundleInfoBean carries the file id as an int.
     */
    private String bundleFileID;
    private String fileMD5;
    private String packageName;
    private String title;
    public boolean forceUpdate;
    /**
     * A row with status 10 is a candidate in both deleteOldestOfType and deleteOldestDownload.
     */
    private int status;
    private long currentSize;
    private long totalSize;
    /**
     * The eviction methods sort on this value in ascending order, so the row with the smallest
     * downloadTime is deleted first. updateDownloadTime rewrites only this column.
     */
    private long downloadTime;
    private long progress;
    /**
     * When the row is evicted, this path goes to FileUtils.delete, and the row is removed only if
     * that call returns true.
     */
    private String rootPath;
    /**
     * updateFilePathList replaces this whole text column for every row with the same packageIdent.
     */
    public String filePathList;
    /**
     * updateBundleInfo writes neither version nor errorCode nor errorMessage, so those keep their
     * stored values.
     */
    private String version;
    public long bitType;
    private int errorCode;
    private String errorMessage;

    public long getBitType() {
        return bitType;
    }

    public String getBundleFileID() {
        return bundleFileID;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getBundleType() {
        return bundleType;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public String getFilePathList() {
        return filePathList;
    }

    public String getPackageIdent() {
        return packageIdent;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getProgress() {
        return progress;
    }

    public String getRootPath() {
        return rootPath;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setBitType(long bitType) {
        this.bitType = bitType;
    }

    public void setBundleFileID(String bundleFileID) {
        this.bundleFileID = bundleFileID;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setBundleType(String bundleType) {
        this.bundleType = bundleType;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setFilePathList(String filePathList) {
        this.filePathList = filePathList;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setPackageIdent(String packageIdent) {
        this.packageIdent = packageIdent;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
