/*
 * Holds one activity entry: a name, an int config id, an icon string, a close flag, a target
 * string and a user type. Gson reads the annotated fields by their @SerializedName keys, which
 * here equal the field names.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.indexRightBottomActivityConfig;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

public class IndexRightBottomActivityConfig extends BaseModel {
    @SerializedName("activeName")
    private String activeName;
    /**
     * This field has no annotation, so Gson keys it by the Java field name. Renaming it changes
     * the JSON key, while renaming an annotated field does not.
     */
    private int configId;
    @SerializedName("iconUrl")
    private String iconUrl;
    /**
     * An int flag rather than a boolean, so the JSON value must be a number; it reads as 0 when
     * absent.
     */
    @SerializedName("isShowClose")
    private int isShowClose;
    @SerializedName("targetUrl")
    private String targetUrl;
    @SerializedName("userType")
    private String userType;

    public String getActiveName() {
        return activeName;
    }

    public int getConfigId() {
        return configId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsShowClose() {
        return isShowClose;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsShowClose(int isShowClose) {
        this.isShowClose = isShowClose;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
