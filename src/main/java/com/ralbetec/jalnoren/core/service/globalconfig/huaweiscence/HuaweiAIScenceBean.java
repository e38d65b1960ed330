/*
 * Holds display settings: an icon string, a title, an int position, and noon and night time
 * windows, each stored as start and end strings. The times stay plain strings here. Nothing in
 * this class parses them, checks the hh:mm form, or checks that a start comes before its end, so
 * each reader must handle bad or missing values.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.huaweiscence;

import com.ralbetec.android.mvp.BaseModel;

public class HuaweiAIScenceBean extends BaseModel {
    /**
     * icon图标
     */
    private String showIcon;
    /**
     * 标题
     */
    private String showTitle;
    /**
     * 中午开始时间，格式hh:mm
     */
    private String noonStartTime;
    /**
     * 中午结束时间，格式hh:mm
     */
    private String noonEndTime;
    /**
     * 晚上开始时间，格式hh:mm
     */
    private String nightStartTime;
    /**
     * 晚上结束时间，格式hh:mm
     */
    private String nightEndTime;
    /**
     * 显示位置
     */
    private int showIndex;

    public String getNightEndTime() {
        return nightEndTime;
    }

    public String getNightStartTime() {
        return nightStartTime;
    }

    public String getNoonEndTime() {
        return noonEndTime;
    }

    public String getNoonStartTime() {
        return noonStartTime;
    }

    public String getShowIcon() {
        return showIcon;
    }

    /**
     * Returns 0 when the index was never set, so an unset index can't be told apart from an
     * explicit 0.
     */
    public int getShowIndex() {
        return showIndex;
    }

    public String getShowTitle() {
        return showTitle;
    }

    /**
     * Each setter stores its string as given, with no trimming or format check.
     */
    public void setNightEndTime(String nightEndTime) {
        this.nightEndTime = nightEndTime;
    }

    public void setNightStartTime(String nightStartTime) {
        this.nightStartTime = nightStartTime;
    }

    public void setNoonEndTime(String noonEndTime) {
        this.noonEndTime = noonEndTime;
    }

    public void setNoonStartTime(String noonStartTime) {
        this.noonStartTime = noonStartTime;
    }

    public void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }
}
