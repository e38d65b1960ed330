/*
 * Sends activity-page view and click events, each named by a string resource, with the page and
 * icon as the two parameters.
 */
package com.ralbetec.jalnoren.base.aiolos;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.BaseApplication;

/**
 * 描述：活动页面的记录
 */
public class ActivityAiolos {
    public static void reportActivityPage(String page, String icon) {
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_activity_page), page, icon);
    }

    public static void reportActivityClick(String page, String icon) {
        AiolosAssistHelper.eventPot(getStringRes(R.string.aiolos_activity_click), page, icon);
    }


    /**
     * Resolves the name through the application context from BaseApplication, so that context must
     * be available when reporting.
     */
    private static String getStringRes(int id) {
        return BaseApplication.getContext().getString(id);
    }

}
