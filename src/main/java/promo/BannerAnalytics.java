package promo;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Clicks on the mine tab's VIP offers (badge, popup), with the same labels as the promote banners' show reports.
 */
public final class BannerAnalytics {

    private BannerAnalytics() {
    }

    public static void trackVipClick(String title, String action, String position, String page, String display) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("action", action);
        params.put("position", position);
        params.put("page", page);
        params.put("display", display);
        SharjahAssistHelper.customReport("推广位点击", params);
    }
}
