/*
 * Adds style settings for a module to the engine's StyleFieldDataBean: image URLs, outline sizes,
 * title colour and visibility, margin switches and a title position. Most values are strings, even
 * the sizes and margin switches. Any numeric or yes/no meaning therefore has to be parsed by the
 * code that reads them. @Keep keeps members and the class name from being renamed.
 */
package com.ralbetec.jalnoren.base.pageengine.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.engine.bean.StyleFieldDataBean;

@Keep
public class MainStyleFieldDataBean extends StyleFieldDataBean {
    public static final String TAG = MainStyleFieldDataBean.class.getSimpleName();
    private String backBtnImgUrl;
    private String topBgImgUrl;
    /**
     * Sizes are kept as strings here but as ints in MainFieldDataBean, so copying them across
     * needs a parse that can fail on bad text.
     */
    private String outlineWidth;
    private String outlineHeight;
    private String titleColor;
    /**
     * The only boolean in the class, exposed as isShowTitle and setShowTitle.
     */
    private boolean isShowTitle;
    /**
     * The margin switches are strings, not booleans; their null default must be handled by whoever
     * parses them.
     */
    private String noTopMargin;
    private String noBottomMargin;
    /**
     * The only field with a non-null default, so getTitlePoz returns "0" until a setter replaces
     * it.
     */
    private String titlePoz = "0";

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

    public String getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(String outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public String getOutlineHeight() {
        return outlineHeight;
    }

    public void setOutlineHeight(String outlineHeight) {
        this.outlineHeight = outlineHeight;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public String getNoTopMargin() {
        return noTopMargin;
    }

    public void setNoTopMargin(String noTopMargin) {
        this.noTopMargin = noTopMargin;
    }

    public String getNoBottomMargin() {
        return noBottomMargin;
    }

    public void setNoBottomMargin(String noBottomMargin) {
        this.noBottomMargin = noBottomMargin;
    }

    public String getTitlePoz() {
        return titlePoz;
    }

    public void setTitlePoz(String titlePoz) {
        this.titlePoz = titlePoz;
    }
}
