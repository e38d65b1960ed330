/*
 * Record of one download: its URL, id, local path, state and type codes, a time, four further URLs
 * and a unique id. All fields are public, so the getters and setters are optional paths to the
 * same data and perform no checks.
 */
package com.ralbetec.android.ad.bean;

public class AdDownloadBean {
  public String downloadUrl;
  /**
   * A long id that reads 0 until set, so 0 cannot be told apart from "not yet assigned".
   */
  public long downloadId;
  public String path;
  /**
   * state and type are plain int codes. Unset they read 0, and the setters accept any value.
   */
  public int state;
  public int type;
  public long downloadTime;
  /**
   * The four step URLs are independent Strings, each null until set; no setter fills another.
   */
  public String installedUrl;
  public String downloadedUrl;
  public String startDownloadUrl;
  public String startInstallUrl;
  public String uniqueId;//唯一标识

  public long getDownloadId() {
    return downloadId;
  }

  public long getDownloadTime() {
    return downloadTime;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public String getDownloadedUrl() {
    return downloadedUrl;
  }

  public String getInstalledUrl() {
    return installedUrl;
  }

  public String getPath() {
    return path;
  }

  public String getStartDownloadUrl() {
    return startDownloadUrl;
  }

  public String getStartInstallUrl() {
    return startInstallUrl;
  }

  public int getState() {
    return state;
  }

  public int getType() {
    return type;
  }

  public String getUniqueId() {
    return uniqueId;
  }

  public void setDownloadId(long downloadId) {
    this.downloadId = downloadId;
  }

  public void setDownloadTime(int downloadTime) {
    this.downloadTime = downloadTime;
  }

  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  public void setDownloadedUrl(String downloadedUrl) {
    this.downloadedUrl = downloadedUrl;
  }

  public void setInstalledUrl(String installedUrl) {
    this.installedUrl = installedUrl;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setStartDownloadUrl(String startDownloadUrl) {
    this.startDownloadUrl = startDownloadUrl;
  }

  public void setStartInstallUrl(String startInstallUrl) {
    this.startInstallUrl = startInstallUrl;
  }

  public void setState(int state) {
    this.state = state;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUniqueId(String uniqueId) {
    this.uniqueId = uniqueId;
  }
}
