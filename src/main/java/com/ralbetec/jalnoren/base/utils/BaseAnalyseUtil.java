/*
 * Sends promotion check events through UmengAssistHelper.eventPot and returns early on null or
 * empty input. Event names are resolved from string resources through the application context.
 */
package com.ralbetec.jalnoren.base.utils;

import android.text.TextUtils;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;

public class BaseAnalyseUtil {

    public static void reportPromoteVerify(DataBean<MainFieldDataBean> dataBean) {
        if (dataBean == null) {
            return;
        }
        // The label joins the area data id and the title with an underscore, so id 12 with title
        // Sale gives 12_Sale.
        UmengAssistHelper.eventPot(getStringById(R.string.recommend_analyse_home_page_promote_verify), "homepage_promote_verify", dataBean.getAreaDataID() + "_" + dataBean.getTitle());
    }

    public static void reportMinePromoteVerify(String gotoUrl) {
        if (TextUtils.isEmpty(gotoUrl)) {
            return;
        }
        // Here the event id is a literal rather than a resource string, and the URL is sent
        // exactly as given.
        UmengAssistHelper.eventPot("c104", "mine_promote_verify", gotoUrl);
    }

    public static String getStringById(int resId) {
        // Resolves the resource through the application context, so the text follows the app's
        // current resource configuration.
        return BaseApplication.getContext().getResources().getString(resId);
    }
}
