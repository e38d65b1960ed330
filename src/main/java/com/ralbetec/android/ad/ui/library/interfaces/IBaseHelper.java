package com.ralbetec.android.ad.ui.library.interfaces;

import android.app.Activity;

/**
 * A placement's helper as the show manager keeps it, per page or shared.
 */
public interface IBaseHelper {
    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);
}
