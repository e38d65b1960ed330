/*
 * Hides the navigation bar of a view, or of a window's decor view, by setting system UI flags.
 */
package com.ralbetec.android.ad.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class VirtualKeyUtil {

	@SuppressLint({"ObsoleteSdkInt"})
	public static void hideVirtualKey(View view) {
		if (null != view) {
			// On API 12–18 only the navigation bar is hidden. From API 19 the status bar is hidden
			// too, and sticky immersive mode shows the bars only briefly after a swipe. API 11 and
			// below are left unchanged.
			if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
				view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			} else if (Build.VERSION.SDK_INT >= 19) {
				view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		}
	}

	public static void hideVirtualKeyWindow(Window window) {
		if (null != window) {
			hideVirtualKey(window.getDecorView());
		}
	}
}
