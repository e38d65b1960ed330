/*
 * Persists one business package as a DBSupport row, with download metadata, a checkComplete value
 * and error fields. DBDataBusinessHelper saves and reads these rows, and finds or updates them by
 * packageIdent, checkComplete or bundleType.
 */
package com.ralbetec.android.bundle.business.db;

import com.ralbetec.android.db.crud.DBSupport;

public class BusinessInfo extends DBSupport {
    /**
     * findByPackageIdent and getFileMd5 take the last row with this value and call equals on it
     * again, so a null here makes them throw.
     */
    private String packageIdent;
    private String bundleId;
    /**
     * findByBundleTypes and isFastFollow call equals on this value for each row they read, so a
     * null throws. isFastFollow tests it against the literal "fast-follow".
     */
    private String bundleType;
    private String bundleFileID;
    /**
     * getFileMd5 returns this value, or "" when no row matches.
     */
    private String fileMD5;
    private String packageName;
    private String title;
    /**
     * updateCheckComplete writes this int and findByCheckComplete filters on it, first in the
     * query as text and then in Java as an int.
     */
    private int checkComplete;
    /**
     * dataCode and fileUrl match fields in BundleInfoBean and have no counterpart in BundleInfo.
     */
    private String dataCode;
    private String fileUrl;
    private String rootPath;
    private long currentSize;
    private long totalSize;
    private int errorCode;
    private String errorMessage;
    private String version;
    public long bitType;
    public String filePathList;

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

    public int getCheckComplete() {
        return checkComplete;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public String getDataCode() {
        return dataCode;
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

    public String getFileUrl() {
        return fileUrl;
    }

    public String getPackageIdent() {
        return packageIdent;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalSize() {
        return totalSize;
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

    public void setCheckComplete(int checkComplete) {
        this.checkComplete = checkComplete;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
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

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setPackageIdent(String packageIdent) {
        this.packageIdent = packageIdent;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
