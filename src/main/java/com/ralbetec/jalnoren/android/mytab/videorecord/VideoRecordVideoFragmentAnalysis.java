/*
 * Supplies fixed analytics codes for the video play-history page: a section code and a page code,
 * with empty nav and area codes.
 */
package com.ralbetec.jalnoren.android.mytab.videorecord;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class VideoRecordVideoFragmentAnalysis implements IPageRecordDot {
  @Override
  public String sectionCode() {
    return "我的";
  }

  @Override
  public String navCode() {
    return "";
  }

  @Override
  public String areaCode() {
    return "";
  }

  @Override
  public String pageCode() {
    return "我的播放-视频";
  }
}
