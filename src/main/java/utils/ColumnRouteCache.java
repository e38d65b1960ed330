package utils;

import router.RouteEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The recommend tab host's column positions (column id -> tab index), and a route to a column that
 * arrived before the columns did.
 */
public class ColumnRouteCache {

    private static final ColumnRouteCache INSTANCE = new ColumnRouteCache();

    private final Map<String, Integer> columnIndexMap = new HashMap<>();
    private RouteEvent pendingEvent;

    public static ColumnRouteCache getInstance() {
        return INSTANCE;
    }

    public Map<String, Integer> getColumnIndexMap() {
        return columnIndexMap;
    }

    public RouteEvent getPendingEvent() {
        return pendingEvent;
    }

    public void setPendingEvent(RouteEvent event) {
        pendingEvent = event;
    }

    /**
     * The column id at a tab position, or "" when none.
     */
    public String getColumnId(Map<String, Integer> indexMap, int position) {
        if (indexMap != null) {
            for (Map.Entry<String, Integer> entry : indexMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue() == position) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }
}
