/*
 * Describes one code file as parsed from JSON: its IDs, type, size, MD5 and version, with the
 * download URLs kept as one JSON-array string in fileUrlData. Gson fills the fields by their
 * @SerializedName keys, and @Keep keeps the class and its members through code shrinking so those
 * names still match. getFileUrlList is the only member that transforms data; the rest are plain
 * accessors.
 */
package com.ralbetec.android.packmanager.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.common.reflect.TypeToken;
import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Keep
@SuppressWarnings("unused")
public class GameFileInfoBean {
    /**
     * Boxed fields stay null when the JSON omits the key, so unboxing a getter result such as
     * getFileSize() into an int throws NullPointerException.
     */
    @SerializedName("codeFileID")
    private Integer codeFileID;
    @SerializedName("fileMD5")
    private String fileMD5;
    @SerializedName("fileUrlData")
    private String fileUrlData;
    @SerializedName("fileSize")
    private Integer fileSize;
    @SerializedName("fileType")
    private Integer fileType;
    @SerializedName("dimensionID")
    private Integer dimensionID;
    @SerializedName("verID")
    private Integer verID;

    public Integer getCodeFileID() {
        return codeFileID;
    }

    public Integer getDimensionID() {
        return dimensionID;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public Integer getFileType() {
        return fileType;
    }

    public String getFileUrlData() {
        return fileUrlData;
    }
    /**
     * Parses fileUrlData again on every call, e.g. ["a","b"] gives a two-URL list; an empty or
     * null string, or a null parse result, yields a new empty list, so callers never get null.
     */
    public List<String>getFileUrlList(){
        List<String> fileUrlList = null;
        if (!TextUtils.isEmpty(fileUrlData)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            fileUrlList =  GsonUtils.fromJson(fileUrlData,type);
        }
        if (fileUrlList == null) {
            fileUrlList = new ArrayList<>();
        }
        return fileUrlList;
    }

    public Integer getVerID() {
        return verID;
    }

    public void setCodeFileID(Integer codeFileID) {
        this.codeFileID = codeFileID;
    }

    public void setDimensionID(Integer dimensionID) {
        this.dimensionID = dimensionID;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public void setFileUrlData(String fileUrlData) {
        this.fileUrlData = fileUrlData;
    }

    public void setVerID(Integer verID) {
        this.verID = verID;
    }
}
