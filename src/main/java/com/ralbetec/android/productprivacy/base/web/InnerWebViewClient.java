package com.ralbetec.android.productprivacy.base.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralbetec.android.productprivacy.base.ods.OdsManager;

import java.lang.ref.WeakReference;

public class InnerWebViewClient extends WebViewClient {

    /**
     * Held weakly, so the client does not keep the title view or its activity alive; getTitleView
     * returns null once the view is gone.
     */
    private final WeakReference<TextView> viewRef;
    private final WebViewClient delegate;
    /**
     * Default opener, kept when the constructor is given null.
     */
    private IInnerHrefOpener opener = (context, webUrl) -> InnerWebActivity.openWith(context, webUrl);


    public InnerWebViewClient(TextView textView, WebViewClient delegate) {
        this(textView, delegate, null);
    }

    public InnerWebViewClient(TextView textView, WebViewClient delegate, IInnerHrefOpener opener) {
        this.viewRef = new WeakReference<>(textView);
        this.delegate = delegate;
        if (opener != null) {
            this.opener = opener;
        }
    }

    /**
     * 将 Account/ 路径替换为 AccountH5/ 路径
     */
    private String toH5Path(String oldPath) {
        // Replaces every 'Account/', so '/Account/BabyPrivacy' becomes '/AccountH5/BabyPrivacy'.
        return oldPath.replace("Account/", "AccountH5/");
    }

    private String mapAccountUrlToText(String url) {
        if (url.contains("/Account/AgreementInfo") || url.contains(toH5Path("/Account/AgreementInfo"))) {
            return getOdsText(1);
        } else if (url.contains("/Account/ProductPrivacy") || url.contains(toH5Path("/Account/ProductPrivacy"))) {
            return getOdsText(20);
        }else if (url.contains("/Account/PrivacyOutline") || url.contains(toH5Path("/Account/PrivacyOutline"))) {
            return getOdsText(29);
        } else if (url.contains("/Account/BabyPrivacy") || url.contains(toH5Path("/Account/BabyPrivacy"))) {
            return getOdsText(30);
        } else if (url.contains("/Account/PersonalInfo") || url.contains(toH5Path("/Account/PersonalInfo"))) {
            return getOdsText(27);
        } else if (url.contains("/Account/PersonalShareInfo") || url.contains(toH5Path("/Account/PersonalShareInfo"))) {
            return getOdsText(28);
        }
        return "";
    }

    private String getOdsText(int agreementInfo) {
        return OdsManager.getInstance().getArticleUrl(agreementInfo);
    }

    private String parsePrivacyUrl(String url) {
        /*****
         *    自定义 href 标签，含义为： privacy://${协议id}
         *      将跳转路由指向对应协议的地址
         */
        String schemeHead = "privacy://";
        if (!url.startsWith(schemeHead)) {
            return null;
        }
        Uri parse = Uri.parse(url);
        String host = parse.getHost();
        if (TextUtils.isDigitsOnly(host)) {
            return getOdsText(Integer.parseInt(host));
        }
        return null;
    }

    private TextView getTitleView() {
        return this.viewRef == null ? null : this.viewRef.get();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (getTitleView() != null) {
            String title = webView.getTitle();
            // A title already on the view, such as one passed in the intent, is never replaced.
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(getTitleView().getText())) {
                getTitleView().setText(title);
            }
        }
        if (this.delegate != null) {
            this.delegate.onPageFinished(webView, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        String privacy2Url = parsePrivacyUrl(url);
        if (!TextUtils.isEmpty(privacy2Url)) {
            if (opener != null) {
                opener.open(view.getContext(), privacy2Url);
            }
            return true;
        }

        String privacyUrl = mapAccountUrlToText(url);
        if (!TextUtils.isEmpty(privacyUrl)) {
            if (opener != null) {
                opener.open(view.getContext(), privacyUrl);
            }
            return true;
        }


        // Other URLs go to an external handler, with NEW_TASK because the WebView's context may
        // not be an activity; a failure, such as no app to handle the URL, is only printed. True
        // is returned either way, so the WebView never navigates in place.
        try {
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
