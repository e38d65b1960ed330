/*
 * Presenter for a paged recommend feed: it fetches each page from the network or from the response
 * cache, turns the server response into a display list and hands it to the view. loadData builds a
 * cache key, createRequest picks either a network observer with weak-network callbacks or a
 * cache-only observer, and subscribeRequest starts the fetch through the page model. A delivered
 * raw response goes to subscribeParsedData, whose Rx chain runs parsePage and buildPageResult
 * before the view gets the list. loadData sets pageIndex and lastRequestTime, which later parsing
 * and load-time events read, while parsing updates pageId and pageVersionId and, on page 0, clears
 * the area-data cache.
 */
package com.ralbetec.jalnoren.android.recommend.recommend;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.AppContext;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.PageServerBean;
import com.ralbetec.android.engine.utils.PageDataParser;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.android.recommend.columnlist.page.PageDataChangeStrategy;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainPageFieldData;
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.model.PageEngineModel;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventCommonArgUtils;
import com.ralbetec.jalnoren.base.utils.sharjahevent.HomePageLoadUseTimeEventHelper;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper;
import com.ralbetec.jalnoren.base.weaknet.WeakNetObserverJava;
import com.ralbetec.jalnoren.base.weaknet.itfs.IWeakNetDataProxy;
import com.ralbetec.jalnoren.core.service.network.BaseNetObserver;
import com.ralbetec.jalnoren.core.service.page.PageServerCustomBean2;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp.AreaDataCache;

public class RecommendPresenter extends BasePresenter<RecommendContract$View> implements RecommendContract$Presenter {

    private PageEngineModel pageModel;
    private PageDataParser pageDataParser;
    private PageDataChangeStrategy areaConverter;
    /**
     * Overwritten by every parsed page, but read by convertAreaData only when it first creates the
     * converter.
     */
    private String pageId;
    /**
     * Version id of the feed, taken only from page 0; kept as "" rather than null.
     */
    private String pageVersionId = "";
    /**
     * Whether the last delivered raw response had any area entries; passed to the view with the
     * parsed list.
     */
    private boolean hasAreaData = true;
    /**
     * Holds the observer of the latest parse; each call to subscribeParsedData replaces it.
     */
    private BaseObserver<List<DataBean<MainFieldDataBean>>> dataCallback;
    /**
     * Page of the latest loadData call; read later, when the parse step runs and when data reaches
     * the view.
     */
    private int pageIndex;
    private boolean isCacheDisabled = false;
    /**
     * Cleared by the first adjustCacheMode call, so the cache-only override can apply only once
     * per presenter.
     */
    private boolean isFirstLoad = true;
    private VideoAlbumDetailBean videoAlbumDetail = null;

    /**
     * Start time of the latest loadData call, the base from which formatLoadResult measures load
     * time.
     */
    private long lastRequestTime;

    public RecommendPresenter() {
        pageModel = new PageEngineModel();
        pageDataParser = new PageDataParser();
    }

    /**
     * The converter is built once, on the first conversion, with the pageId of that moment, and is
     * reused for every later page.
     */
    private List<DataBean<MainFieldDataBean>> convertAreaData(List<AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean>> areaDataBeanList) {
        if (areaConverter == null) {
            areaConverter = new PageDataChangeStrategy(pageId);
        }
        return areaConverter.changeData(areaDataBeanList);
    }

