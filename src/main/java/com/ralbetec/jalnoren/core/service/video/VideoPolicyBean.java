/*
 * Holds one playback source option parsed by Gson. Keys, definition key, auth key and policy id
 * identify and authorize the source, and fileType gives the file kind. The remaining ints carry
 * the policy type, head length and request and retry limits. It adds no logic; each accessor reads
 * or writes one field.
 */
package com.ralbetec.jalnoren.core.service.video;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * Description: AppKey: 优酷id 芒果video id 点播视频id AppSecret: 优酷key 芒果key 点播视频key  DefinitionKey: 优酷清晰度标识:标清ld 高清sd 超清hd  AuthKey: 点播小视频播放地址鉴权  PolicyID: 清晰度组的id FileType: 文件类型:0、mp4；1、M3U8；2、优酷播放源；3、芒果播放源？ PolicyType: 10:自建播放源供用户选择; 20:腾讯播放源供用户选择; 30:私有播放源供用户选择; 40:私有播放源供CDN内部使用; 68:仅展示不可选择; 69:CDN最高优先级 HeadDuration: 视频头长(秒) RequestCount: 可请求地址次数 RetryCountFromServer: 播放失败从服务端换取新播放地址 重试次数
 */
public class VideoPolicyBean extends BaseModel implements Serializable {

    @SerializedName("AppKey")
    private String appKey;
    @SerializedName("AppSecret")
    private String appSecret;
    @SerializedName("DefinitionKey")
    private String definitionKey;
    @SerializedName("AuthKey")
    private String authKey;
    /**
     * Kept as a String, so compare ids with equals rather than ==.
     */
    @SerializedName("PolicyID")
    private String policyId;
    /**
     * A value of 1 here is the code that VideoCacheBean.isM3u8() tests for.
     */
    @SerializedName("FileType")
    private int fileType;
    private int policyType;
    private int headDuration;
    private int requestCount;
    /**
     * A count of 0, the default when absent, is returned as is; nothing here clamps or checks it.
     */
    private int retryCountFromServer;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAuthKey() {
        return authKey;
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

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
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
