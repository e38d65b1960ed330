/*
 * Fixed analytics page-record values for the promotion dialog: constant page and section codes,
 * with empty navigation and area codes.
 */
package com.ralbetec.jalnoren.base.dialog.marketpromote;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class MarketPromoteDiaFragAnalysis implements IPageRecordDot {

  @Override
  public String pageCode() {
    return "公众号导流";
  }

  @Override
  public String navCode() {
    return "";
  }

  @Override
  public String sectionCode() {
    return "插屏";
  }

  @Override
  public String areaCode() {
    return "";
  }
}
