/*
 * Holds a policy ID, a definition key, and an app key with its secret. Plain getters and void
 * setters give access to each value; unlike the chained beans nearby, the setters cannot be
 * chained.
 */
package com.ralbetec.jalnoren.android.videoplay.bean;

import com.ralbetec.android.mvp.BaseModel;

public class VideoPlayPolicyBean extends BaseModel {

    /**
     * Field names start with a capital letter and are kept as written; setter parameters use lower
     * case.
     */
    private String PolicyID;
    private String DefinitionKey;
    private String AppKey;
    private String AppSecret;

    public String getAppKey() {
        return AppKey;
    }

    public String getAppSecret() {
        return AppSecret;
    }

    public String getDefinitionKey() {
        return DefinitionKey;
    }

    public String getPolicyID() {
        return PolicyID;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        AppSecret = appSecret;
    }

    public void setDefinitionKey(String definitionKey) {
        DefinitionKey = definitionKey;
    }

    public void setPolicyID(String policyID) {
        PolicyID = policyID;
    }

    /**
     * Lists all four fields in declaration order, quoting each string.
     */
    @Override
    public String toString() {
        return "VideoPlayPolicyBean{" +
                "PolicyID='" + PolicyID + '\'' +
                ", DefinitionKey='" + DefinitionKey + '\'' +
                ", AppKey='" + AppKey + '\'' +
                ", AppSecret='" + AppSecret + '\'' +
                '}';
    }
}
