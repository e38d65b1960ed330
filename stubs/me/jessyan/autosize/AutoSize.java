// Stand-in for AndroidAutoSize (not served): start-up and per-activity cancel. Letters are the
// names the app calls.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;

public class AutoSize {

    /** init: screens convert their own resources (AutoSizeCompat) once this has run. */
    public static void h(Application application, boolean isBaseOnWidth) {
        AutoSizeConfig.getInstance().setBaseOnWidth(isBaseOnWidth);
    }

    /** cancelAdapt */
    public static void g(Activity activity) {
        AutoSizeCompat.cancel(activity.getResources());
    }
}
