package com.ralbetec.jalnoren.ad.core.internal.strategy.limit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 自有广告在本设备上的频控：每条素材按广告位记录总展示、当天展示和总点击次数，
 * 达到素材配置的上限（上限为 0 表示不限）后不再投放。
 */
public final class OwnAdLimitManager {
    private static final String SP_NAME = "babybusadsdk_own_limit";
    private static volatile OwnAdLimitManager sInstance;

    private OwnAdLimitManager() {
    }

    public static OwnAdLimitManager getInstance() {
        if (sInstance == null) {
            synchronized (OwnAdLimitManager.class) {
                if (sInstance == null) {
                    sInstance = new OwnAdLimitManager();
                }
            }
        }
        return sInstance;
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static String key(String type, String placementId, int adID) {
        return type + "_" + placementId + "_" + adID;
    }

    public synchronized void saveOwnAdShow(Context context, String placementId, int adID) {
        SharedPreferences sp = sp(context);
        String showKey = key("show", placementId, adID);
        String dayKey = key("day", placementId, adID);
        String dayCountKey = key("dayCount", placementId, adID);
        String today = today();
        int dayCount = today.equals(sp.getString(dayKey, "")) ? sp.getInt(dayCountKey, 0) : 0;
        sp.edit()
                .putInt(showKey, sp.getInt(showKey, 0) + 1)
                .putString(dayKey, today)
                .putInt(dayCountKey, dayCount + 1)
                .apply();
    }

    public synchronized void saveOwnAdClick(Context context, String placementId, int adID) {
        SharedPreferences sp = sp(context);
        String clickKey = key("click", placementId, adID);
        sp.edit().putInt(clickKey, sp.getInt(clickKey, 0) + 1).apply();
    }

    public synchronized int getShowCount(Context context, String placementId, int adID) {
        return sp(context).getInt(key("show", placementId, adID), 0);
    }

    public synchronized int getDailyShowCount(Context context, String placementId, int adID) {
        SharedPreferences sp = sp(context);
        if (!today().equals(sp.getString(key("day", placementId, adID), ""))) {
            return 0;
        }
        return sp.getInt(key("dayCount", placementId, adID), 0);
    }

    public synchronized int getClickCount(Context context, String placementId, int adID) {
        return sp(context).getInt(key("click", placementId, adID), 0);
    }

    /** 总展示次数已达上限 */
    public boolean isOwnAdShowInLimit(Context context, String placementId, int adID, int limit) {
        return limit > 0 && getShowCount(context, placementId, adID) >= limit;
    }

    /** 当天展示次数已达上限 */
    public boolean isOwnAdShowDailyInLimit(Context context, String placementId, int adID, int limit) {
        return limit > 0 && getDailyShowCount(context, placementId, adID) >= limit;
    }

    /** 总点击次数已达上限 */
    public boolean isOwnAdClickInLimit(Context context, String placementId, int adID, int limit) {
        return limit > 0 && getClickCount(context, placementId, adID) >= limit;
    }

    /** 广告源的每条素材都已达总展示上限 */
    public boolean isOwnAdInShowLimit(Context context, String placementId, AdPlacement.AdUnit adUnit) {
        List<AdPlacement.AdUnit.AdOwnData> list = dataOf(adUnit);
        if (list.isEmpty()) {
            return false;
        }
        String pid = placementOf(placementId, adUnit);
        for (AdPlacement.AdUnit.AdOwnData data : list) {
            if (!isOwnAdShowInLimit(context, pid, data.adID, data.deviceViewCount)) {
                return false;
            }
        }
        return true;
    }

    /** 广告源的每条素材都已达当天展示上限 */
    public boolean isOwnAdShowDailyInLimit(Context context, String placementId, AdPlacement.AdUnit adUnit) {
        List<AdPlacement.AdUnit.AdOwnData> list = dataOf(adUnit);
        if (list.isEmpty()) {
            return false;
        }
        String pid = placementOf(placementId, adUnit);
        for (AdPlacement.AdUnit.AdOwnData data : list) {
            if (!isOwnAdShowDailyInLimit(context, pid, data.adID, data.deviceDayViewCount)) {
                return false;
            }
        }
        return true;
    }

    /** 广告源的每条素材都已达点击上限 */
    public boolean isOwnAdInClickLimit(Context context, String placementId, AdPlacement.AdUnit adUnit) {
        List<AdPlacement.AdUnit.AdOwnData> list = dataOf(adUnit);
        if (list.isEmpty()) {
            return false;
        }
        String pid = placementOf(placementId, adUnit);
        for (AdPlacement.AdUnit.AdOwnData data : list) {
            if (!isOwnAdClickInLimit(context, pid, data.adID, data.deviceClickCount)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 记录广告源被选中投放的时间
     */
    public void chooseOwnAdInRecommend(Context context, String placementId, AdPlacement.AdUnit adUnit) {
        if (adUnit == null) {
            return;
        }
        sp(context).edit().putLong("choose_" + placementOf(placementId, adUnit) + "_" + adUnit.getUnitId(),
                System.currentTimeMillis()).apply();
    }

    private static List<AdPlacement.AdUnit.AdOwnData> dataOf(AdPlacement.AdUnit adUnit) {
        return adUnit == null ? java.util.Collections.emptyList() : adUnit.getFilterAdOwnDatatList();
    }

    /**
     * 计数按广告源所在的广告位记录；广告源没有广告位时用传入的 id
     */
    private static String placementOf(String placementId, AdPlacement.AdUnit adUnit) {
        return adUnit != null && !TextUtils.isEmpty(adUnit.getPlacementId()) ? adUnit.getPlacementId() : placementId;
    }
}
