package common;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;

import java.util.HashMap;

/**
 * The child left the recommend tab host's page through a toolbar entry (menu or recent plays).
 */
public final class PageSwitchTracker {

    private PageSwitchTracker() {
    }

    public static void recordToolbarClick() {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("Operation", "工具栏入口");
        SharjahAssistHelper.customReport("好看页点击", map);
    }
}
