package expose;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.utils.sharjahevent.ExposeEventArgs;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Module exposure of a page: each module (area) on screen is reported once until the page hides
 * and forgets what it reported.
 */
public final class ModuleExposeHelper {

    /** Modules reported and not yet forgotten, as "page|areaId". */
    private static final Set<String> EXPOSED = new HashSet<>();

    private ModuleExposeHelper() {
    }

    /** Reports the item's module unless it was reported already; the page's map records it. */
    public static void checkExposed(DataBean<?> data, String page, Map<String, String> pageExposed) {
        if (data == null || data.getAreaId() == null) {
            return;
        }
        String key = page + "|" + data.getAreaId();
        if (EXPOSED.add(key)) {
            pageExposed.put(key, data.getAreaId());
            SharjahUtils.reportModuleExpose(new ExposeEventArgs(page, data.getAreaId(), data.getPageId()));
        }
    }

    /** Forgets the modules in the page's map, so they are reported again when the page shows. */
    public static void removeExposed(Map<String, String> pageExposed) {
        EXPOSED.removeAll(pageExposed.keySet());
    }
}
