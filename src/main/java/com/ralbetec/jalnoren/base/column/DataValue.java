/*
 * Holds display settings for a column: colour values kept as strings, int flags where 1 means on,
 * a red hint activity window with an activity id, and a display type. The boolean helpers turn the
 * raw flags into yes or no answers; other fields are read raw by callers through the getters. The
 * setters store every value unchecked.
 */
package com.ralbetec.jalnoren.base.column;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 解析ColumnStyle返回的数据
 */
public class DataValue extends BaseModel {
    /**
     * 背景色
     */
    private String bgColor;
    /**
     * 内容标题栏颜色
     */
    private String contentTitleColor;
    /**
     * 分割色
     */
    private String dividerColor;
    /**
     * 是否混排
     * 0：不混排
     * 1: 混排
     */
    private int IsMixture;
    /**
     * 是否软广
     * 0：否
     * 1：是
     */
    private int IsPay;
    /**
     * 是否显示一级菜单红点功能
     * 0:否
     * 1:是
     */
    private int IsRedHint4First;
    /**
     * 菜单栏颜色
     */
    private String menuBarColor;
    /**
     * 最近播放颜色
     */
    private String recentPlayColor;
    /**
     * 活动红点时间结束时间
     */
    private int RegionEnd_RedHint;
    /**
     * 活动时间开始时间
     */
    private int RegionStart_RedHint;
    /**
     * section标题颜色
     */
    private String sectionTitleColor;
    /**
     * section标题分割线颜色
     */
    private String sectionTitleSplitColor;
    /**
     * TabIndicator颜色
     */
    private String tabSelectedIndicatorColor;
    /**
     * title颜色
     */
    private String topTitleColor;
    /**
     * 栏目显示类型
     */
    private int Type;

    /**
     * Colour values are plain strings and are not parsed or validated in this class.
     */
    public String getBgColor() {
        return bgColor;
    }

    public String getContentTitleColor() {
        return contentTitleColor;
    }

    public String getDividerColor() {
        return dividerColor;
    }

    public int getIsMixture() {
        return IsMixture;
    }

    public int getIsPay() {
        return IsPay;
    }

    /**
     * No boolean helper exists for this flag, so callers compare the raw int themselves.
     */
    public int getIsRedHint4First() {
        return IsRedHint4First;
    }

    public String getMenuBarColor() {
        return menuBarColor;
    }

    public String getRecentPlayColor() {
        return recentPlayColor;
    }

    /**
     * Returned as stored; nothing here checks that the end is not before the start of the window.
     */
    public int getRegionEnd_RedHint() {
        return RegionEnd_RedHint;
    }

    public int getRegionStart_RedHint() {
        return RegionStart_RedHint;
    }

    public String getSectionTitleColor() {
        return sectionTitleColor;
    }

    public String getSectionTitleSplitColor() {
        return sectionTitleSplitColor;
    }

    public String getTabSelectedIndicatorColor() {
        return tabSelectedIndicatorColor;
    }

    public String getTopTitleColor() {
        return topTitleColor;
    }

    /**
     * Raw display type number; its meaning is decided by callers, not here.
     */
    public int getType() {
        return Type;
    }

    /**
     * True only for exactly 1; 0, which is the default, and any other number such as 2 give false.
     */
    public boolean isMixture() {
        return IsMixture == 1;
    }

    /**
     * Same rule as isMixture: only 1 counts as true.
     */
    public boolean isPay() {
        return IsPay == 1;
    }


    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setContentTitleColor(String contentTitleColor) {
        this.contentTitleColor = contentTitleColor;
    }

    public void setDividerColor(String dividerColor) {
        this.dividerColor = dividerColor;
    }

    /**
     * Stores any int; isMixture later reads only 1 as true.
     */
    public void setIsMixture(int isMixture) {
        IsMixture = isMixture;
    }

    public void setIsPay(int isPay) {
        IsPay = isPay;
    }

    public void setIsRedHint4First(int isRedHint4First) {
        IsRedHint4First = isRedHint4First;
    }

    public void setMenuBarColor(String menuBarColor) {
        this.menuBarColor = menuBarColor;
    }

    public void setRecentPlayColor(String recentPlayColor) {
        this.recentPlayColor = recentPlayColor;
    }

    public void setRegionEnd_RedHint(int regionEnd_RedHint) {
        RegionEnd_RedHint = regionEnd_RedHint;
    }

    public void setRegionStart_RedHint(int regionStart_RedHint) {
        RegionStart_RedHint = regionStart_RedHint;
    }

    public void setSectionTitleColor(String sectionTitleColor) {
        this.sectionTitleColor = sectionTitleColor;
    }

    public void setSectionTitleSplitColor(String sectionTitleSplitColor) {
        this.sectionTitleSplitColor = sectionTitleSplitColor;
    }

    public void setTabSelectedIndicatorColor(String tabSelectedIndicatorColor) {
        this.tabSelectedIndicatorColor = tabSelectedIndicatorColor;
    }

    public void setTopTitleColor(String topTitleColor) {
        this.topTitleColor = topTitleColor;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Returns the raw string; useColorConfig is the check that reads it as a flag.
     */
    public String getUsedColorConfig() {
        return usedColorConfig;
    }

    public void setUsedColorConfig(String usedColorConfig) {
        this.usedColorConfig = usedColorConfig;
    }

    /**
     * 使用配置的颜色
     * 0:无效
     * 1:有效
     */
    private String usedColorConfig;

    /**
     * Returns the activity id stored with the red hint window; it is 0 until set.
     */
    public int getVerID_RedHint() {
        return VerID_RedHint;
    }

    public void setVerID_RedHint(int verID_RedHint) {
        VerID_RedHint = verID_RedHint;
    }

    /**
     * 活动id
     */
    private int VerID_RedHint;

    /**
     * Compares the literal "1" against the field, so a null usedColorConfig gives false without an
     * exception, and a value like " 1" or "01" also gives false.
     */
    public boolean useColorConfig() {
        return "1".equals(usedColorConfig);
    }
}
