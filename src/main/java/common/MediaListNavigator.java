package common;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a media list page by its route path; an empty path opens nothing.
 */
public final class MediaListNavigator {

    private MediaListNavigator() {
    }

    public static void open(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ARouter.getInstance().build(path).navigation();
    }
}
