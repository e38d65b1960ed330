/*
 * Holds one album's detail as returned by the album detail request, plus its tracks as nested
 * ListBean entries. AlbumDetailPresenter reads it to build the header item from album fields and
 * one item and one media metadata entry per ListBean.
 */
package com.ralbetec.jalnoren.android.listen.albumdetail;

import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

/**
 * 描述：专辑详情server转化bean
 */

public class AlbumDetailServerBean extends BaseModel {
  private int AlbumID;
  private String AlbumName;
  private String AlbumDes;
  private String SubTitle;
  private String SerialInfo;
  private String CoverUrl;
  private String AlbumMark;
  /**
   * May be null; the presenter checks for null and then shows only the header or leaves the queue
   * untouched.
   */
  private List<ListBean> List;

  public String getAlbumDes() {
    return AlbumDes;
  }

  public int getAlbumID() {
    return AlbumID;
  }

  public String getAlbumMark() {
    return AlbumMark;
  }

  public String getAlbumName() {
    return AlbumName;
  }

  public String getCoverUrl() {
    return CoverUrl;
  }

  public List<ListBean> getList() {
    return List;
  }

  public String getSerialInfo() {
    return SerialInfo;
  }

  public String getSubTitle() {
    return SubTitle;
  }

  public void setAlbumDes(String albumDes) {
    AlbumDes = albumDes;
  }

  public void setAlbumID(int albumID) {
    AlbumID = albumID;
  }

  public void setAlbumMark(String albumMark) {
    AlbumMark = albumMark;
  }

  public void setAlbumName(String albumName) {
    AlbumName = albumName;
  }

  public void setCoverUrl(String coverUrl) {
    CoverUrl = coverUrl;
  }

  public void setList(List<ListBean> list) {
    List = list;
  }

  public void setSerialInfo(String serialInfo) {
    SerialInfo = serialInfo;
  }

  public void setSubTitle(String subTitle) {
    SubTitle = subTitle;
  }

  /**
   * One track of the album, read by the presenter in list order to build page items and queue
   * metadata.
   */
  public static class ListBean extends BaseModel {
    /**
     * Converted to a string by the presenter to look up download state.
     */
    private int AudioID;
    private String AudioName;
    private String SubTitle;
    /**
     * Track number copied onto both the page item and the audio detail bean.
     */
    private int No;
    private String ContentUrl;
    private String CoverUrl;
    /**
     * Passed on as an int to the page item and as its decimal string to the audio detail bean.
     */
    private int Duration;
    private int HeadDuration;
    /**
     * Defaults to 0; the presenter marks the album header when any track has the value 2.
     */
    private int PublishType = 0;
    private String Lang;
    private int SourceType;
    /**
     * The presenter treats only the value 1 as new, and only when no listen record exists for the
     * track.
     */
    private int IsNew;

    public int getAudioID() {
      return AudioID;
    }

    public String getAudioName() {
      return AudioName;
    }

    public String getContentUrl() {
      return ContentUrl;
    }

    public String getCoverUrl() {
      return CoverUrl;
    }

    public int getDuration() {
      return Duration;
    }

    public int getHeadDuration() {
      return HeadDuration;
    }

    public int getIsNew() {
      return IsNew;
    }

    public String getLang() {
      return Lang;
    }

    public int getNo() {
      return No;
    }

    private String playCount;

    public String getPlayCount() {
      return playCount;
    }

    public int getPublishType() {
      return PublishType;
    }

    public int getSourceType() {
      return SourceType;
    }

    public String getSubTitle() {
      return SubTitle;
    }

    public void setAudioID(int audioID) {
      AudioID = audioID;
    }

    public void setAudioName(String audioName) {
      AudioName = audioName;
    }

    public void setContentUrl(String contentUrl) {
      ContentUrl = contentUrl;
    }

    public void setCoverUrl(String coverUrl) {
      CoverUrl = coverUrl;
    }

    public void setDuration(int duration) {
      Duration = duration;
    }

    public void setHeadDuration(int headDuration) {
      HeadDuration = headDuration;
    }

    public void setIsNew(int isNew) {
      IsNew = isNew;
    }

    public void setLang(String lang) {
      Lang = lang;
    }

    public void setNo(int no) {
      No = no;
    }

    public void setPlayCount(String playCount) {
      this.playCount = playCount;
    }

    public void setPublishType(int publishType) {
      PublishType = publishType;
    }

    public void setSourceType(int sourceType) {
      SourceType = sourceType;
    }

    public void setSubTitle(String subTitle) {
      SubTitle = subTitle;
    }
  }
}
