/*
 * An empty class marked with the KitKat target API level; it declares no members.
 */
package com.ralbetec.jalnoren.core.widget.statusbar;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
class StatusBarCompatKitKat {

}
