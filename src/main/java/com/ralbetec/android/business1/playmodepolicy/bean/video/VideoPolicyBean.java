/*
 * Holds a playback policy as Gson reads it. A policy ID, app key and secret, definition key and
 * file type come from capitalised JSON keys. A policy type, head duration and two counters are
 * bound by their Java field names. Every setter is a void assignment with no checks.
 */
package com.ralbetec.android.business1.playmodepolicy.bean.video;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

public class VideoPolicyBean extends BaseModel implements Serializable {
    /**
     * There is no alternate, so only the exact capitalised key is read. Absent keys leave ints at
     * 0 and strings at null.
     */
    @SerializedName("FileType")
    private int fileType;

    /**
     * Held as a String, so a policy ID compares as text. Gson also reads a bare JSON number such
     * as 5 into the string "5".
     */
    @SerializedName("PolicyID")
    private String policyId;
    @SerializedName("AppKey")
    private String appKey;
    @SerializedName("AppSecret")
    private String appSecret;
    /**
     * Not annotated, so under Gson's default naming the JSON key is exactly policyType.
     */
    private int policyType;
    @SerializedName("DefinitionKey")
    private String definitionKey;
    /**
     * These three fields are likewise bound by their field names. A capitalised HeadDuration key
     * would not fill headDuration here, though VideoDownloadBean accepts it.
     */
    private int headDuration;
    private int requestCount;
    private int retryCountFromServer;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getDefinitionKey() {
        return definitionKey;
    }

    public int getFileType() {
        return fileType;
    }

    public int getHeadDuration() {
        return headDuration;
    }

    public String getPolicyId() {
        return policyId;
    }

    public int getPolicyType() {
        return policyType;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getRetryCountFromServer() {
        return retryCountFromServer;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setDefinitionKey(String definitionKey) {
        this.definitionKey = definitionKey;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setHeadDuration(int headDuration) {
        this.headDuration = headDuration;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setPolicyType(int policyType) {
        this.policyType = policyType;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setRetryCountFromServer(int retryCountFromServer) {
        this.retryCountFromServer = retryCountFromServer;
    }
}
