/*
 * Gson entity for one session: its id, create date, seconds, total seconds and an int update flag,
 * each mapped to a JSON key by SerializedName. Values are stored as given, with no checks or
 * conversions. The getSessionID null-to-"" mapping applies only to Java callers, because Gson
 * reads the field itself, and toString prints the raw fields under the label UserActiveEntry.
 */
package com.jalnoren.aiolos.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Desc: 用户session信息实体类
 */

public class UserActiveBean {

    /**
     * Gson serialises this field directly, so a null id is left out of the JSON by Gson's default
     * settings, even though the getter returns "".
     */
    @SerializedName("SessionID")
    private String sessionID;

    @SerializedName("CreateDate")
    private long createDate;

    @SerializedName("Seconds")
    private long seconds;

    @SerializedName("TotalSeconds")
    private long totalSeconds;

    @SerializedName("IsUpdate")
    private int isUpdate;

    public long getCreateDate() {
        return createDate;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public long getSeconds() {
        return seconds;
    }

    public String getSessionID() {
        // Returns "" in place of null so callers can use the id without a null check.
        return sessionID == null ? "" : sessionID;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setTotalSeconds(long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    @Override
    public String toString() {
        // Prints the raw sessionID field, so an unset id shows as null here.
        return "UserActiveEntry{" +
                "sessionId='" + sessionID + '\'' +
                ", createDate=" + createDate +
                ", seconds=" + seconds +
                ", totalSeconds=" + totalSeconds +
                ", isUpdate=" + isUpdate +
                '}';
    }
}
