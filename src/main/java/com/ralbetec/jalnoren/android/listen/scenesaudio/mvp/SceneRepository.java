package com.ralbetec.jalnoren.android.listen.scenesaudio.mvp;

import com.ralbetec.android.engine.bean.PageServerBean;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Fetches the scene page from the page engine: one area per scene, one item per topic.
 */
public class SceneRepository {

    private static final int PAGE_SIZE = 50;

    private final SceneService service = BBNetwork.getRetrofit().create(SceneService.class);

    /**
     * Returns a cold Observable of the page's first PAGE_SIZE areas.
     */
    public Observable<BaseResponse<PageServerBean<SceneDataBean, SceneStyleBean>>> getScenePage(String pageId) {
        return service.getScenePage(pageId, 0, PAGE_SIZE, BBPackManager.getInstance().getResourceType());
    }

    public interface SceneService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET("Oversea/CommonV2/GetPageData")
        Observable<BaseResponse<PageServerBean<SceneDataBean, SceneStyleBean>>> getScenePage(@Query("pageID") String pageId,
                                                                                          @Query("pageIndex") int pageIndex,
                                                                                          @Query("pageSize") int pageSize,
                                                                                          @Query("resourceTypeCode") String resourceTypeCode);
    }
}
