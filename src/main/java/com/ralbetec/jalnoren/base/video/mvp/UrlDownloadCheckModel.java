/*
 * Sends a plain GET to any caller-given URL through the shared BBNetwork Retrofit and returns the
 * raw response-body Observable, which callers can use to check whether a download link answers.
 */
package com.ralbetec.jalnoren.base.video.mvp;

import com.ralbetec.jalnoren.network.BBNetwork;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public class UrlDownloadCheckModel {

    public DownloadCheckService downloadCheckService = BBNetwork.getRetrofit().create(DownloadCheckService.class);

    public Observable checkDownloadUrl(String url) {
        return downloadCheckService.getUrl(url);
    }

    public interface DownloadCheckService {
        @GET
        Observable<ResponseBody> getUrl(@Url String url);
    }
}