    /**
     * Builds the view-facing response: a null input gives code "0" with no data, and otherwise
     * message, code and fromCache are copied over. Data is filled only when a usable body exists.
     */
    private BaseResponse<List<DataBean<MainFieldDataBean>>> buildPageResult(BaseResponse<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> apiResponse, int page) {
        BaseResponse<List<DataBean<MainFieldDataBean>>> pageServerBeanBaseResponse = new BaseResponse<>();
        if (apiResponse == null) {
            pageServerBeanBaseResponse.message = "接口数据为空";
            pageServerBeanBaseResponse.code = "0";
            pageServerBeanBaseResponse.fromCache = false;
            return pageServerBeanBaseResponse;
        }
        pageServerBeanBaseResponse.message = apiResponse.message;
        pageServerBeanBaseResponse.code = apiResponse.code;
        pageServerBeanBaseResponse.fromCache = apiResponse.fromCache;

        // A failed response still counts when it came from the cache. With no body, the copied
        // status goes back with null data, and the observer shows the error view for it.
        if ((!apiResponse.isSuccess() && !apiResponse.isCache()) || apiResponse.data == null) {
            return pageServerBeanBaseResponse;
        }
        List<DataBean<MainFieldDataBean>> dataBeans = new ArrayList<>();
        // Only the first page clears the area-data cache and takes the page version id. A null or empty
        // version id is stored as "", never as null.
        if (page == 0) {
            AreaDataCache.getInstance().clear();

            if (apiResponse.data.getFieldData() != null) {
                pageVersionId = apiResponse.data.getFieldData().getDataVerID();
                if (TextUtils.isEmpty(pageVersionId)) {
                    pageVersionId = "";
                }

                L.d("RecommendTag", " currentPageVersionID = " + pageVersionId);
            }


        }
        // pageId is updated before the conversion, so a converter created on this call is built
        // with this page's id.
        PageServerBean pageServerBean = pageDataParser.parse(apiResponse.data);
        pageId = pageServerBean.getPageID();

        dataBeans.addAll(convertAreaData(pageServerBean.getAreaData()));

        pageServerBeanBaseResponse.data = dataBeans;
        return pageServerBeanBaseResponse;
    }

    /**
     * Without a connection it goes straight to a cache-only observer with showContent false, so no
     * load-time event is recorded for that path.
     */
    private BaseNetObserver<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> createRequest(int page, String tag,
                                                                                                                          boolean isRefresh,
                                                                                                                          boolean showContent) {
        return NetworkUtils.isConnected(AppContext.getContext())
                ? createNetworkRequest(page, "https://api.exampleOversea/IndexV2/GetRecommendPage", tag, isRefresh, showContent)
                : createCacheRequest("https://api.exampleOversea/IndexV2/GetRecommendPage", tag, isRefresh, false);
    }

