package preload;

import com.bumptech.glide.Glide;
import com.ralbetec.android.base.AppHolder;
import com.ralbetec.jalnoren.base.column.ColumnBean;

import android.text.TextUtils;

import java.util.List;

/**
 * Loads the tab icons of a column list into Glide's cache before the tabs show them.
 */
public final class ColumnResourceLoader {

    private ColumnResourceLoader() {
    }

    public static void preload(List<ColumnBean> columns) {
        if (columns == null) {
            return;
        }
        for (ColumnBean column : columns) {
            preload(column.getNormalIco());
            preload(column.getActivelIco());
        }
    }

    private static void preload(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(AppHolder.getContext()).load(url).preload();
        }
    }
}
