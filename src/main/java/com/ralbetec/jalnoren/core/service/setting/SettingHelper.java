/*
 * Persists app settings in the SpUtil store named "setting" through a lazily created singleton.
 * Each setter writes one key, and each getter reads it back with a fixed default.
 * restoreFromVideoSetting marks the version as 1 and copies an older VideoSettingBean loaded from
 * the database. When no bean loads, it applies resetDefaults, which in turn calls
 * resetPlaybackState. The dirty flag is the only setting held in memory rather than in the store.
 * spUtil is static and set up by the first constructor call, so instance methods depend on
 * getInstance having run.
 */
package com.ralbetec.jalnoren.core.service.setting;

import android.content.Context;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.jalnoren.core.BaseApplication;

public class SettingHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SettingHelper instance;
    /**
     * Static and shared by all callers; it stays null until the first constructor runs initSpUtil.
     */
    private static SpUtil spUtil;

    public static SettingHelper getInstance() {
        // The unlocked check avoids synchronizing after creation. The second check inside the lock
        // stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (SettingHelper.class) {
                if (instance == null) {
                    instance = new SettingHelper();
                }
            }
        }
        return instance;
    }

    private SettingHelper() {
        initSpUtil(BaseApplication.getContext());
    }

    private static void initSpUtil(Context context) {
        // Returns early once spUtil is set, so the key removal below runs at most once while
        // spUtil stays set.
        if (spUtil != null) {
            return;
        }
        spUtil = SpUtil.getInstance("setting");

        // Deletes playTotalTimeOnAd, useTotalTimeOnAd, fixedIntervalTimeOnAd and intervalTimeOnAd
        // whenever they are present in the store.
        if (spUtil.contains("playTotalTimeOnAd")) {
            spUtil.remove("playTotalTimeOnAd");
        }

        if (spUtil.contains("useTotalTimeOnAd")) {
            spUtil.remove("useTotalTimeOnAd");
        }

        if (spUtil.contains("fixedIntervalTimeOnAd")) {
            spUtil.remove("fixedIntervalTimeOnAd");
        }

        if (spUtil.contains("intervalTimeOnAd")) {
            spUtil.remove("intervalTimeOnAd");
        }
    }

    /**
     * 保存用户每个工作日可以使用的最长时间
     */
    public void setAppOnceUseTimeWeekday(String timeWeekday) {
        // Stored as a String. getAppOnceUseTimeWeekday reads it back with a default of "30", and
        // getAppOnceUseTime reads it with the caller's default.
        spUtil.putString("appOnceUseTimeWeekday", timeWeekday);
    }


    /**
     * Held only in memory, never in spUtil, so it starts false in every new process.
     * restoreFromVideoSetting loads it from the bean's can4GForDownload, and resetPlaybackState
     * clears it.
     */
    private boolean dirty = false;

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * 是否允许4G环境下载整个应用
     */
    public void setCanDownloadWholeAppOn4G(boolean canDownloadWholeAppOn4G) {
        // Read back by isCanDownloadWholeAppOn4G, which defaults to false.
        spUtil.putBoolean("sp_key_is_can_4g_on_download_whole_app", canDownloadWholeAppOn4G);
    }

    /**
     * 是否能在4G网络下播放
     */
    public void setCanPlayOn4G(boolean canPlayOn4G) {
        // isCan4GOnPlay is a separate key from the isCan4G key written by setCan4G, so the two
        // flags change independently.
        spUtil.putBoolean("isCan4GOnPlay", canPlayOn4G);
    }

    /**
     * 是否能在4G下播放和缓存
     */
    public void setCan4G(boolean can4G) {
        spUtil.putBoolean("isCan4G", can4G);
    }

    /**
     * 是否能够缓存
     */
    public void setCanCache(boolean canCache) {
        spUtil.putBoolean("isCanCache", canCache);
    }

    /**
     * 是否能够根据SD块大小缓存
     */
    public void setCanCacheOnSDAvailSize(boolean canCacheOnSDAvailSize) {
        spUtil.putBoolean("isCanCacheOnSDAvailSize", canCacheOnSDAvailSize);
    }

    /**
     * 是否优先使用sd卡
     */
    public void setCanSDFirst(boolean canSDFirst) {
        spUtil.putBoolean("isCanSDFirst", canSDFirst);
    }


    /**
     * 白天是否采用睡眠机制
     */
    public void setCanSleepDay(boolean canSleepDay) {
        spUtil.putBoolean("isCanSleepDay", canSleepDay);
    }

    /**
     * 晚上是否采用睡眠机制
     */
    public void setCanSleepNight(boolean canSleepNight) {
        spUtil.putBoolean("isCanSleepNight", canSleepNight);
    }

    /**
     * 后台进入前台是否进入限制模式
     */
    public void setCanSleepOnSingleUnLock(boolean canSleepOnSingleUnLock) {
        spUtil.putBoolean("isCanSleepOnSingleUnLock", canSleepOnSingleUnLock);
    }

    /**
     * 是否可以播放声音(app层级)
     */
    public void setCanVoice(boolean canVoice) {
        spUtil.putBoolean("sp_key_is_can_voice", canVoice);
    }

    /**
     * 是否开启定向推送
     */
    public void setPushOrienteering(boolean pushOrienteering) {
        spUtil.putBoolean("pushOrienteering", pushOrienteering);
    }

    /**
     * 白天睡眠起床时间
     */
    public void setSleepDayRiseTime(String sleepDayRiseTime) {
        spUtil.putString("sleepDayRiseTime", sleepDayRiseTime);
    }


    /**
     * 白天睡眠开始时间
     */
    public void setSleepDaySleepTime(String sleepDaySleepTime) {
        spUtil.putString("sleepDaySleepTime", sleepDaySleepTime);
    }

    /**
     * 晚上睡眠起床时间
     */
    public void setSleepNightRiseTime(String sleepNightRiseTime) {
        spUtil.putString("sleepNightRiseTime", sleepNightRiseTime);
    }

    /**
     * 晚上睡眠开始时间
     */
    public void setSleepNightSleepTime(String sleepNightSleepTime) {
        spUtil.putString("sleepNightSleepTime", sleepNightSleepTime);
    }

    /**
     * listener must be non-null. It receives getVersion(), which is 0 on a store where the version
     * was never written and 1 after restoreFromVideoSetting.
     */
    public void notifyUpdate(SettingUpdateListener listener) {
        listener.onUpdate(getVersion());
    }

    /**
     * 设置版本
     */
    public void setVersion(int version) {
        spUtil.putInt("version", version);
    }

    /**
     * 设置观看时间总长
     */
    public void setWatchTime(int time) {
        spUtil.putInt("watchTime", time);
    }

    /**
     * 设置观看总时间
     */
    public void setWatchTimer(int timer) {
        spUtil.putInt("watchTimer", timer);
    }


    /**
     * 从旧的数据库中恢复设置
     */
    public void restoreFromVideoSetting() {
        // The version is written before loading, so it becomes 1 even when loading fails and the
        // defaults are applied.
        setVersion(1);
        // Null covers both the case of no stored record and any database exception, since
        // loadSetting catches exceptions and returns null.
        VideoSettingBean bean = VideoSettingHelper.loadSetting();
        if (bean != null) {
            setCanCache(bean.isCanCache());
            setCanCacheOnSDAvailSize(bean.isCanCacheForSDAvailSize());
            setCanSleepOnSingleUnLock(bean.isCanSleepOnSingleUnLock());
            setCanSleepNight(bean.isCanSleepNight());
            setSleepNightSleepTime(bean.getSleepNightSleepTime());
            setSleepNightRiseTime(bean.getSleepNightRiseTime());

            setCanSleepDay(bean.isCanSleepDay());
            setSleepDaySleepTime(bean.getSleepDaySleepTime());
            setSleepDayRiseTime(bean.getSleepDayRiseTime());

            setWatchTime(bean.getWatchTime());
            setWatchTimer(bean.getWatchTimer());

            setCan4G(bean.isCan4G());
            // The bean's can4GForPlay feeds the isCan4GOnPlay key, while can4G feeds the isCan4G
            // key.
            setCanPlayOn4G(bean.isCan4GForPlay());
            // can4GForDownload is not written to the store; it goes only into the in-memory dirty
            // flag.
            setDirty(bean.isCan4GForDownload());

            setCanSDFirst(bean.isCanSDFirst());
            setPushOrienteering(bean.isPushOrienteering());
        } else {
            resetDefaults();
        }
    }

    /**
     * 获取算法保存用户每个工作日可以使用的最长时间(默认30分)
     */
    public String getAppOnceUseTimeWeekday() {
        // The default "30" applies only when the key has never been written.
        return spUtil.getString("appOnceUseTimeWeekday", "30");
    }


    /**
     * 获取算法保存用户每个工作日可以使用的最长时间
     */
    public String getAppOnceUseTime(String defaultTime) {
        // Uses the same key as getAppOnceUseTimeWeekday and differs only in the fallback; for
        // example, getAppOnceUseTime("45") returns "45" on a fresh store.
        return spUtil.getString("appOnceUseTimeWeekday", defaultTime);
    }

    /**
     * 获取白天睡眠起床时间
     */
    public String getSleepDayRiseTime() {
        // An empty string means no time is stored; resetDefaults writes "14:00" here.
        return spUtil.getString("sleepDayRiseTime", "");
    }


    /**
     * 获取白天睡眠开始时间
     */
    public String getSleepDaySleepTime() {
        return spUtil.getString("sleepDaySleepTime", "");
    }

    /**
     * 晚上睡眠起床时间
     */
    public String getSleepNightRiseTime() {
        return spUtil.getString("sleepNightRiseTime", "");
    }

    /**
     * 晚上睡眠开始时间
     */
    public String getSleepNightSleepTime() {
        return spUtil.getString("sleepNightSleepTime", "");
    }

    /**
     * 版本号
     */
    public int getVersion() {
        // 0 on a store where version was never written.
        return spUtil.getInt("version", 0);
    }

    /**
     * 获取观看时间总长
     */
    public int getWatchTime() {
        // Defaults to 0, while resetDefaults writes 1,800,000.
        return spUtil.getInt("watchTime", 0);
    }

    /**
     * 获取观看总时间
     */
    public int getWatchTimer() {
        return spUtil.getInt("watchTimer", 0);
    }


    /**
     * 恢复设置项
     */
    public void resetDefaults() {
        // Resets only the cache flag, the four sleep times, the watch time and the playback state.
        // The 4G, SD, sleep on/off, voice and push flags keep their stored values.
        setCanCache(true);
        setSleepNightSleepTime("23:00");
        setSleepNightRiseTime("05:00");
        setSleepDaySleepTime("13:00");
        setSleepDayRiseTime("14:00");
        // 30 * 60 * 1000 evaluates to 1,800,000, which is thirty minutes if read as milliseconds.
        setWatchTime(30 * 60 * 1000);
        // Must come after setWatchTime, because resetPlaybackState passes getWatchTime() to
        // BBDeveloper, so here it passes 1,800,000.
        resetPlaybackState();
    }

    /**
     * 重置播放状态
     */
    public void resetPlaybackState() {
        // Reads the stored watch time at call time, so a call on its own forwards whatever value
        // is stored, or 0 if none was ever written.
        BBDeveloper.getInstance().translate("res_time", getWatchTime());
        setWatchTimer(0);
        setCanSleepOnSingleUnLock(false);
        setCanPlayOn4G(false);
        setDirty(false);
    }


    /**
     * 4g是否显示过
     */
    public boolean is4gPlayToastShown(){
        // Returns true on a fresh store until set4gPlayToastShown writes a value.
        return spUtil.getBoolean("4gPlayVideoToast", true);
    }




    /**
     * 是否设置过4G
     */
    public boolean isDirty() {
        // Returns only this process's in-memory value; it is never read from the store.
        return dirty;
    }

    /**
     * 是否允许4G环境下载整个应用
     */
    public boolean isCanDownloadWholeAppOn4G() {
        return spUtil.getBoolean("sp_key_is_can_4g_on_download_whole_app", false);
    }

    /**
     * 是否能播放视频
     */
    public boolean isCanPlayOn4G() {
        return spUtil.getBoolean("isCan4GOnPlay", false);
    }

    /**
     * 是否能在4G下播放
     */
    public boolean isCan4G() {
        // Defaults to true, unlike isCanPlayOn4G, which defaults to false.
        return spUtil.getBoolean("isCan4G", true);
    }

    /**
     * 是否能够缓存
     */
    public boolean isCanCache() {
        // Returns false on a fresh store; resetDefaults writes true.
        return spUtil.getBoolean("isCanCache", false);
    }

    /**
     * 是否能够缓存
     */
    public boolean isCanCacheOnSDAvailSize() {
        return spUtil.getBoolean("isCanCacheOnSDAvailSize", false);
    }

    /**
     * 是否优先使用sd卡
     */
    public boolean isCanSDFirst() {
        return spUtil.getBoolean("isCanSDFirst", false);
    }


    /**
     * 白天是否采取睡眠机制
     */
    public boolean isCanSleepDay() {
        return spUtil.getBoolean("isCanSleepDay", false);
    }

    /**
     * 晚上是否采取睡眠机制
     */
    public boolean isCanSleepNight() {
        return spUtil.getBoolean("isCanSleepNight", false);
    }

    /**
     * 后台进入前台是否进入限制模式
     */
    public boolean isCanSleepOnSingleUnLock() {
        return spUtil.getBoolean("isCanSleepOnSingleUnLock", false);
    }

    /**
     * 是否可以播放声音(app层级)
     */
    public boolean isCanVoice() {
        // Defaults to true when the key has never been written.
        return spUtil.getBoolean("sp_key_is_can_voice", true);
    }


    /**
     * 4g是否显示过
     */
    public void set4gPlayToastShown(boolean show) {
        spUtil.putBoolean("4gPlayVideoToast", show);
    }

    /**
     * 睡眠提示音是否已播放（改了休息设置后清除，让提示音按新设置再响）
     */
    public void setSleepCuePlayed(boolean played) {
        spUtil.putBoolean("isSleepCuePlayed", played);
    }

    /**
     * 是否开启定向推送（个性化推送；未设置时关闭）
     */
    public boolean isPushOrienteering() {
        return spUtil.getBoolean("pushOrienteering", false);
    }
}
