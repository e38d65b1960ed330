/*
 * Loads the column list through a cached network request and sends the result to the view's
 * content, error or status views. loadColumnList records the start time, resets the timeout flag,
 * builds a callback and subscribes. When the device is connected, the callback watches for a slow
 * network; otherwise a plain callback without those checks is used. If the slow-network path
 * fires, timedOut is set and a cache-only request is started, and a later network reply is no
 * longer shown. Both paths end in onColumnResponse or onColumnError, which set the
 * StatisticsHelper status to 1 on success or 2 on failure; each new load resets it to 0.
 */
package com.ralbetec.jalnoren.base.column.see;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.AppHolder;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.column.ColumnListServerBean;
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper;
import com.ralbetec.jalnoren.base.weaknet.WeakNetObserverJava;
import com.ralbetec.jalnoren.base.weaknet.itfs.IWeakNetDataProxy;
import com.ralbetec.jalnoren.core.service.network.BaseNetObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;

import preload.ColumnResourceLoader;

import statistics.StatisticsHelper;
import com.ralbetec.jalnoren.android.recommend.columnbase.report.ColumnLoadRecorder;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventCommonArgUtils;
import com.ralbetec.android.base.util.L;
import request.RequestHelper;

import columnsupport.ColumnCache;

import java.util.List;
import java.util.TreeMap;

/**
 * 描述：视听栏目.
 */
public class ColumnPresenter extends BasePresenter<ColumnContract$View> implements ColumnContract$Presenter {

    /**
     * Set at every loadColumnList call; the load-result reports are built from this start time.
     */
    private Long requestStartTime = 0L;
    /**
     * The first resolveCacheMode call clears this, so the weak-network cache-only shortcut
     * applies at most once per presenter.
     */
    private boolean firstRequest = true;
    /**
     * Set once the slow-network path falls back to cache. While it is set, the connected callback
     * drops its own success and error results.
     */
    private boolean timedOut = false;
    private RequestHelper requestHelper = new RequestHelper();

    /**
     * 预加载栏目资源
     */
    private void preloadColumnResources(ColumnListServerBean.DataListBean dataListBean) {
        // Preloads the regular, play and audio column lists, in that order.
        ColumnResourceLoader.preload(dataListBean.getColumnInfoList());
        ColumnResourceLoader.preload(dataListBean.getPlayColumnInfoList());
        ColumnResourceLoader.preload(dataListBean.getAudioColumnInfoList());
    }

    /**
     * 获取栏目请求回调，有网时带弱网检测
     */
    private BaseNetObserver<ColumnListServerBean> requestColumnList(String cacheKey, boolean showStatusView, boolean needReport) {
        // Connectivity is checked once, when the callback is created. The disconnected callback is
        // built with needReport false, so offline loads send no statistics even though
        // loadColumnList asks for them.
        if (NetworkUtils.isConnected(AppHolder.getContext())) {
            return createWeakNetRequest("https://api.example/Oversea/IndexV2/GetColumnInfoList", cacheKey, showStatusView, needReport);
        } else {
            return createRemoteCallback("https://api.example/Oversea/IndexV2/GetColumnInfoList", cacheKey, showStatusView, false);
        }
    }

    /**
     * 无网络或弱网回退时使用的请求回调
     */
    private BaseNetObserver<ColumnListServerBean> createRemoteCallback(String url, String cacheKey, boolean showStatusView, boolean needReport) {
        return new BaseNetObserver<ColumnListServerBean>(url, cacheKey) {
            @Override
            public void onData(BaseResponse<ColumnListServerBean> response) {
                if (response != null) {
                    L.log("[WeakNet]", "请求栏目 > 无网络" + " - onData>>>" + response.isCache());
                }
                // This callback serves both the offline request and the cache-only fallback, and
                // neither checks timedOut, so its reply always reaches onColumnResponse.
                onColumnResponse(showStatusView, response);
                if (needReport) {
                    StatisticsHelper.instance.report(EventCommonArgUtils.Companion.formatLoadResult(requestStartTime, 10));
                }
            }

            @Override
            public void onError(ErrorEntity apiError) {
                L.log("[WeakNet]", "请求栏目 >  无网络且没缓存>>>");
                onColumnError(showStatusView, apiError);
                if (needReport) {
                    StatisticsHelper.instance.report("未请求");
                }
            }

            @Override
            public void onAfter() {

            }
        };
    }

