/*
 * Loads the stored VideoSettingBean through DatabaseManager. Any exception is printed and turned
 * into null, which SettingHelper.restoreFromVideoSetting handles by applying its defaults.
 */
package com.ralbetec.jalnoren.core.service.setting;

import com.ralbetec.android.db.DatabaseManager;

public class VideoSettingHelper {

    //加载旧的设置
    public static VideoSettingBean loadSetting() {
        try {
            VideoSettingBean bean = DatabaseManager.where("").findLast
                    (VideoSettingBean.class);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
