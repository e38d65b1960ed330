/*
 * Builds the request that fetches the HTML for one article type from the base URL plus the path
 * that ProtocolMapping gives for that type. When ProductPrivacy asks for sorted versions, a
 * sortVer=1 query is added. Both the subscription and the delivery run on RxJava's io scheduler.
 */
package com.ralbetec.android.productprivacy.base.ods;

import com.ralbetec.android.productprivacy.base.ProductPrivacy;
import com.ralbetec.android.productprivacy.base.ProtocolMapping;
import com.ralbetec.android.productprivacy.base.http.header.PrivacyHtmlXXTeaHeader;
import com.ralbetec.jalnoren.network.BBNetwork;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class PrivacyModel {

    private String baseUrl;
    private Service service;


    /**
     * The Service proxy is created from BBNetwork's shared Retrofit instance, so its converters
     * and interceptors apply to these calls.
     */
    public PrivacyModel(String baseUrl) {
        this.baseUrl = baseUrl;
        service = BBNetwork.getRetrofit().create(Service.class);
    }



    /**
     * 根据articleType类型，获取不同协议
     * @param articleType
     * @return
     */
    public Observable fetchPrivacyHtml(int articleType) {
        //拼接路径
        String url = baseUrl + ProtocolMapping.getUrlPath(articleType);
        //是否需要排序
        if (ProductPrivacy.getInstance().isSortVer()) {
            // With sorting on, Retrofit appends ?sortVer=1 to the URL. onTerminateDetach is
            // applied on both sides of the scheduler switches so that references are dropped when
            // the stream ends.
            return service.fetchSortedHtml(url, 1)
                    .onTerminateDetach()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .onTerminateDetach();
        }
        // observeOn(io) delivers results on a background thread, so OdsManager's file writes in
        // onNext also run off the main thread.
        return service.fetchHtml(url)
                .onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onTerminateDetach();

    }

    interface Service {
        @Headers({PrivacyHtmlXXTeaHeader.XXTEA_HEAD_STR,
                "Content-Type:text/html", "Accept-Encoding:identity"})
        @GET
        Observable<String> fetchHtml(@Url String url);

        @Headers({PrivacyHtmlXXTeaHeader.XXTEA_HEAD_STR,
                "Content-Type:text/html", "Accept-Encoding:identity"})
        @GET
        Observable<String> fetchSortedHtml(@Url String url, @Query("sortVer") int sortVer);
    }
}