    /**
     * 有网时带弱网检测的请求
     */
    private BaseNetObserver<ColumnListServerBean> createWeakNetRequest(String requestUrl, String cacheKey, boolean showStatusView, boolean needReport) {
        return new WeakNetObserverJava<ColumnListServerBean>(requestUrl, cacheKey, createWeakNetCallback(showStatusView, requestUrl, cacheKey, needReport));
    }


    private IWeakNetDataProxy<ColumnListServerBean> createWeakNetCallback(final boolean showStatusView, final String requestUrl, final String cacheKey, final boolean needReport) {
        return new IWeakNetDataProxy<ColumnListServerBean>() {
            /**
             * 弱网超时校验
             */
            @Override
            public void onTimeout(boolean isTimeout) {
                // A timeout uses a fixed label; otherwise the label is formatted from
                // requestStartTime with the argument 10.
                String apmEventName = isTimeout ? "10秒未返回" : EventCommonArgUtils.Companion.formatLoadResult(requestStartTime, 10);
                L.log("[WeakNet]", "请求栏目 > : " + apmEventName);
                if (needReport) {
                    StatisticsHelper.instance.report(apmEventName);
                }

            }

            /**
             * 开启弱网模式，回滚到缓存模式
             */
            @Override
            public void onWeakNet() {
                // The flag is set before the cache request, so a network reply that arrives later
                // is not shown over the cached data, though it still reports statistics.
                timedOut = true;
                L.log("[WeakNet]", "请求栏目 > 弱网（5秒未返回）>>> : ");
                // The fallback callback has needReport false, so only the original connected
                // callback reports. This request goes straight to subscribeColumnRequest and skips
                // resolveCacheMode.
                subscribeColumnRequest(cacheKey, CacheMode.ONLYCACHE, createRemoteCallback(requestUrl, cacheKey, showStatusView, false));
            }

            @Override
            public void onSuccess(@NonNull BaseResponse<ColumnListServerBean> response) {
                if (response != null) {
                    L.log("[WeakNet]", "请求栏目 > 有网 正常返回>>> 是否缓存: " + response.fromCache);
                }
                if (!timedOut) {
                    onColumnResponse(showStatusView, response);
                }
                if (needReport) {
                    StatisticsHelper.instance.report(EventCommonArgUtils.Companion.formatLoadResult(requestStartTime, 10));
                }
            }

            @Override
            public void onError(@NonNull ErrorEntity apiError) {
                L.log("[WeakNet]", "请求栏目 > 有网 栏目数据拉取失败>>>");
                if (!timedOut) {
                    onColumnError(showStatusView, apiError);
                }
                if (needReport) {
                    StatisticsHelper.instance.report("未请求");
                }
            }
        };
    }

    /**
     * 首次请求且处于弱网时只走缓存
     *
     * @param cacheMode 默认缓存模式
     * @return 实际使用的缓存模式
     */
    private CacheMode resolveCacheMode(CacheMode cacheMode) {
        if (firstRequest) {
            firstRequest = false;
            // Example: the first load on a slow network turns FIRSTREMOTE into ONLYCACHE. Every
            // later load, on a slow network or not, keeps FIRSTREMOTE because the flag is already
            // false.
            if (WeakNetHelper.Companion.isWeakNet()) {
                cacheMode = CacheMode.ONLYCACHE;
            }
        }
        return cacheMode;
    }

    /**
     *
     * 执行 subscribe 操作
     */
    private void subscribeColumnRequest(String cacheKey, CacheMode cacheMode, BaseNetObserver<ColumnListServerBean> responseCallback) {
        L.log("[WeakNet]", "开始请求栏目>>> 缓存模式： " + cacheMode);
        // The anonymous TypeToken captures the full generic type
        // BaseResponse<ColumnListServerBean>, which erasure would otherwise lose, so the response
        // can be parsed into it.
        subscribe(requestHelper.getTransformer(), responseCallback, cacheMode, cacheKey,
                new TypeToken<BaseResponse<ColumnListServerBean>>() {
                }.getType());
    }


