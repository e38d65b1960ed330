package com.ralbetec.android.game.adapter.device;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.ralbetec.android.util.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sizes of the screen and of the game's web view.
 */
public class DeviceInfoUtil {
    private static final DeviceInfoUtil INSTANCE = new DeviceInfoUtil();

    public static DeviceInfoUtil getDefault() {
        return INSTANCE;
    }

    public int getScreenWidth() {
        return ScreenUtils.getAppScreenWidth();
    }

    public int getScreenHeight() {
        return ScreenUtils.getAppScreenHeight();
    }

    /**
     * The game container's size in px (the screen's when it was not measured) with the density
     * and the screen size, as JSON.
     */
    public String getContainerInfo(Activity activity, int containerWidth, int containerHeight) {
        int screenWidth = activity != null ? ScreenUtils.getAppScreenWidth(activity) : getScreenWidth();
        int screenHeight = activity != null ? ScreenUtils.getAppScreenHeight(activity) : getScreenHeight();
        DisplayMetrics metrics = activity != null ? activity.getResources().getDisplayMetrics() : null;
        JSONObject info = new JSONObject();
        try {
            info.put("width", containerWidth > 0 ? containerWidth : screenWidth);
            info.put("height", containerHeight > 0 ? containerHeight : screenHeight);
            info.put("screenWidth", screenWidth);
            info.put("screenHeight", screenHeight);
            info.put("density", metrics != null ? metrics.density : 1f);
        } catch (JSONException ignored) {
        }
        return info.toString();
    }
}
