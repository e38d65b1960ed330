/*
 * Plain mutable record of one row of ad statistics: placement id and name, fill company and ad
 * type ids, texts, image URL, a creation time, and view and click counts. Every field is public
 * and also has a getter and setter, so a value can be read or written either way. The accessors
 * add no checks.
 */
package com.ralbetec.android.ad.bean;

public class AdAnalyseBean {
  public String Brand;
  /**
   * The counts are plain ints with no bounds applied. A setter stores any value, and an unset
   * count reads 0.
   */
  public int clickCount;
  /**
   * Held as a long, unlike the int ids. Until set it reads 0, while the string fields read null.
   */
  public long CreateDate;
  public String DescribeInfo;
  public int fillAdType;
  public int fillCompanyID;
  public String ImageUrl;
  public int placeID;
  public String PlaceName;
  public String Title;
  public int viewCount;

  /**
   * Capitalised fields such as Brand are reached through camel-case accessors such as getBrand.
   * Renaming a field does not rename its accessor.
   */
  public String getBrand() {
    return Brand;
  }

  public int getClickCount() {
    return clickCount;
  }

  public long getCreateDate() {
    return CreateDate;
  }

  public String getDescribeInfo() {
    return DescribeInfo;
  }

  public int getFillAdType() {
    return fillAdType;
  }

  public int getFillCompanyID() {
    return fillCompanyID;
  }

  public String getImageUrl() {
    return ImageUrl;
  }

  public int getPlaceID() {
    return placeID;
  }

  public String getPlaceName() {
    return PlaceName;
  }

  public String getTitle() {
    return Title;
  }

  public int getViewCount() {
    return viewCount;
  }

  public void setBrand(String brand) {
    Brand = brand;
  }

  public void setClickCount(int clickCount) {
    this.clickCount = clickCount;
  }

  public void setCreateDate(long createDate) {
    CreateDate = createDate;
  }

  public void setDescribeInfo(String describeInfo) {
    DescribeInfo = describeInfo;
  }

  public void setFillAdType(int fillAdType) {
    this.fillAdType = fillAdType;
  }

  public void setFillCompanyID(int fillCompanyID) {
    this.fillCompanyID = fillCompanyID;
  }

  public void setImageUrl(String imageUrl) {
    ImageUrl = imageUrl;
  }

  public void setPlaceID(int placeID) {
    this.placeID = placeID;
  }

  public void setPlaceName(String placeName) {
    PlaceName = placeName;
  }

  public void setTitle(String title) {
    Title = title;
  }

  public void setViewCount(int viewCount) {
    this.viewCount = viewCount;
  }
}
