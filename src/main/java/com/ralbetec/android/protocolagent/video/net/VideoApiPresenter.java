/*
 * Wraps a Retrofit VideoApiService, created once in the constructor, and returns its Observables;
 * each method joins a UrlManager base URL and path into the request URL.
 */
package com.ralbetec.android.protocolagent.video.net;

import android.text.TextUtils;

import com.ralbetec.android.protocolagent.base.UrlManager;
import com.ralbetec.jalnoren.network.BBNetwork;

import io.reactivex.Observable;

public class VideoApiPresenter {

    private final VideoApiService apiService;

    public VideoApiPresenter(){
        apiService = BBNetwork.getRetrofit().create(VideoApiService.class);
    }

    public Observable getVideoList(String appKey, String category){
        String url = UrlManager.getInstance().getPackageDataUrl()+ UrlManager.getInstance().getMaterialsPath();
        // A null or empty appKey or category is replaced by a fixed default before the call, and
        // the fixed values "zh", 0 and 100 are always sent.
        if(TextUtils.isEmpty(appKey)){
            appKey = "com.ralbetec.jalnoren.science";
        }
        if(TextUtils.isEmpty(category)){
            category = "camel";
        }
        return apiService.getMaterials(url,appKey,category,"zh",0,100);
    }

    public Observable getVideoPage(int page){
        String url = UrlManager.getInstance().getMediaDataUrl()+ UrlManager.getInstance().getPlayUrlPath();
        // Only the page number comes from the caller; 1, 0 and "zh" are fixed.
        return apiService.getPlayUrls(url,page,1,0,"zh");
    }
}
