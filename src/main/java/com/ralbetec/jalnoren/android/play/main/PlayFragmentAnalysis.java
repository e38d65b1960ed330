/*
 * Supplies the page-record codes asked for by the analysis interface. Each of its four methods
 * returns an empty string.
 */
package com.ralbetec.jalnoren.android.play.main;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class PlayFragmentAnalysis implements IPageRecordDot {
  @Override
  public String areaCode() {
    return "";
  }

  @Override
  public String navCode() {
    return "";
  }

  @Override
  public String pageCode() {
    return "";
  }

  @Override
  public String sectionCode() {
    return "";
  }
}
