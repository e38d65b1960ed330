package com.ralbetec.jalnoren.base.aiolos;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;

/**
 * Aiolos reports of the app's own ad places.
 */
public class AiolosAdHelper {

    /**
     * Counts one ad click on the named ad place (for example "开屏广告").
     */
    public static void recordAdClick(String adPlace) {
        AiolosAssistHelper.calculateEvent("广告点击", adPlace);
    }
}
