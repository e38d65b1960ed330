/*
 * Drives a video album screen through the model. A refresh requests the album, updates the system
 * tag in two video cache helpers as each response passes, shows album info, and copies the cached
 * response under a per-page key. A page load requests one page and shows its videos only when the
 * returned page index matches the request. Both requests cache responses under keys from
 * createCacheKey, and report failures or empty data to the view as a full or bottom-only error.
 * Callbacks call getView() directly, with no null check.
 */
package com.ralbetec.jalnoren.android.videoplay.mvp;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.business1.compoent.classbase.url.BaseUrlProvider;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.android.videoplay.bean.VideoPlayCacheBody;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.base.video.bean.VideoPlayBody;
import com.ralbetec.jalnoren.core.service.network.BaseNetObserver;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;
import com.ralbetec.jalnoren.core.service.video.helper.VideoCacheAlbumHelper;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

public class VideoPresenter extends BasePresenter<VideoContract.View> implements VideoContract.Presenter {

    private VideoModel model;
    /**
     * Sent as the page size in both request bodies and exposed through getPageSize.
     */
    private int pageSize = 50;
    private String albumIdnew;
    /**
     * The album id string is kept and sent in every request body, next to the integer ids passed
     * per call.
     */
    public VideoPresenter(String albumId) {
        model = new VideoModel();
        this.albumIdnew = albumId;
    }

    /**
     * The key depends only on the base URL, the endpoint path and these three ints in order. The
     * same triple therefore always maps to the same cache entry. For example, a page copy stored
     * for (2, 1, 1) is found by loadVideoPage only when its own (gruopSort, albumSource,
     * pageIndex) is also (2, 1, 1).
     */
    private String createCacheKey(int poolId, int gruopSort,int pageIndex) {
        VideoPlayCacheBody key = new VideoPlayCacheBody(poolId, gruopSort, pageIndex);
        return CacheKeyGenerator.generateKey(BaseUrlProvider.getInstance().getBaseUrl(), "Oversea/MediaV2/GetTopicDetail", key);
    }

    @Override
    public void refreshVideoList(int sourceType, int albumId, String gatherId,int albumSource,int gruopSort, boolean showLoading) {
        loadVideoList(sourceType, albumId, gatherId, albumSource,gruopSort,showLoading);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    /**
     * A refresh that showed a loading state gets the bottom-only error; any other case gets the
     * full error. Page loads always pass false.
     */
    private void showListError(boolean showLoading) {
        if (showLoading) {
            getView().showVideoListErrorOnlyBottom();
        } else {
            getView().showVideoListError();
        }
    }

    @Override
    public void loadVideoPage(int gruopSort, String gatherId, int albumSource, final int pageIndex) {
        VideoPlayBody body = new VideoPlayBody(gruopSort, 0, albumIdnew, gatherId, 0, albumSource, pageIndex, pageSize);
        final String cacheKey = createCacheKey(gruopSort, albumSource, pageIndex);
        subscribe(model.requestTopicDetail(body), new BaseNetObserver<VideoAlbumDetailBean>(BaseUrlProvider.getInstance().getBaseUrl() + "Oversea/MediaV2/GetTopicDetail", cacheKey) {
            @Override
            public void onData(BaseResponse<VideoAlbumDetailBean> response) {
                // A response whose page index differs from the requested one is treated as an
                // error. For example, asking for page 3 and receiving page 1 shows the error
                // instead of the wrong page.
                if (response.data != null && pageIndex == response.data.getPageIndex()) {
                    getView().showVideoList(response.data.getPageIndex(),response.data.getList());
                } else {
                    showListError(false);
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                showListError(false);
            }

            @Override
            public void onAfter() {

            }
        }, CacheMode.FIRSTREMOTE, cacheKey, new TypeToken<BaseResponse<VideoAlbumDetailBean>>(){}.getType());
    }

    /**
     * Loads the album and its first list. It shows loading first when asked, and passes
     * showLoading through so the view and the error choice match.
     */
    public void loadVideoList(int sourceType, int albumId, String gatherId, int albumSource, int gruopSort, boolean showLoading) {

        final VideoPlayBody body = new VideoPlayBody(sourceType, albumId, albumIdnew, gatherId, 1, pageSize);
        Type remoteReturnType=new TypeToken<BaseResponse<VideoAlbumDetailBean>>(){}.getType();
        // The refresh key uses the (sourceType, albumSource, gruopSort) triple, unlike the page
        // keys.
        final String cacheKey=createCacheKey(sourceType,albumSource,gruopSort);
        if(showLoading) {
            getView().showVideoListLoading();
        }
        // The map step runs on each response before onData, so both cache helpers get the new
        // system tag before the view is updated. Null data skips the update and passes the
        // response through unchanged.
        Observable<BaseResponse<VideoAlbumDetailBean>> observable=model.requestTopicDetail(body).map(new Function<BaseResponse<VideoAlbumDetailBean>, BaseResponse<VideoAlbumDetailBean>>() {
            @Override
            public BaseResponse<VideoAlbumDetailBean> apply(BaseResponse<VideoAlbumDetailBean> albumDetailBeanBaseResponse) {
                VideoAlbumDetailBean albumDetailBean=albumDetailBeanBaseResponse.data;
                if(albumDetailBean!=null) {
                    VideoCacheAlbumHelper.Companion.updateAlbumSysTag(sourceType, albumDetailBean.getSysTag());
                    VideoCacheHelper.getInstance().updateSysTag(sourceType, albumDetailBean.getSysTag());
                }
                return albumDetailBeanBaseResponse;
            }
        });
        subscribe(observable,
                new BaseNetObserver<VideoAlbumDetailBean>(BaseUrlProvider.getInstance().getBaseUrl() + "Oversea/MediaV2/GetTopicDetail", cacheKey) {
            @Override
            public void onData(BaseResponse<VideoAlbumDetailBean> response) {
                if (response.data != null) {
                    // The page key is built from the sort type and page index the server returned,
                    // not from the arguments. For sourceType 2, sortType 1 and pageIndex 1, it is
                    // the key for (2, 1, 1).
                    final String pageCacheKey=createCacheKey(sourceType,response.data.getSortType(),response.data.getPageIndex());
                    // Copies whatever the cache client holds under the refresh key to the page
                    // key, so a later page request with a matching key can find it.
                    CacheClient.getInstance().copyCache(cacheKey,pageCacheKey,remoteReturnType);
                    getView().showAlbumInfo(response.data,showLoading);
                } else {
                    showListError(showLoading);
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                showListError(showLoading);
            }

            @Override
            public void onAfter() {

            }
        }, CacheMode.FIRSTREMOTE, cacheKey, remoteReturnType);
    }
}
