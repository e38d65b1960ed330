package vip;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

/**
 * Taps on a VIP entry, by the entry's source code (6 header, 3 floating badge, 2 popup).
 */
public final class VipAnalytics {

    private VipAnalytics() {
    }

    public static void trackVipEntry(int from) {
        UmengAssistHelper.eventPot("c050", "vip_entry", String.valueOf(from));
    }
}
