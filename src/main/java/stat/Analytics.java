package stat;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;

/**
 * Mine-tab entry clicks: each tap is reported under the entry's name.
 */
public final class Analytics {

    private static final String EVENT_MINE_PAGE = "我的页";

    private Analytics() {
    }

    public static void track(String entry) {
        SharjahAssistHelper.eventPot(EVENT_MINE_PAGE, entry);
    }
}
