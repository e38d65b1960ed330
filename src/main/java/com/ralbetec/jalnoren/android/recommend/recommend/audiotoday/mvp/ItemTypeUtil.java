package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp;

import com.ralbetec.android.engine.bean.DataBean;

import java.util.List;

/**
 * Item types of a flattened page list.
 */
public final class ItemTypeUtil {

    private ItemTypeUtil() {
    }

    /** The item type of the list's last row, 0 for an empty list. */
    public static int getLastItemType(List<? extends DataBean<?>> list) {
        if (list == null || list.isEmpty() || list.get(list.size() - 1) == null) {
            return 0;
        }
        return list.get(list.size() - 1).getItemType();
    }
}
