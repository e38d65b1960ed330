/*
 * Serializable holder for a signed-in user's id, avatar, nickname, union id and session id, filled
 * through plain setters and read through getters.
 */
package com.ralbetec.jalnoren.base.vip;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing or renaming this class. The uid is 0 and each string is
 * null until it is set.
 */
@Keep
public  class MiLoginInfo implements Serializable {
    public static final String TAG = "MiLoginInfo";
    private long uid;
    private String headImg;
    private String nickName;
    private String unionId;
    private String sessionId;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getUid() {
        return uid;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
