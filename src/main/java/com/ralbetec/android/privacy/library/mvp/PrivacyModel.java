/*
 * Builds absolute URLs from the base URL held by BBPrivacy plus a fixed relative path, and hands
 * them to a Retrofit service. It returns Observables for the version check and for the privacy and
 * user-agreement HTML. No request is sent until a caller subscribes to the returned Observable.
 */
package com.ralbetec.android.privacy.library.mvp;

import com.ralbetec.android.privacy.library.BBPrivacy;
import com.ralbetec.android.privacy.library.bean.PrivacyVersionBean;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public class PrivacyModel {
    private static final String URL_PRIVACY_CHECK_VERSION = "OAuthApi/ProductPrivacyVer";
    private static final String URL_PRIVACY_GET_HTML = "Account/ProductPrivacy";
    private static final String URL_PROTOCOL_GET_HTML = "Account/AgreementInfo";

    /**
     * Created once per model from the Retrofit instance returned by BBNetwork.
     */
    private PrivacyService privacyService = BBNetwork.getRetrofit().create(PrivacyService.class);

    public Observable<BaseResponse<PrivacyVersionBean>> checkPrivacyVersion() {

        // Because of @Url, Retrofit uses this full string in place of its own base URL.
        String url = BBPrivacy.getDefault().getBaseUrl() + URL_PRIVACY_CHECK_VERSION;
        return privacyService.checkPrivacyVersion(url);
    }

    public Observable<String> getPrivacyHtmlToSave() {
        String url = BBPrivacy.getDefault().getBaseUrl() + URL_PRIVACY_GET_HTML;
        return privacyService.getPrivacyHtml(url);
    }

    public Observable<String> getUserProtocolHtml() {
        String url = BBPrivacy.getDefault().getBaseUrl() + URL_PROTOCOL_GET_HTML;
        return privacyService.getProtocolHtml(url);
    }

    interface PrivacyService {
        String HEADER_CONTENT_TYPE = "Content-Type:text/html";
        String HEADER_ACCEPT_ENCODING = "Accept-Encoding:identity";

        @GET
        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        Observable<BaseResponse<PrivacyVersionBean>> checkPrivacyVersion(@Url String url);

        /**
         * The HTML body is delivered as a single String, with the same extra headers on both HTML
         * requests.
         */
        @GET
        @Headers({"dynamic-header:com.ralbetec.android.privacy.library.network.head.PrivacyHtmlXXTeaHeader",
        HEADER_CONTENT_TYPE,HEADER_ACCEPT_ENCODING})
        Observable<String> getPrivacyHtml(@Url String url);

        @GET
        @Headers({"dynamic-header:com.ralbetec.android.privacy.library.network.head.PrivacyHtmlXXTeaHeader",
                HEADER_CONTENT_TYPE,HEADER_ACCEPT_ENCODING})
        Observable<String> getProtocolHtml(@Url String url);
    }

}
