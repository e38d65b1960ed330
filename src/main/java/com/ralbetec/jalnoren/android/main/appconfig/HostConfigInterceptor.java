/*
 * OkHttp interceptor that rewrites the host of outgoing requests according to the domain
 * selections held by the BBDeveloper singleton. intercept sorts the original URL into config,
 * business or package traffic by substring. For that category it picks a release, staging or
 * development host by comparing the developer bean's chosen domain with BBDeveloper's release and
 * external-debug domains. Unless the chosen host equals the internal-debug domain, it then stores
 * that host back in BBDeveloper as the category's release domain. Requests that match no category
 * keep their URL.
 */
package com.ralbetec.jalnoren.android.main.appconfig;

import android.net.Uri;
import android.os.Build;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.develop.bean.DeveloperBean;
import com.ralbetec.android.util.StringUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostConfigInterceptor implements Interceptor {

    /**
     * Compared as a prefix, so an https base forces the https scheme, while an http base leaves
     * the request's own scheme unchanged.
     */
    private static final String SCHEME = "https";


    /**
     * Only the host of each base URL is used; its path and trailing slash are ignored.
     */
    public static final String RELEASE_APP_URL = "https://api-mainapp.vendor.example"; //正式环境
    public static final String STAGING_APP_URL = "https://kidsapp.staging.platform.vendor.example/"; //staging环境
    public static final String DEBUG_APP_URL = "http://kidsapp.development.platform.vendor.example"; //开发环境
    /**
     * Substring looked for anywhere in the full request URL to classify business traffic.
     */
    public static final String RELEASE_APP_URL_DOMAIN_SECOND = "api-kidsapp.";
    public static final String DEBUG_APP_URL_DOMAIN_SECOND = "kidsapp.development.platform.";

    public static final String RELEASE_PACKAGE_URL_DOMAIN = "https://packagedataapi.vendor.example"; //正式环境
    public static final String STAGING_PACKAGE_URL_DOMAIN = "https://packagedatatestapi.staging.platform.vendor.example"; //staging环境
    public static final String DEBUG_PACKAGE_URL_DOMAIN = "https://packagedatatestapi.development.platform.vendor.example"; //开发环境
    /**
     * Substring looked for anywhere in the full request URL to classify package traffic.
     */
    public static final String RELEASE_PACKAGE_URL_DOMAIN_SECOND = "packagedataapi.vendor.";
    public static final String DEBUG_PACKAGE_URL_DOMAIN_SECOND = "packagedatatestapi.development.platform.";


    /**
     * Chooses release when the bean's app domain equals BBDeveloper's release app domain, staging
     * when it equals the external-debug one, and development otherwise. Only the host of the
     * chosen base replaces the request host, so path and query survive. Example: the development
     * choice gives host kidsapp.development.platform.vendor.example, and because that base starts
     * with http, the request keeps its original scheme.
     */
    private String checkBusinessHostUrl(Request request) {
        BBDeveloper bbDeveloper = BBDeveloper.getInstance();
        String host = null;

        DeveloperBean developerBean = bbDeveloper.getDeveloperBean();
        String url = null;
        if (StringUtils.equals(developerBean.getAppDomainUrl(), bbDeveloper.getReleaseAppDomain())) {
            url = RELEASE_APP_URL;
        } else if (StringUtils.equals(developerBean.getAppDomainUrl(), bbDeveloper.getExternalDebugAppDomain())) {
            url = STAGING_APP_URL;
        } else {
            url = DEBUG_APP_URL;
        }

        host = Uri.parse(url).getHost();

        if (url.startsWith(SCHEME)) {
            return request.url().newBuilder().scheme(SCHEME).host(host).build().toString();
        } else {
            return request.url().newBuilder().host(host).build().toString();
        }
    }

    /**
     * The match is on the whole URL string, so the substring also counts when it appears in a path
     * or query.
     */
    public boolean isNeedInterceptBusiness(String url) {
        boolean isNeedIntercept = false;

        if (url.contains(RELEASE_APP_URL_DOMAIN_SECOND)) {
            isNeedIntercept = true;
        }
        return isNeedIntercept;
    }

    public boolean isNeedInterceptPackageGame(String url) {
        boolean isNeedIntercept = false;
        if (url.contains(RELEASE_PACKAGE_URL_DOMAIN_SECOND)
        ) {
            isNeedIntercept = true;
        }
        return isNeedIntercept;
    }

    /**
     * Matches the config path on any host, and intercept tests it before the business and package
     * checks.
     */
    public boolean isNeedInterceptConfig(String url) {
        boolean isNeedIntercept = false;
        if (url.contains("AppConfig/GetConfig")
        ) {
            isNeedIntercept = true;
        }
        return isNeedIntercept;
    }

    /**
     * Same selection as checkBusinessHostUrl, but driven by the media domains and using the
     * package base URLs.
     */
    private String checkPackageGameHostUrl(Request request) {
        BBDeveloper bbDeveloper = BBDeveloper.getInstance();
        String host = null;

        DeveloperBean developerBean = bbDeveloper.getDeveloperBean();
        String url = null;
        if (StringUtils.equals(developerBean.getMediaDomainUrl(), bbDeveloper.getReleaseMediaDomain())) {
            url = RELEASE_PACKAGE_URL_DOMAIN;
        } else if (StringUtils.equals(developerBean.getMediaDomainUrl(), bbDeveloper.getExternalDebugMediaDomain())) {
            url = STAGING_PACKAGE_URL_DOMAIN;
        } else {
            url = DEBUG_PACKAGE_URL_DOMAIN;
        }

        host = Uri.parse(url).getHost();

        if (url.startsWith(SCHEME)) {
            return request.url().newBuilder().scheme(SCHEME).host(host).build().toString();
        } else {
            return request.url().newBuilder().host(host).build().toString();
        }
    }

    /**
     * Same selection, driven by the config domains; all three inline bases start with https, so
     * the scheme is always forced to https.
     */
    private String checkConfigHostUrl(Request request) {
        BBDeveloper bbDeveloper = BBDeveloper.getInstance();
        String host = null;

        DeveloperBean developerBean = bbDeveloper.getDeveloperBean();
        String url = null;
        if (StringUtils.equals(developerBean.getConfigDomainUrl(), bbDeveloper.getReleaseConfigDomain())) {
            url = "https://api-config.vendor.example/";
        } else if (StringUtils.equals(developerBean.getConfigDomainUrl(), bbDeveloper.getExternalDebugConfigDomain())) {
            url = "https://apiconfig.staging.platform.vendor.example/";
        } else {
            url = "https://apiconfig.development.platform.vendor.example/";
        }

        host = Uri.parse(url).getHost();

        if (url.startsWith(SCHEME)) {
            return request.url().newBuilder().scheme(SCHEME).host(host).build().toString();
        } else {
            return request.url().newBuilder().host(host).build().toString();
        }
    }

    /**
     * Tests run in the order config, business, package, so a URL that matches several is handled
     * by the first; with no match, oldUrl is returned unchanged.
     */
    private String getInterceptUrl(String oldUrl, Request request){
        String url = null;
        if (isNeedInterceptConfig(oldUrl)) {
            url = checkConfigHostUrl(request);
        } else if (isNeedInterceptBusiness(oldUrl)) {
            url = checkBusinessHostUrl(request);
        } else if (isNeedInterceptPackageGame(oldUrl)) {
            url = checkPackageGameHostUrl(request);
        } else {
            url = oldUrl;
        }
        return url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = null;
        L.info("HostConfigInterceptor", "intercept start url = " + request.url());
        String oldUrl = request.url().toString();
        String url = getInterceptUrl(oldUrl, request);


        L.trace("HostConfigInterceptor", "intercept end url = " + url);
        host = Uri.parse(url).getHost();
        // The category is re-tested on oldUrl, so it matches the rewrite above. The chosen host
        // becomes that category's release domain and the mode is set to 2, which makes the next
        // request's release comparison use this stored host.
        if (isNeedInterceptConfig(oldUrl)) {
            if (!host.equals(BBDeveloper.getInstance().getInternalDebugConfigDomain())) {
                BBDeveloper.getInstance().setReleaseConfigDomain(host);
                BBDeveloper.getInstance().setConfigDomain(2);
            }
        } else if (isNeedInterceptBusiness(oldUrl)) {
            if (!host.equals(BBDeveloper.getInstance().getInternalDebugAppDomain())) {
                BBDeveloper.getInstance().setReleaseAppDomain(host);
                BBDeveloper.getInstance().setAppDomain(2);
            }
        } else if (isNeedInterceptPackageGame(oldUrl)) {
            if (!host.equals(BBDeveloper.getInstance().getInternalDebugMediaDomain())) {
                BBDeveloper.getInstance().setReleaseMediaDomain(host);
                BBDeveloper.getInstance().setMediaDomain(2);
            }
        }

        // The final URL is rebuilt from the original request, so the string from getInterceptUrl
        // contributes only its host and its scheme prefix.
        HttpUrl httpUrl = null;
        if (url.startsWith(SCHEME)) {
            httpUrl = request.url().newBuilder().scheme(SCHEME).host(host).build();
        } else {
            httpUrl = request.url().newBuilder().host(host).build();
        }

        Request.Builder requestBuilder = request.newBuilder();
        // addHeader appends rather than replaces, so any existing Connection header stays
        // alongside this one.
        requestBuilder.addHeader("Connection", "close");
        requestBuilder.url(httpUrl);
        L.d("HostConfigInterceptor", Build.VERSION.SDK_INT+" intercept end2 url = " + httpUrl.toString());
        // If the rewritten request throws, the unmodified original request is sent instead, and an
        // exception from that second attempt propagates to the caller.
        try{
            Response orginal = chain.proceed(requestBuilder.build());
            Response reponse = orginal.newBuilder().build();
            return reponse;
        }catch (Exception e){
            return chain.proceed(request);
        }
    }
}