    // On the very first load with a weak network and nothing cached, read from the cache only
    private CacheMode adjustCacheMode(CacheMode cachePolicy) {
        // isFirstLoad is cleared before the check, so if the first call keeps the given policy,
        // later calls keep it too.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (WeakNetHelper.Companion.isWeakNet() && !WeakNetHelper.Companion.isOfflineResValid()) {
                return CacheMode.ONLYCACHE;
            }
        }
        return cachePolicy;
    }

    private BaseNetObserver<PageServerCustomBean2<MainPageFieldData,
            MainFieldDataBean, MainStyleFieldDataBean>> createNetworkRequest(int page,
                                                                             String url,
                                                                             String tag,
                                                                             boolean isRefresh,
                                                                             boolean showContent) {
        // Wraps the per-request callbacks from createRequestCallback. Url and tag identify the
        // request to the weak-network observer.
        return new WeakNetObserverJava<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>(
                url,
                tag,
                createRequestCallback(page, isRefresh, url, tag, showContent));
    }

    private void subscribeRequest(int page,
                                  String url,
                                  CacheMode cachePolicy,
                                  BaseNetObserver<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> request) {
        // The anonymous TypeToken subclass keeps the full generic response type at runtime, which
        // type erasure would otherwise drop. That type is passed with the cache policy and the key
        // string so the response can be deserialized.
        subscribe(
                pageModel.getBasePEPage(page),
                request,
                cachePolicy,
                url,
                new TypeToken<BaseResponse<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>>() {
                }.getType());
    }

    private void subscribeParsedData(BaseResponse<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> response,
                                     boolean isRefresh) {
        // Each call makes a fresh observer that captures this response and the isRefresh flag.
        // showContentView runs only for a refresh, before the data or error view is chosen.
        dataCallback = new BaseObserver<List<DataBean<MainFieldDataBean>>>() {
            @Override
            public void onData(BaseResponse<List<DataBean<MainFieldDataBean>>> apiResponse) {
                try {
                    if (getView() == null) {
                        return;
                    }
                    if (isRefresh) {
                        getView().showContentView();
                    }
                    if (apiResponse == null || apiResponse.data == null) {
                        getView().showErrorView();
                        UmengAssistHelper.eventPot("首页加载时长", "数据为空");
                    } else {
                        // Counted on the raw server response, not on the converted list. If
                        // response.data is null here, the exception goes to the catch below, which
                        // shows the error view.
                        hasAreaData = response != null && response.data.getAreaData().size() > 0;
                        getView().showData(apiResponse.data, pageIndex, hasAreaData, apiResponse.isCache());
                    }

                } catch (Exception e) {
                    // Any failure while checking or showing the data turns into the error view
                    // plus an event carrying the exception message.
                    if (getView() != null) {
                        getView().showErrorView();
                    }
                    UmengAssistHelper.eventPot("首页加载时长", "解析数据异常：" + e.getMessage());


                }
            }

            @Override
            public void onError(ErrorEntity apiError) {
                L.i("[WeakNet]", "好看页->数据解析失败 ");
                showError(isRefresh, apiError);
            }

            @Override
            public void onAfter() {

            }
        };


        // Since map comes after observeOn, parsePage runs on the main thread, not on the io
        // scheduler.
        subscribe(Observable.just(response)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::parsePage), dataCallback);

    }

    /**
     * showErr is called whenever a view is attached, but the full error view replaces content only
     * for a refresh.
     */
    private void showError(boolean isRefresh, ErrorEntity apiError) {
        if (getView() == null) {
            return;
        }
        getView().showErr(apiError);
        if (isRefresh) {
            getView().showErrorView();
        }
    }

    /**
     * Records a load-time event under the given action label. It does so only when the remote is
     * not available and isCacheDisabled is false.
     */
    private void saveToCache(String action) {
        if (!WeakNetHelper.Companion.isRemoteAvailable() && !isCacheDisabled) {
            HomePageLoadUseTimeEventHelper.INSTANCE.recordPageDataTime(action);
        }
    }

    @Override
    public void loadData(boolean clearUIData, int page, boolean isRefresh) {
        // Both fields are set before the request starts, so parsing and timing for this request
        // read these values unless a newer call replaces them.
        this.pageIndex = page;
        this.lastRequestTime = System.currentTimeMillis();
        if (clearUIData && getView() != null) {
            getView().showLoadingView();
        }

        // A TreeMap keeps the key order fixed, so equal parameters always give the same cache key.
        // For page 2 the entries are AppLang then pageIndex=2, because uppercase 'A' sorts before
        // 'p'.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("pageIndex", page);
        map.put("AppLang", AppLanguageUtil.INSTANCE.getLanguageCode());
        String tag = CacheKeyGenerator.getDefaultCacheKeyForGet("https://api.example", "Oversea/IndexV2/GetRecommendPage", map);

        // clearUIData is what the request uses as its refresh flag, and so it decides whether the
        // content or error view is switched later. showContent is always true from here.
        BaseNetObserver<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> request = createRequest(page, tag,
                clearUIData, true);
        // SPECIALCACHE is the normal policy; only the first load on a weak network with no valid
        // offline resource reads cache only.
        CacheMode currentPolicy = adjustCacheMode(CacheMode.SPECIALCACHE);
        L.i("[WeakNet]", "好看推荐页 >开始请求 " + currentPolicy);
        subscribeRequest(page, tag, currentPolicy, request);
    }

    @Override
    public VideoAlbumDetailBean getCurrentAlbumDetail() {
        return videoAlbumDetail;
    }

    private IWeakNetDataProxy<PageServerCustomBean2<MainPageFieldData,
            MainFieldDataBean, MainStyleFieldDataBean>> createRequestCallback(int page, boolean isRefresh,
                                                                              String url,
                                                                              String tag,
                                                                              boolean showContent) {
        // Callbacks for one network request. They record load-time events and forward data or
        // errors to the view unless the weak-network fallback has already taken over.
        return new IWeakNetDataProxy<PageServerCustomBean2<MainPageFieldData,
                MainFieldDataBean, MainStyleFieldDataBean>>() {
            // Per-request flag: once set, a late network answer or error no longer reaches the
            // view, because the cache request has already been issued.
            private boolean timedOut = false;

            @Override
            public void onWeakNet() {
                // The network answer is too slow: fall back to cached data and ignore the late answer
                timedOut = true;
                L.i("[WeakNet]", "好看推荐页 > 弱网（5秒未返回）>>> : ");
                subscribeRequest(page, tag, CacheMode.ONLYCACHE,
                        createCacheRequest(url, tag, isRefresh, false));
            }

            @Override
            public void onData(@NonNull BaseResponse<PageServerCustomBean2<MainPageFieldData,
                    MainFieldDataBean, MainStyleFieldDataBean>> apiResponse) {
                if (apiResponse != null) {
                    L.i("[WeakNet]", "好看推荐页 > 有网 正常返回>>> 是否缓存: " + apiResponse.fromCache);
                }

                // The load-time label depends on the network state when the answer arrives; it is
                // recorded even after a timeout.
                if (showContent) {
                    if (WeakNetHelper.Companion.isWeakNet()) {
                        saveToCache("好看页-未请求");
                    } else {
                        saveToCache("好看页-" + EventCommonArgUtils.Companion.formatLoadResult(lastRequestTime, 10));
                    }
                }

                // After onWeakNet the cache-only request delivers the data, so parsing here too
                // would show the page twice.
                if (!timedOut) {
                    subscribeParsedData(apiResponse, isRefresh);
                }


            }

            @Override
            public void onError(@NonNull ErrorEntity apiError) {
                L.i("[WeakNet]", "好看推荐页 > 有网 数据失败 ");

                // An error still records the not-requested label, but the view hears of it only if
                // no cache fallback has started.
                if (showContent) {
                    saveToCache("好看页-未请求");
                }

                if (!timedOut) {
                    showError(isRefresh, apiError);
                }
            }

            @Override
            public void onTimeout(boolean isWeakNet) {
                // isWeakNet selects a fixed 10-second label; otherwise the label is built from the
                // time elapsed since lastRequestTime.
                String msg = isWeakNet ? "好看页-10秒未返回" : "好看页-" + EventCommonArgUtils.Companion.formatLoadResult(lastRequestTime, 10);
                L.i("[WeakNet]", "好看推荐页 >  : " + msg);
                if (showContent) {
                    saveToCache(msg);
                }
            }
        };
    }

    private BaseNetObserver<PageServerCustomBean2<MainPageFieldData,
            MainFieldDataBean, MainStyleFieldDataBean>> createCacheRequest(String url, String tag,
                                                                           boolean isRefresh,
                                                                           boolean showContent) {
        // Observer for cache-only reads. Both shown callers pass showContent false, so its
        // load-time branches are skipped and it only forwards data or errors.
        return new BaseNetObserver<PageServerCustomBean2<MainPageFieldData,
                MainFieldDataBean, MainStyleFieldDataBean>>(url, tag) {
            @Override
            public void onData(BaseResponse<PageServerCustomBean2<MainPageFieldData,
                    MainFieldDataBean, MainStyleFieldDataBean>> apiResponse) {
                if (showContent) {
                    if (WeakNetHelper.Companion.isWeakNet()) {
                        saveToCache("好看页-未请求");
                    } else {
                        saveToCache("好看页-" + EventCommonArgUtils.Companion.formatLoadResult(lastRequestTime, 10));
                    }
                }
                // A null cached response is dropped without any view change; only a non-null one
                // is parsed and shown.
                if (apiResponse != null) {
                    L.i("[WeakNet]", "好看推荐页 > 无网络 - 数据返回>>>" + apiResponse.isCache());
                    subscribeParsedData(apiResponse, isRefresh);
                }
            }

            @Override
            public void onError(ErrorEntity apiError) {
                L.i("[WeakNet]", "好看推荐页 >  无网络且没缓存>>>");
                showError(isRefresh, apiError);
                if (showContent) {
                    saveToCache("好看页-未请求");
                }
            }

            @Override
            public void onAfter() {
            }
        };
    }

    /**
     * Raw-typed bridge for the Rx map step. It uses pageIndex as it stands when the map runs, not
     * when the request started.
     */
    private BaseResponse parsePage(BaseResponse response) throws Exception {
        return buildPageResult(response, pageIndex);
    }
}
