/*
 * A package-private class, marked as targeting KitKat, that declares no members.
 */
package com.ralbetec.jalnoren.core.service.widget.statusbar;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
class StatusBarCompatKitKat {
}
