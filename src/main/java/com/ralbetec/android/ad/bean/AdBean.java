/*
 * Mutable description of one ad ready for display. It holds content (texts, a single image or
 * image list, icon, prices, audio URL), numeric type, style and platform values, display flags,
 * and an Object slot for a platform-specific object. The bean also keeps an AdListener for display
 * code to call back through, but never invokes it itself. Nothing is copied or validated:
 * setImgList and setPlatformBean store the passed references, so later changes to those objects
 * show through this bean.
 */
package com.ralbetec.android.ad.bean;

import android.view.View;

import java.util.List;

public class AdBean {

  /**
   * The int fields position, type, style and platform read 0 until set. Their setters accept any
   * value.
   */
  private int position;
  /**
   * Either imgList or img may be filled; both stay null until set, and neither setter checks the
   * other.
   */
  private List<String> imgList;
  private String img;
  private String title;
  private String brand;
  private boolean isShowSign;
  private String sign;
  private String signText;
  private String desc;
  private String url;

  private int type;
  private int style;
  private String packageName;
  private String audioUrl;
  private AdListener adListener;
  /**
   * The boolean flags start false. Accessors keep the "is" prefix while setters drop it, so
   * setShowClose(true) sets isShowClose.
   */
  private boolean isExposed;
  private int platform;
  private boolean isDownloadConfirm;
  private String icon;
  private boolean isShowParentConfirm;
  private boolean isShowClose;
  private String name;
  /**
   * Prices are kept as Strings exactly as given, so any arithmetic or comparison needs parsing
   * first.
   */
  private String oldPrice;
  private String curPrice;
  /**
   * Typed as Object. Readers must cast it, and a wrong cast fails with ClassCastException where
   * getPlatformBean's result is cast, not when it was set.
   */
  private Object platformBean;

  /**
   * Returns null until setAdListener is called, so callers must check before invoking it.
   */
  public AdListener getAdListener() {
    return adListener;
  }

  public String getAudioUrl() {
    return audioUrl;
  }

  public String getBrand() {
    return brand;
  }

  public String getCurPrice() {
    return curPrice;
  }

  public String getDesc() {
    return desc;
  }

  public String getIcon() {
    return icon;
  }

  public String getImg() {
    return img;
  }

  public List<String> getImgList() {
    return imgList;
  }

  public String getName() {
    return name;
  }

  public String getOldPrice() {
    return oldPrice;
  }

  public String getPackageName() {
    return packageName;
  }

  public int getPlatform() {
    return platform;
  }

  public Object getPlatformBean() {
    return platformBean;
  }

  public int getPosition() {
    return position;
  }

  public String getSign() {
    return sign;
  }

  public String getSignText() {
    return signText;
  }

  public int getStyle() {
    return style;
  }

  public String getTitle() {
    return title;
  }

  public int getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public boolean isDownloadConfirm() {
    return isDownloadConfirm;
  }

  public boolean isExposed() {
    return isExposed;
  }

  public boolean isShowClose() {
    return isShowClose;
  }

  public boolean isShowParentConfirm() {
    return isShowParentConfirm;
  }

  public boolean isShowSign() {
    return isShowSign;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void setAudioUrl(String audioUrl) {
    this.audioUrl = audioUrl;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public void setCurPrice(String curPrice) {
    this.curPrice = curPrice;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setDownloadConfirm(boolean downloadConfirm) {
    isDownloadConfirm = downloadConfirm;
  }

  public void setExposed(boolean exposed) {
    isExposed = exposed;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setImg(String img) {
    this.img = img;
  }

  public void setImgList(List<String> imgList) {
    this.imgList = imgList;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOldPrice(String oldPrice) {
    this.oldPrice = oldPrice;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setPlatform(int platform) {
    this.platform = platform;
  }

  public void setPlatformBean(Object platformBean) {
    this.platformBean = platformBean;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setShowClose(boolean showClose) {
    isShowClose = showClose;
  }

  public void setShowParentConfirm(boolean showParentConfirm) {
    isShowParentConfirm = showParentConfirm;
  }

  public void setShowSign(boolean showSign) {
    isShowSign = showSign;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }

  public void setSignText(String signText) {
    this.signText = signText;
  }

  public void setStyle(int style) {
    this.style = style;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * onAdShow takes a single View and onAdClick a List of Views. Both return nothing, so any result
   * flows back only through the implementer's side effects.
   */
  public interface AdListener {
    void onAdShow(View v);

    void onAdClick(List<View> list);
  }
}
