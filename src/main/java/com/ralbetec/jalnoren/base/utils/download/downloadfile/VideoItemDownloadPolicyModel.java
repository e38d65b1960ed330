/*
 * Fetches one video's download policy from the server. It builds a Retrofit service for a single
 * POST endpoint and wraps the video id in a DownloadPolicyBody as the request body. The result is
 * an Observable of the wrapped response that the caller subscribes to.
 */
package com.ralbetec.jalnoren.base.utils.download.downloadfile;

import com.ralbetec.jalnoren.core.service.video.VideoItemDownloadPolicyBean;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class VideoItemDownloadPolicyModel {
    /**
     * Each model instance builds its own service proxy from the shared Retrofit instance, and
     * DownloadActionUtil creates a new model for every policy it has to fetch.
     */
    private VideoItemDownloadPolicyModelService service = BBNetwork.getRetrofit().create(VideoItemDownloadPolicyModelService.class);
    public Observable<BaseResponse<VideoItemDownloadPolicyBean>> requestDownloadPolicy(int videoId) {
        return service.requestDownloadPolicy(new DownloadPolicyBody(videoId));
    }

    public interface VideoItemDownloadPolicyModelService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST("IndexV3/DownPolicy")
        Observable<BaseResponse<VideoItemDownloadPolicyBean>> requestDownloadPolicy(
                @Body DownloadPolicyBody downloadPolicyBody
        );
    }
}
