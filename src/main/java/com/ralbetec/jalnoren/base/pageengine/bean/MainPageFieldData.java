/*
 * Adds page-wide styling to the engine's PageFieldData: back-button and top-background image URLs,
 * background and title colours, and a bottom-right decoration image. @Keep keeps these members
 * from being removed or renamed by shrinking. Each value is kept exactly as given, with no parsing
 * or checks.
 */
package com.ralbetec.jalnoren.base.pageengine.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.engine.bean.PageFieldData;

@Keep
public class MainPageFieldData extends PageFieldData {
    private String backBtnImgUrl;
    private String topBgImgUrl;
    /**
     * The colour is kept as text, so turning it into a colour int, and dealing with null or
     * malformed text, falls to whoever reads it.
     */
    private String bgColor;
    private String titleColor;
    private String bottomRightDecorationImgUrl;

    public String getBackBtnImgUrl() {
        return backBtnImgUrl;
    }

    public void setBackBtnImgUrl(String backBtnImgUrl) {
        this.backBtnImgUrl = backBtnImgUrl;
    }

    public String getTopBgImgUrl() {
        return topBgImgUrl;
    }

    public void setTopBgImgUrl(String topBgImgUrl) {
        this.topBgImgUrl = topBgImgUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor=bgColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor=titleColor;
    }

    public String getBottomRightDecorationImgUrl() {
        return bottomRightDecorationImgUrl;
    }

    public void setBottomRightDecorationImgUrl(String bottomRightDecorationImgUrl) {
        this.bottomRightDecorationImgUrl=bottomRightDecorationImgUrl;
    }
}
