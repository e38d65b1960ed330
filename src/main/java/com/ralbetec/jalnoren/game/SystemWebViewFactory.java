package com.ralbetec.jalnoren.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Makes games run in the system web view.
 */
public class SystemWebViewFactory implements WebViewFactory {

    @Override
    public GameWebView createWebView(Context context) {
        return new SystemGameWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    static class SystemGameWebView extends WebView implements GameWebView {
        private ExceptionReporter reporter;

        SystemGameWebView(Context context) {
            super(context);
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // Games are unzipped into app storage and load their files from there.
            settings.setAllowFileAccess(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            setWebViewClient(new WebViewClient() {
                @Override
                public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                    if (reporter != null) {
                        reporter.reportWebviewRenderProcessGone(detail != null && detail.didCrash());
                    }
                    // The game page is lost, not the app: the host shows its failure page.
                    return true;
                }
            });
            setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage message) {
                    if (reporter != null && message.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                        reporter.reportExceptionMessage(message.message(),
                                message.sourceId() + ":" + message.lineNumber(), null);
                    }
                    return super.onConsoleMessage(message);
                }
            });
        }

        @Override
        public void setExceptionReporter(ExceptionReporter reporter) {
            this.reporter = reporter;
        }

        @Override
        public void setDebuggingEnabled(boolean enabled) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }
}
