/*
 * Holds one download policy for a video. It is filled from JSON through Gson field names and
 * persisted through DBSupport. @SerializedName maps each JSON key to a field: for example,
 * "PolicyID" fills downloadPolicyId and "DefinitionKey" fills videoDefinition. videoId has no
 * annotation, so Gson reads it under its own field name.
 */
package com.ralbetec.jalnoren.core.service.video;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

public class VideoItemDownloadPolicyBean extends DBSupport {
  @SerializedName("AppKey")
  private String appKey;

  @SerializedName("AppSecret")
  private String appSecret;

  @SerializedName("PolicyID")
  private String downloadPolicyId;

  /**
   * The column annotation marks this field to be ignored, so the URL can arrive in JSON without
   * being written to the table.
   */
  @Column(ignore = true)
  @SerializedName("Url")
  private String downloadUrl;

  @SerializedName("Level")
  private int level;

  @SerializedName("MgTvKey")
  private String mgTvKey;

  @SerializedName("DefinitionKey")
  private String videoDefinition;

  private int videoId;

  /**
   * The constructor sets every field except downloadUrl, which stays null until setDownloadUrl is
   * called, or until a JSON "Url" key fills it.
   */
  public VideoItemDownloadPolicyBean(int videoId, String downloadPolicyId, String videoDefinition, String appKey, String appSecret, String mgTvKey, int level) {
    this.videoId = videoId;
    this.downloadPolicyId = downloadPolicyId;
    this.videoDefinition = videoDefinition;
    this.appKey = appKey;
    this.appSecret = appSecret;
    this.mgTvKey = mgTvKey;
    this.level = level;
  }

  public String getAppKey() {
    return appKey;
  }

  public String getAppSecret() {
    return appSecret;
  }

  public String getDownloadPolicyId() {
    return downloadPolicyId;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public int getLevel() {
    return level;
  }

  public String getMgTvKey() {
    return mgTvKey;
  }

  public String getVideoDefinition() {
    return videoDefinition;
  }

  public int getVideoId() {
    return videoId;
  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public void setAppSecret(String appSecret) {
    this.appSecret = appSecret;
  }

  public void setDownloadPolicyId(String downloadPolicyId) {
    this.downloadPolicyId = downloadPolicyId;
  }

  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setMgTvKey(String mgTvKey) {
    this.mgTvKey = mgTvKey;
  }

  public void setVideoDefinition(String videoDefinition) {
    this.videoDefinition = videoDefinition;
  }

  public void setVideoId(int videoId) {
    this.videoId = videoId;
  }
}
