/*
 * Mutable holder for an app's listing details: two id strings, a name, a description, an icon,
 * rating text and a market flag. These are reached only through plain getters and setters.
 */
package com.ralbetec.android.ad.bean;

public class AdAppInfoBean {
  private String appID;
  private String describe;
  private String ico;
  /**
   * An int, not a boolean. The setter stores any value, and an unset field reads 0.
   */
  private int isMarket;
  private String name;
  private String oppoAppID;
  /**
   * Kept as a String, so any numeric use must parse it first.
   */
  private String star;

  public String getAppID() {
    return appID;
  }

  public String getDescribe() {
    return describe;
  }

  public String getIco() {
    return ico;
  }

  public int getIsMarket() {
    return isMarket;
  }

  public String getName() {
    return name;
  }

  public String getOppoAppID() {
    return oppoAppID;
  }

  public String getStar() {
    return star;
  }

  public void setAppID(String appID) {
    this.appID = appID;
  }

  public void setDescribe(String describe) {
    this.describe = describe;
  }

  public void setIco(String ico) {
    this.ico = ico;
  }

  public void setIsMarket(int isMarket) {
    this.isMarket = isMarket;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOppoAppID(String oppoAppID) {
    this.oppoAppID = oppoAppID;
  }

  public void setStar(String star) {
    this.star = star;
  }
}
