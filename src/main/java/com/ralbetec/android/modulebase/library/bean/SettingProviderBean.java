package com.ralbetec.android.modulebase.library.bean;

/**
 * SettingProvider 中保存的一行：界面存活数量、上一个/顶端界面、退到后台的时间（毫秒文本）、蓝光过滤开关（1/0）
 */
public class SettingProviderBean {

    private int activityExistCount;
    private String lastActivity;
    private String topActivity;
    private String outTime;
    private int blueFilter;

    public int getActivityExistCount() {
        return activityExistCount;
    }

    public void setActivityExistCount(int activityExistCount) {
        this.activityExistCount = activityExistCount;
    }

    public String getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(String lastActivity) {
        this.lastActivity = lastActivity;
    }

    public String getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(String topActivity) {
        this.topActivity = topActivity;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public int getBlueFilter() {
        return blueFilter;
    }

    public void setBlueFilter(int blueFilter) {
        this.blueFilter = blueFilter;
    }
}
