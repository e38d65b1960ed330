package com.ralbetec.jalnoren.base.utils.scene;

import android.text.TextUtils;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.Calendar;

/**
 * Time-of-day scene of the scene tiles: day (06:00 to 17:59) or night. A tile shows its picture by
 * day and its cover by night (its picture when it has no cover).
 */
public final class SceneHelper {
    public static final int MODE_DAY = 0;
    public static final int MODE_NIGHT = 1;

    private SceneHelper() {
    }

    public static int getCurrentSceneMode() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18 ? MODE_DAY : MODE_NIGHT;
    }

    public static String getCurrentSceneTag() {
        return getCurrentSceneMode() == MODE_DAY ? "day" : "night";
    }

    public static String getSceneImageUrl(DataBean<MainFieldDataBean> data, int sceneMode) {
        if (data == null) {
            return null;
        }
        if (sceneMode == MODE_NIGHT && data.getFieldData() != null && !TextUtils.isEmpty(data.getFieldData().getCoverUrl())) {
            return data.getFieldData().getCoverUrl();
        }
        return data.getPicUrl();
    }
}
