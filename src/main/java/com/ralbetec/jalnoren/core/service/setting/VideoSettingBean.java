/*
 * Plain field holder for older video settings, read by VideoSettingHelper.loadSetting.
 * SettingHelper.restoreFromVideoSetting copies its values into the "setting" store. Until set, the
 * booleans are false, the ints are 0 and the time strings are null. Each getter and setter only
 * reads or assigns its own field, with no validation.
 */
package com.ralbetec.jalnoren.core.service.setting;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * Field names differ from the SettingHelper targets: canCacheForSDAvailSize goes to
 * isCanCacheOnSDAvailSize, can4GForPlay to isCan4GOnPlay, and can4GForDownload to SettingHelper's
 * in-memory dirty flag.
 */
public class VideoSettingBean extends DBSupport {
    /**
     * 是否开启缓存
     */
    private boolean canCache;
    /**
     * 是否允许优先使用SD卡
     */
    private boolean canSDFirst;
    /**
     * 是否能缓存依据SD卡的使用情况
     */
    private boolean canCacheForSDAvailSize;
    /**
     * 是否开启睡眠模式
     */
    private boolean canSleepNight;
    /**
     * 睡觉时间
     */
    private String sleepNightSleepTime;
    /**
     * 起床时间
     */
    private String sleepNightRiseTime;
    //白天是否开启睡眠模式
    private boolean canSleepDay;
    /**
     * 睡觉时间
     */
    private String sleepDaySleepTime;
    /**
     * 起床时间
     */
    private String sleepDayRiseTime;
    /**
     * 后台进入前台触发限制模式
     */
    private boolean canSleepOnSingleUnLock;
    /**
     * 最大观影时间
     */
    private int watchTime;
    /**
     * 上次观影总时间
     */
    private int lastWatchTimer;
    /**
     * 观影总时间
     */
    private int watchTimer;
    /**
     * 当前环境是否可以4g环境下载整个应用
     * true: 可以下载
     * false: 不可下载
     */

    private boolean can4GForDownload;
    //是否可在4G下播放视频
    private boolean can4GForPlay;
    //是否允许在4G环境中下载
    private boolean can4G;
    //是否开启定向推送
    private boolean pushOrienteering;

    public boolean isCanCache() {
        return canCache;
    }

    public void setCanCache(boolean canCache) {
        this.canCache = canCache;
    }

    public boolean isCanSleepNight() {
        return canSleepNight;
    }

    public void setCanSleepNight(boolean canSleepNight) {
        this.canSleepNight = canSleepNight;
    }

    /**
     * May return null when never set, and restoreFromVideoSetting passes the value straight to
     * setSleepNightSleepTime, as it does with the other three time strings.
     */
    public String getSleepNightSleepTime() {
        return sleepNightSleepTime;
    }

    public void setSleepNightSleepTime(String sleepNightSleepTime) {
        this.sleepNightSleepTime = sleepNightSleepTime;
    }

    public String getSleepNightRiseTime() {
        return sleepNightRiseTime;
    }

    public void setSleepNightRiseTime(String sleepNightRiseTime) {
        this.sleepNightRiseTime = sleepNightRiseTime;
    }

    public boolean isCanSleepDay() {
        return canSleepDay;
    }

    public void setCanSleepDay(boolean canSleepDay) {
        this.canSleepDay = canSleepDay;
    }

    public String getSleepDaySleepTime() {
        return sleepDaySleepTime;
    }

    public void setSleepDaySleepTime(String sleepDayTime) {
        this.sleepDaySleepTime = sleepDayTime;
    }

    public String getSleepDayRiseTime() {
        return sleepDayRiseTime;
    }

    public void setSleepDayRiseTime(String sleepDayRiseTime) {
        this.sleepDayRiseTime = sleepDayRiseTime;
    }

    /**
     * Copied unchanged into SettingHelper's watchTime key. When no bean loads, resetDefaults
     * writes 1,800,000 there instead.
     */
    public int getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }

    /**
     * Copied into SettingHelper's watchTimer key; it is a separate field from lastWatchTimer.
     */
    public int getWatchTimer() {
        return watchTimer;
    }

    public void setWatchTimer(int watchTimer) {
        this.watchTimer = watchTimer;
    }

    public boolean isCanSleepOnSingleUnLock() {
        return canSleepOnSingleUnLock;
    }

    public void setCanSleepOnSingleUnLock(boolean canSleepOnSingleUnLock) {
        this.canSleepOnSingleUnLock = canSleepOnSingleUnLock;
    }

    public boolean isCanCacheForSDAvailSize() {
        return canCacheForSDAvailSize;
    }

    public void setCanCacheForSDAvailSize(boolean canCacheForSDAvailSize) {
        this.canCacheForSDAvailSize = canCacheForSDAvailSize;
    }

    public boolean isCan4G() {
        return can4G;
    }

    public void setCan4G(boolean can4G) {
        this.can4G = can4G;
    }

    public boolean isCanSDFirst() {
        return canSDFirst;
    }

    public void setCanSDFirst(boolean canSDFirst) {
        this.canSDFirst = canSDFirst;
    }

    /**
     * Restored into SettingHelper's isCan4GOnPlay key, which is distinct from the isCan4G key that
     * can4G feeds.
     */
    public boolean isCan4GForPlay() {
        return can4GForPlay;
    }

    public void setCan4GForPlay(boolean can4GForPlay) {
        this.can4GForPlay = can4GForPlay;
    }

    /**
     * Read by restoreFromVideoSetting only to set SettingHelper's dirty flag, never a stored key.
     */
    public boolean isCan4GForDownload() {
        return can4GForDownload;
    }

    public void setCan4GForDownload(boolean can4GForDownload) {
        this.can4GForDownload = can4GForDownload;
    }

    public boolean isPushOrienteering() {
        return pushOrienteering;
    }

    public void setPushOrienteering(boolean pushOrienteering) {
        this.pushOrienteering = pushOrienteering;
    }

    public int getLastWatchTimer() {
        return lastWatchTimer;
    }

    public void setLastWatchTimer(int lastWatchTimer) {
        this.lastWatchTimer = lastWatchTimer;
    }
}
