/*
 * Holds a video download policy that Gson reads from the JSON keys named by each SerializedName
 * annotation: a download source, a download definition, an IsManualDefinition int and three app
 * comment strings. The three comment fields also carry Column(ignore = true), which the first
 * three fields do not. Values reach the object through the five-argument constructor or through
 * the setters, and the getters return them unchanged.
 */
package com.ralbetec.jalnoren.core.service.video;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

/**
 * 视频下载策略Bean
 */
public class VideoDownloadPolicyBean extends DBSupport {
    @SerializedName("DownloadSource")
    private String downloadSource;
    @SerializedName("DownloadDefinition")
    private String downloadDefinition;
    /**
     * Kept as an int, while the download source and definition beside it are Strings.
     */
    @SerializedName("IsManualDefinition")
    private int isManualDefinition;
    /**
     * These three field names start with a capital, so their setters assign them without this, and
     * the lower-case parameters never shadow them.
     */
    @SerializedName("Title4AppComment")
    @Column(ignore = true)
    private String Title4AppComment;
    @SerializedName("Content4AppComment")
    @Column(ignore = true)
    private String Content4AppComment;
    @SerializedName("IsAppCommentAfterEyeProtectModel")
    @Column(ignore = true)
    private String IsAppCommentAfterEyeProtectModel;

    /**
     * appComment becomes Title4AppComment and appComment1 becomes Content4AppComment;
     * IsAppCommentAfterEyeProtectModel stays null until setIsAppCommentAfterEyeProtectModel is
     * called.
     */
    public VideoDownloadPolicyBean(String downloadSource, String downloadDefinition, int isManualDefinition, String appComment, String appComment1) {
        this.downloadSource = downloadSource;
        this.downloadDefinition = downloadDefinition;
        this.isManualDefinition = isManualDefinition;
        Title4AppComment = appComment;
        Content4AppComment = appComment1;
    }

    public String getContent4AppComment() {
        return Content4AppComment;
    }

    public String getDownloadDefinition() {
        return downloadDefinition;
    }

    public String getDownloadSource() {
        return downloadSource;
    }

    /**
     * Returns a String, not an int like getIsManualDefinition, so callers compare its text rather
     * than a number.
     */
    public String getIsAppCommentAfterEyeProtectModel() {
        return IsAppCommentAfterEyeProtectModel;
    }

    public int getIsManualDefinition() {
        return isManualDefinition;
    }

    public String getTitle4AppComment() {
        return Title4AppComment;
    }

    public void setContent4AppComment(String content4AppComment) {
        Content4AppComment = content4AppComment;
    }

    public void setDownloadDefinition(String downloadDefinition) {
        this.downloadDefinition = downloadDefinition;
    }

    public void setDownloadSource(String downloadSource) {
        this.downloadSource = downloadSource;
    }

    public void setIsAppCommentAfterEyeProtectModel(String isAppCommentAfterEyeProtectModel) {
        IsAppCommentAfterEyeProtectModel = isAppCommentAfterEyeProtectModel;
    }

    public void setIsManualDefinition(int isManualDefinition) {
        this.isManualDefinition = isManualDefinition;
    }

    public void setTitle4AppComment(String title4AppComment) {
        Title4AppComment = title4AppComment;
    }
}