    /**
     * 加载列表成功
     *
     * @param showStatusView 是否显示状态视图，即一堆状态页面
     * @param response       返回bean，带上是否来自缓存
     */
    private void onColumnResponse(boolean showStatusView, BaseResponse<ColumnListServerBean> response) {
        // 1. 判断返回数据是否可用
        if (response == null || response.data == null || response.data.getDataList() == null) {
            // A missing response, data or data list is reported as error code 1002, the same code
            // used for an empty column list below.
            onColumnError(showStatusView, new ErrorEntity("1002", "1002"));
            return;
        }

        // 2. 预加载栏目资源
        preloadColumnResources(response.data.getDataList());

        // 3. 保存栏目缓存
        List<ColumnBean> columnBeans = response.data.getDataList().getColumnInfoList();
        // The list is passed to the cache before the empty check, so an empty or null list is
        // handed over too.
        ColumnCache.getInstance().saveColumns(columnBeans);

        // 4. 前端空数据，也报错
        if (CollectionUtils.isEmpty(columnBeans) && showStatusView) {
            // An empty list counts as an error only when status views are on. With showStatusView
            // false, it falls through to showColumns.
            onColumnError(true, new ErrorEntity("1002", "1002"));
            return;
        }
        StatisticsHelper.instance.setStatus(1);
        // Remote data is marked available only when the reply was not served from cache.
        WeakNetHelper.Companion.setRemoteAvailable(!response.fromCache);
        // 5. 显示内容界面
        if (showStatusView) {
            getView().showContentView();
        }
        // 6. 通知View开始展示数据
        getView().showColumns(columnBeans, response.data.getDataList().getAgeGroupList(), response.isCache());
    }


    /**
     * 加载列表失败
     *
     * @param showStatusView 是否显示状态视图，即一堆状态页面
     * @param apiError       错误错因
     */
    private void onColumnError(boolean showStatusView, ErrorEntity apiError) {
        // Without status views the error is not shown, but the load record and failure status are
        // still updated. A null apiError shows nothing even when status views are on.
        if (showStatusView) {
            if (apiError != null) {
                getView().showErrorView(apiError.message);
            }
        }
        trackEvent("", "无", false);
        StatisticsHelper.instance.setStatus(2);
    }

    private void resetLoadState() {
        // Clearing timedOut lets the next connected reply be shown again after an earlier
        // fallback.
        timedOut = false;
        StatisticsHelper.instance.setStatus(0);
    }

    /**
     * 加载视听栏目数据
     *
     * @param showStatusView 是否显示状态视图，即一堆状态页面
     */
    @Override
    public void loadColumnList(boolean showStatusView) {
        requestStartTime = System.currentTimeMillis();
        // 1. 显示加载界面
        if (showStatusView) {
            getView().showLoadingView();
        }
        //2、使用到的缓存key
        String cacheKey = CacheKeyGenerator.getDefaultCacheKeyForGet("https://api.example/", "Oversea/IndexV2/GetColumnInfoList", new TreeMap<>());
        //3、初始化状态
        resetLoadState();
        // 4. 创建请求回调
        BaseNetObserver<ColumnListServerBean> responseCallback = requestColumnList(cacheKey, showStatusView, true);
        //5. subscribe 流程
        subscribeColumnRequest(cacheKey, resolveCacheMode(CacheMode.FIRSTREMOTE), responseCallback);
    }

    private void trackEvent(String offlineStatus, String playingStatus, boolean isFirstEnterContent) {
        // Records a column load under the fixed label BabySee. onColumnError passes an empty
        // offline status, 无 and false.
        ColumnLoadRecorder.getInstance().recordLoad("BabySee", offlineStatus, playingStatus, isFirstEnterContent);
    }
}
