/*
 * Mutable settings for a filler banner. They cover close and promote actions with their images and
 * text, five timing values, a confirmation flag, a direction code, a placement id held as a
 * String, and a list of background entries. Every field is private and changes only through its
 * setter, which stores the value unchecked.
 */
package com.ralbetec.android.ad.bean;

import java.util.List;

public class AdFillBannerBean {
  /**
   * Action values are Strings and should be compared by content with equals.
   */
  private String closedAction;
  private String closedImg;
  private String closedText;
  /**
   * The timing fields delay, interval, refresh, show and total are ints with no unit or range
   * enforced. Each reads 0 until set, and a setter accepts negatives.
   */
  private int delayTime;
  private int intervalTime;
  /**
   * An int flag rather than a boolean. Unset it reads 0.
   */
  private int isConfirm;
  private String promoteAction;
  private String promoteImg;
  private int refreshTime;
  private int showDirection;
  /**
   * A String here, whereas AdAnalyseBean.placeID is an int. Matching the two needs an explicit
   * conversion, and a null or non-numeric value must be handled.
   */
  private String showPlaceID;
  private int showTime;
  private int totalTime;
  /**
   * Stored by reference and null until setBgInfoList is called, so callers must check for null
   * before iterating.
   */
  private List<AdFillBannerBgBean> bgInfoList;

  public List<AdFillBannerBgBean> getBgInfoList() {
    return bgInfoList;
  }

  public String getClosedAction() {
    return closedAction;
  }

  public String getClosedImg() {
    return closedImg;
  }

  public String getClosedText() {
    return closedText;
  }

  public int getDelayTime() {
    return delayTime;
  }

  public int getIntervalTime() {
    return intervalTime;
  }

  public int getIsConfirm() {
    return isConfirm;
  }

  public String getPromoteAction() {
    return promoteAction;
  }

  public String getPromoteImg() {
    return promoteImg;
  }

  public int getRefreshTime() {
    return refreshTime;
  }

  public int getShowDirection() {
    return showDirection;
  }

  public String getShowPlaceID() {
    return showPlaceID;
  }

  public int getShowTime() {
    return showTime;
  }

  public int getTotalTime() {
    return totalTime;
  }

  public void setBgInfoList(List<AdFillBannerBgBean> bgInfoList) {
    this.bgInfoList = bgInfoList;
  }

  public void setClosedAction(String closedAction) {
    this.closedAction = closedAction;
  }

  public void setClosedImg(String closedImg) {
    this.closedImg = closedImg;
  }

  public void setClosedText(String closedText) {
    this.closedText = closedText;
  }

  public void setDelayTime(int delayTime) {
    this.delayTime = delayTime;
  }

  public void setIntervalTime(int intervalTime) {
    this.intervalTime = intervalTime;
  }

  public void setIsConfirm(int isConfirm) {
    this.isConfirm = isConfirm;
  }

  public void setPromoteAction(String promoteAction) {
    this.promoteAction = promoteAction;
  }

  public void setPromoteImg(String promoteImg) {
    this.promoteImg = promoteImg;
  }

  public void setRefreshTime(int refreshTime) {
    this.refreshTime = refreshTime;
  }

  public void setShowDirection(int showDirection) {
    this.showDirection = showDirection;
  }

  public void setShowPlaceID(String showPlaceID) {
    this.showPlaceID = showPlaceID;
  }

  public void setShowTime(int showTime) {
    this.showTime = showTime;
  }

  public void setTotalTime(int totalTime) {
    this.totalTime = totalTime;
  }
}
