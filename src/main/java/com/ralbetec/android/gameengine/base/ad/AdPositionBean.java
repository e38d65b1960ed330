/*
 * Holder passed to IBannerAdController.setAdPosition: banner size, offsets, alignment strings, and
 * the position and unit identifiers.
 */
package com.ralbetec.android.gameengine.base.ad;

public class AdPositionBean {

    public double width;
    public double height;
    public double left;
    public double top;

    public String verticalAlign;// 竖直对齐：top/bottom
    public String horizontalAlign;// 水平对齐：left/right

    public String positionName;// 广告位名称
    public String adUnitId;// 广告单元id
}
