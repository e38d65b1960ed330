/*
 * Mutable detail record for one ad. It holds link, audio and video URLs, a picture-click flag,
 * nested app, link, open-app, mini-program and recommendation beans, a button description, and two
 * picture lists. All of these stay null or 0 until set. MainPick and ButtonInfo are inner,
 * non-static classes, so each instance keeps a reference to an enclosing AdDetailBean and must be
 * created through one, as in detail.new MainPick().
 */
package com.ralbetec.android.ad.bean;

import java.util.List;

public class AdDetailBean {
  private String audioUrl;
  /**
   * An int flag, not a boolean. Any value can be stored, and an unset field reads 0.
   */
  private int isAllowPicClick;
  private String linkUrl;
  private String videoUrl;
  private AdAppInfoBean appInfo;
  private AdLinkInfoBean linkInfo;
  private AdOpenAppBean openApp;
  private AdOpenAppletBean openMini;
  private AdRecommendBean recommendInfo;
  private ButtonInfo buttonInfo;
  /**
   * Two separate lists of MainPick. Both are stored by reference and null until set, so readers
   * must check for null before iterating.
   */
  private List<MainPick> mainFullPicList;
  private List<MainPick> mainPicList;

  public String getAudioUrl() {
    return audioUrl;
  }

  public AdAppInfoBean getAppInfo() {
    return appInfo;
  }

  public ButtonInfo getButtonInfo() {
    return buttonInfo;
  }

  public int getIsAllowPicClick() {
    return isAllowPicClick;
  }

  public AdLinkInfoBean getLinkInfo() {
    return linkInfo;
  }

  public String getLinkUrl() {
    return linkUrl;
  }

  public List<MainPick> getMainFullPicList() {
    return mainFullPicList;
  }

  public List<MainPick> getMainPicList() {
    return mainPicList;
  }

  public AdOpenAppBean getOpenApp() {
    return openApp;
  }

  public AdOpenAppletBean getOpenMini() {
    return openMini;
  }

  public AdRecommendBean getRecommendInfo() {
    return recommendInfo;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public void setAppInfo(AdAppInfoBean appInfo) {
    this.appInfo = appInfo;
  }

  public void setAudioUrl(String audioUrl) {
    this.audioUrl = audioUrl;
  }

  public void setButtonInfo(ButtonInfo buttonInfo) {
    this.buttonInfo = buttonInfo;
  }

  public void setIsAllowPicClick(int isAllowPicClick) {
    this.isAllowPicClick = isAllowPicClick;
  }

  public void setLinkInfo(AdLinkInfoBean linkInfo) {
    this.linkInfo = linkInfo;
  }

  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public void setMainFullPicList(List<MainPick> mainFullPicList) {
    this.mainFullPicList = mainFullPicList;
  }

  public void setMainPicList(List<MainPick> mainPicList) {
    this.mainPicList = mainPicList;
  }

  public void setOpenApp(AdOpenAppBean openApp) {
    this.openApp = openApp;
  }

  public void setOpenMini(AdOpenAppletBean openMini) {
    this.openMini = openMini;
  }

  public void setRecommendInfo(AdRecommendBean recommendInfo) {
    this.recommendInfo = recommendInfo;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  /**
   * Inner class: constructing one needs an AdDetailBean instance. Its fields default to 0 and
   * null.
   */
  public class MainPick {
    private int picID;
    private String picUrl;
    /**
     * picValue is stored as given; no range is applied here.
     */
    private int picValue;

    public int getPicID() {
      return picID;
    }

    public String getPicUrl() {
      return picUrl;
    }

    public int getPicValue() {
      return picValue;
    }

    public void setPicID(int picID) {
      this.picID = picID;
    }

    public void setPicUrl(String picUrl) {
      this.picUrl = picUrl;
    }

    public void setPicValue(int picValue) {
      this.picValue = picValue;
    }
  }

  /**
   * Inner class like MainPick. Its x and y are plain ints with no unit or bounds attached in this
   * code.
   */
  public class ButtonInfo {
    private String ico;
    private int x;
    private int y;

    public String getIco() {
      return ico;
    }

    public int getX() {
      return x;
    }

    public int getY() {
      return y;
    }

    public void setIco(String ico) {
      this.ico = ico;
    }

    public void setX(int x) {
      this.x = x;
    }

    public void setY(int y) {
      this.y = y;
    }
  }
}
