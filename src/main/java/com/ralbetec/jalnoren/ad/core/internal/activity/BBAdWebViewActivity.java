/*
 * Hosts a full-screen WebView that loads a URL and keeps an extra string, both taken from the
 * launching Intent. openWeb builds that Intent, and showPermissionPage calls it with one of two
 * fixed pages chosen by the debug flag. onCreate reads the "url" and "params" extras, configures
 * the WebView, then loads the URL. Page scripts read params through the "AndroidService" bridge.
 * URLs not starting with "http" are handed to other apps, and SSL errors are reported in a dialog.
 * onDestroy detaches the bridge and destroys the WebView.
 */
package com.ralbetec.jalnoren.ad.core.internal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

/**
 * 支持使用内置WebView打开网页
 */
public class BBAdWebViewActivity extends Activity {
    /**
     * Both are filled only from the launch Intent in onCreate; params is what getExtras hands back
     * to page scripts.
     */
    String url, params;
    WebView mWebView;
    /**
     * When true, an SSL error is cancelled at once without showing the dialog.
     */
    boolean mHandlerProceed;

    /**
     * 获取strings字符串
     *
     * @param id 资源ID
     * @return 字符串
     */
    final String getStrResource(int id) {
        // Strings resolve through the platform's stored context rather than this activity.
        return BBAdPlatform.getInstance().getContext().getString(id);
    }

    /**
     * 初始化WebView相关配置
     */
    private void initWebClient() {
        // The client decides two things: what happens on SSL errors, and which URLs the WebView
        // loads itself versus passes to other apps.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    if (mHandlerProceed) {
                        handler.cancel();
                    } else {
                        // The message is the generic content line, a blank line, then one " -
                        // reason" line per flag set on the SslError, in the fixed order below; an
                        // error flagged both untrusted and expired yields two bullet lines,
                        // untrusted first.
                        StringBuilder alertDialogMsg = new StringBuilder();
                        alertDialogMsg.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_content));
                        alertDialogMsg.append("\n\n");
                        if (error.hasError(SslError.SSL_UNTRUSTED)) {
                            alertDialogMsg.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_untrusted)).append("\n");
                        }
                        if (error.hasError(SslError.SSL_IDMISMATCH)) {
                            alertDialogMsg.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_idmismatch)).append("\n");
                        }
                        if (error.hasError(SslError.SSL_EXPIRED)) {
                            alertDialogMsg.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_expired)).append("\n");
                        }
                        if (error.hasError(SslError.SSL_NOTYETVALID)) {
                            alertDialogMsg.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_notyetvalid)).append("\n");
                        }
                        if (error.hasError(SslError.SSL_DATE_INVALID)) {
                            alertDialogMsg.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_date_invalid)).append("\n");
                        }
                        if (error.hasError(SslError.SSL_INVALID)) {
                            alertDialogMsg.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_invalid)).append("\n");
                        }
                        // The dialog is built and shown through ThreadHelper's UI-thread post.
                        ThreadHelper.postUiThread(() -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BBAdWebViewActivity.this);
                            builder.setCancelable(true);
                            builder.setIcon(android.R.drawable.ic_dialog_info);
                            builder.setTitle(getStrResource(R.string.ad_core_webview_ssl_error_dialog_title));
                            builder.setMessage(alertDialogMsg.toString());
                            builder.setInverseBackgroundForced(true);
                            // Either button, or cancelling the dialog (it is cancelable), ends in
                            // handler.cancel(), so the handler is always settled once the dialog
                            // closes.
                            builder.setPositiveButton(getStrResource(R.string.ad_core_webview_ssl_error_dialog_continue), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
                            builder.setNegativeButton(getStrResource(R.string.ad_core_webview_ssl_error_dialog_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
                            builder.setOnCancelListener(dialog -> handler.cancel());
                            builder.create().show();
                        });
                    }
                } catch (Exception e) {
                    // An exception while building the message, such as a failed resource lookup,
                    // closes the activity; code inside the posted dialog lambda runs later and is
                    // outside this try.
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL starting with "http" (which covers "https") returns false so the WebView
                // loads it itself; a "tel:" link, for example, falls to the else branch and is
                // offered to other apps.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Adding the browsable category and clearing component and selector keep
                        // this an implicit VIEW Intent that only browsable-capable activities can
                        // receive.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // NEW_TASK starts the target app in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns true even when no app could take the link and the exception was
                    // swallowed, so a non-http URL is never loaded inside the WebView.
                    return true;
                }
            }
        });
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // File access is turned off, while JavaScript and DOM storage are on; text zoom is pinned
        // at 100% and media may autoplay without a user gesture.
        final WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        // The suffix from getWebViewUserAgent is appended to the default agent; if the package
        // lookup fails the suffix is empty and the agent is unchanged.
        settings.setUserAgentString(settings.getUserAgentString() + getWebViewUserAgent());
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Bridges under these three names are removed before this activity is registered as
        // "AndroidService", whose only @JavascriptInterface method here is getExtras.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.addJavascriptInterface(this, "AndroidService");
        // The client is installed after the settings, and both are in place before onCreate loads
        // the URL.
        initWebClient();
    }

    /**
     * 返回额外参数
     *
     * @return 返回额外参数
     */
    @JavascriptInterface
    public String getExtras() {
        // Called by page JavaScript, which runs on a WebView thread rather than the UI thread;
        // returns the raw "params" extra, or null if it was absent.
        return params;
    }

    /**
     * 获取WebViewUserAgent
     *
     * @return String
     */
    public String getWebViewUserAgent() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The suffix is a space, the package name, "Leo/" and the versionCode with no
            // separator; package com.example.app at versionCode 12 gives " com.example.appLeo/12".
            return " " + packageInfo.packageName + "Leo/" + packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 打开网页
     *
     * @param context 上下文
     * @param url     网址
     * @param extras  额外参数
     */
    public static void openWeb(Context context, String url, String extras) {
        try {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("params", extras);
            intent.setClass(context, com.ralbetec.jalnoren.ad.core.internal.activity.BBAdWebViewActivity.class);
            // NEW_TASK is required because context may be a non-Activity context; setFlags
            // replaces any flags set earlier.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Launch failures are only logged; the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 显示权限页面
     *
     * @param context 上下文
     * @param extras  额外参数
     */
    public static void showPermissionPage(Context context, String extras) {
        // The debug setting in the platform's ad config picks between two fixed agreement pages;
        // extras is passed through unchanged.
        openWeb(context, BBAdPlatform.getInstance().getAdConfig().isDebug()
                ? "https://terms.example/OssFileCache/resources/agreement_template/PA202212160001.html"
                : "https://terms.example/OssFileCache/resources/agreement_template/PA202308130001.html", extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(layoutParams);
        setContentView(mWebView);
        final Intent intent = getIntent();
        // With no Intent or missing extras, url and params stay null.
        if (intent != null) {
            url = intent.getStringExtra("url");
            params = intent.getStringExtra("params");
        }
        // Settings, bridge and client must be applied before loadUrl so they govern the first
        // load.
        initWebView();
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading stops and the bridge is detached before destroy; nulling the field makes a
            // repeated call skip this block.
            mWebView.stopLoading();
            mWebView.removeJavascriptInterface("AndroidService");
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
