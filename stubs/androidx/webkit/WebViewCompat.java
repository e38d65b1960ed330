package androidx.webkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

/**
 * Stands in for androidx.webkit.WebViewCompat (library not served): only
 * getCurrentWebViewPackage, answered by the platform on API 26 and later.
 */
public class WebViewCompat {

    private WebViewCompat() {
    }

    /**
     * The package of the WebView implementation in use, or null when it cannot be told.
     */
    public static PackageInfo getCurrentWebViewPackage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WebView.getCurrentWebViewPackage();
        }
        return null;
    }
}
