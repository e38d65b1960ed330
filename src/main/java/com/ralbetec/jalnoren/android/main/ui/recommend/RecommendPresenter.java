/*
 * Loads the recommend page for a page index and converts it into the list the fragment displays.
 * requestData builds the request URL and chooses a cache policy, which is cache-only on the first
 * request under weak network. It also chooses a callback: a weak-network wrapper when connected, a
 * cache-only callback otherwise. When the weak-network listener signals a timeout, it re-requests
 * from cache and ignores the later network result. handleResponse converts the server bean on a
 * background scheduler through PageParser and AreaConverter, then hands the list to the view on
 * the main thread. Load status is reported at most once per presenter.
 */
package com.ralbetec.jalnoren.android.main.ui.recommend;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cache.CachePolicy;

import callback.NetCallback;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.PageServerBean;
import com.ralbetec.android.engine.utils.PageParser;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.network.report.ErrorReporter;
import com.ralbetec.jalnoren.base.network.report.NetworkReporter;
import com.ralbetec.jalnoren.base.network.report.ReportTarget;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainPageFieldData;
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEContract;
import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEPresenter;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.utils.sharjahevent.TimeFormatter;
import com.ralbetec.jalnoren.base.weaknet.WeakNet;
import com.ralbetec.jalnoren.base.weaknet.WeakNetCallback;
import com.ralbetec.jalnoren.core.service.page.PageServerCustomBean2;
import com.ralbetec.jalnoren.network.DataCallback;
import com.ralbetec.jalnoren.network.Response;

import converter.AreaConverter;

import errors.ErrorInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import language.RtlConfig;

import loadstatus.StatusReporter;

import logging.LogUtils;

import pageapi.DataService;

import request.ParamFactory;
import request.UrlBuilder;

import threading.BackgroundSchedulers;

import uithread.MainThreadSchedulers;

import weaknetlistener.WeakNetListener;

/**
 * 推荐
 */
public class RecommendPresenter extends BasePEPresenter {
    /**
     * Reset by every requestData call. Status labels and NetworkReporter measure elapsed time from
     * it, so a new request also restarts the clock for callbacks of an older one.
     */
    private long startTime;
    private DataService dataService = new DataService();
    /**
     * Created on the first conversion with the pageId known at that moment, then reused. Later
     * pages therefore keep that first pageId.
     */
    private AreaConverter areaConverter;
    //解析数据的工具
    private PageParser pageParser = new PageParser();

    private String pageId;
    /**
     * Written only while converting page 0: it takes the server's data version ID, or becomes
     * empty when that ID is empty.
     */
    private String pageVersionId = "";
    private int pageIndex;
    /**
     * Replaced on every handleResponse call, so only the most recent conversion callback is held
     * here.
     */
    private DataCallback<List<DataBean<MainFieldDataBean>>> dataCallback;
    //页面有无区域数据
    private boolean hasAreaData = true;
    /**
     * Once true, reportStatus does nothing, so only the first status of this presenter's lifetime
     * is sent.
     */
    private boolean reported = false;
    /**
     * Limits the weak-network cache-only check in applyCachePolicy to the very first request.
     */
    private boolean firstRequest = true;

    /**
     * 请求数据
     *
     * @param showLoading 是否展示loading
     */
    @Override
    public void requestData(boolean showLoading, int pageIndex, boolean showDialog) {
        // Kept on the field because handleResponse reads it when a response arrives.
        this.pageIndex = pageIndex;
        startTime = System.currentTimeMillis();
        if (showLoading && getView() != null) {
            getView().showLoadingView();
        }
        TreeMap<String, Object> params = ParamFactory.create();
        params.put("pageIndex", pageIndex);
        params.put("AppLang", RtlConfig.instance.getLanguage());
        String nativeUrl = UrlBuilder.build("https://api.kidsapp.example/", "Oversea/IndexV3/GetRecommendPage", params);

        CachePolicy cachePolicy = applyCachePolicy(CachePolicy.SPECIALCACHE);
        // The top-level request passes report true. The cache-only fallback created on a
        // weak-network timeout passes false, so it never sends status.
        NetCallback<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> callbackWrapper = chooseRequest(pageIndex, nativeUrl, cachePolicy, showLoading, true);
        LogUtils.d("[WeakNet]", "好看推荐页 >开始请求 "+cachePolicy+",thread: "+Thread.currentThread().getName());
        requestPage(pageIndex, nativeUrl, cachePolicy, callbackWrapper);
    }

    private NetCallback<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> chooseRequest(int pageIndex, String nativeUrl, CachePolicy cachePolicy, boolean showLoading, boolean report) {
        // When offline, the request still goes through requestPage with the chosen policy. Its
        // results go to a cache-only callback that has reporting turned off.
        if (NetworkUtils.isConnected(AppContextHolder.getContext())) {
            return createWeakNetRequest(pageIndex, "https://api.kidsapp.example/Oversea/IndexV3/GetRecommendPage", nativeUrl, cachePolicy, showLoading, report);
        } else {
            return createCacheOnlyCallback("https://api.kidsapp.example/Oversea/IndexV3/GetRecommendPage", nativeUrl, showLoading, false);
        }
    }

    private CachePolicy applyCachePolicy(CachePolicy cachePolicy) {
        // firstRequest is cleared on the first call whatever the network state. For example, weak
        // network on call 1 gives ONLYCACHE, but weak network again on call 2 keeps SPECIALCACHE.
        if (firstRequest) {
            firstRequest = false;
            if (WeakNet.WeakNetTipView.isWeakNet()) {
                cachePolicy = CachePolicy.ONLYCACHE;
            }
        }
        return cachePolicy;
    }

    private void requestPage(int pageIndex, String nativeUrl, CachePolicy cachePolicy, NetCallback<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> callbackWrapper) {
        // The anonymous TypeToken subclass keeps the full nested generic type, so the raw response
        // can be parsed into Response of PageServerCustomBean2.
        TypeToken<Response<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>> type = new TypeToken<Response<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>>() {
        };
        final Observable<Response<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>> page = dataService.getPage(pageIndex);
        subscribe(page, callbackWrapper, cachePolicy, nativeUrl, type.getType());
    }

    private void reportStatus(String status) {
        // Skipped when the weak-network view asks to skip reporting, and after any earlier report.
        // For example, onFinish's status is dropped if onNetResponse already reported.
        if (WeakNet.WeakNetTipView.shouldSkipReport() || reported) {
            return;
        }
        StatusReporter.instance.report(status);
        reported = true;
    }

    private NetCallback<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> createWeakNetRequest(int pageIndex, String url, String nativeUrl, CachePolicy cachePolicy, boolean showLoading, boolean report) {
        // The listener holds the page logic. The WeakNetCallback wrapper is what subscribe
        // receives as the NetCallback.
        return new WeakNetCallback<>(
                url,
                nativeUrl,
                createWeakNetCallback(pageIndex, showLoading, url, nativeUrl, cachePolicy, report)
        );
    }

    private NetCallback<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> createCacheOnlyCallback(String url, String nativeUrl, boolean showLoading, boolean report) {
        return new NetCallback<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>(
                url,
                nativeUrl) {
            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.d("[WeakNet]", "好看推荐页 >  无网络且没缓存>>>");
                // The view receives the error, and the full error view too if loading was shown.
                handleError(showLoading, errorInfo);
                if (report) {
                    reportStatus("推荐页-未请求");
                }
            }

            @Override
            public void onData(Response<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> response) {
                // Status is reported before the data is handled. Under weak network it uses the
                // same label as the error path; otherwise it uses the elapsed time since
                // startTime.
                if (report) {
                    if (WeakNet.WeakNetTipView.isWeakNet()) {
                        reportStatus("推荐页-未请求");
                    } else {
                        reportStatus("推荐页-" + TimeFormatter.instance.format(startTime));
                    }
                }
                // A null response leaves the view unchanged.
                if (response != null) {
                    LogUtils.d("[WeakNet]", "好看推荐页 > 无网络 - 数据返回>>>" + response.hasMore());
                    handleResponse(response, showLoading);
                }
            }

            @Override
            public void onAfter() {

            }
        };
    }

    private WeakNetListener<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> createWeakNetCallback(
            int pageIndex,
            boolean showLoading,
            String url,
            String nativeUrl,
            CachePolicy cachePolicy,
            boolean report) {
        return new WeakNetListener<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>() {
            // Set by onWeakNetTimeout. After that, network data or errors reaching this listener
            // no longer update the view, because the cache fallback has taken over.
            private boolean requestTimedOut;

            @Override
            public void onNetResponse(@NonNull Response<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> response) {
                if (response != null) {
                    LogUtils.d("[WeakNet]", "好看推荐页 > 有网 正常返回>>> " +
                            "是否缓存: " + response.fromCache+",thread: "+Thread.currentThread().getName());
                }
                if (report) {
                    if (WeakNet.WeakNetTipView.isWeakNet()) {
                        reportStatus("推荐页-未请求");
                    } else {
                        reportStatus("推荐页-" + TimeFormatter.instance.format(startTime));
                    }
                }
                // Reporting above still happens after a timeout; only the view update is skipped.
                if (!requestTimedOut) {
                    handleResponse(response, showLoading);
                }
            }

            @Override
            public void onCacheResponse(@NonNull Response<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> response) {
                // A cache response is only forwarded to NetworkReporter when the policy is not
                // cache-only and the url contains http. It is not passed to handleResponse here.
                if (cachePolicy != CachePolicy.ONLYCACHE && url != null) {
                    if (url.contains("https") || url.contains("http")) {
                        NetworkReporter.report(new ReportTarget.UrlInfo(url), response, nativeUrl, startTime);
                    }
                }
            }

            @Override
            public void onError(@NonNull ErrorInfo errorInfo) {
                // The error report uses the same gating as onCacheResponse. Logging, status and
                // view handling below follow regardless of policy.
                if (cachePolicy != CachePolicy.ONLYCACHE && url != null) {
                    if (url.contains("https") || url.contains("http")) {
                        ErrorReporter.instance.report(new ReportTarget.UrlInfo(url), errorInfo.message, errorInfo.code);
                    }
                }
                LogUtils.d("[WeakNet]", "好看推荐页 > 有网 数据失败 ");
                if (report) {
                    reportStatus("推荐页-未请求");
                }
                if (!requestTimedOut) {
                    handleError(showLoading, errorInfo);
                }
            }

            @Override
            public void onFinish(boolean timedOut) {
                // On timeout, the label is the prefix plus the timeout text; otherwise it is the
                // prefix plus the elapsed time since startTime.
                String status = "推荐页-" +
                        (timedOut ? "10秒未返回" : TimeFormatter.instance.format(startTime));
                LogUtils.d("[WeakNet]", "好看推荐页 >  : " + status);
                // Because reportStatus sends only once, this has effect only if no earlier
                // callback has reported.
                if (report) {
                    reportStatus(status);
                }
            }

            @Override
            public void onWeakNetTimeout() {
                // The flag is set before the fallback request, so a network reply arriving later
                // is not shown over the cached data.
                requestTimedOut = true;
                LogUtils.d("[WeakNet]", "好看推荐页 > 弱网（5秒未返回）>>> : ");
                // The fallback reuses the captured page index and a fresh cache-only callback with
                // reporting off.
                requestPage(pageIndex, nativeUrl, CachePolicy.ONLYCACHE, createCacheOnlyCallback(url, nativeUrl, showLoading, false));
            }
        };
    }

    private void handleError(boolean showLoading, ErrorInfo errorInfo) {
        if (getView() == null) {
            return;
        }
        getView().showErr(errorInfo);
        // showErr always reaches an attached view. The full error view appears only when this load
        // showed the loading view.
        if (showLoading) {
            getView().showErrorView();
        }
    }

    private void handleResponse(Response<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> response, boolean showLoading) {
        // The index is captured here, so a later requestData that changes the field does not alter
        // this conversion or the index passed to showData.
        final int index = pageIndex;
        dataCallback = new DataCallback<List<DataBean<MainFieldDataBean>>>() {

            @Override
            public void onData(Response<List<DataBean<MainFieldDataBean>>> dataResponse) {
                try {
                    if (getView() == null){
                        return;
                    }
                    if (showLoading) {
                        getView().showContentView();
                    }
                    if (dataResponse != null && dataResponse.data != null) {
                        // hasAreaData comes from the raw server response, not the converted list.
                        // An empty area list sets it false while the data is still shown.
                        hasAreaData = (response!=null && response.data.getAreaData().size() > 0);
                        ((BasePEContract.View) getView()).showData(dataResponse.data, index, hasAreaData, dataResponse.hasMore());
                    } else {
                        // A null converted list shows the error view and reports an empty-data
                        // event. Examples are a null response, or a failed response not sourced
                        // from cache.
                        getView().showErrorView();
                        SharjahUtils.reportEvent("首页加载时长", "数据为空");
                    }
                } catch (Exception e) {
                    if (getView() != null) {
                        getView().showErrorView();
                    }
                    SharjahUtils.reportEvent("首页加载时长", "解析数据异常：" + e.getMessage());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.d("[WeakNet]", "好看页->数据解析失败 ");
                handleError(showLoading, errorInfo);
            }

            @Override
            public void onAfter() {

            }
        };
        // Conversion runs on a background scheduler, and the result is delivered on the main
        // thread. The page index is taken when handleResponse is called.
        subscribe(Observable.just(response).subscribeOn(BackgroundSchedulers.background()).map(r -> transformResponse(r, index)).observeOn(MainThreadSchedulers.mainThread()), dataCallback);

    }

    /**
     * 数据转换
     */
    private Response<List<DataBean<MainFieldDataBean>>> transformResponse(Response<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> response, int pageIndex) {
        Response<List<DataBean<MainFieldDataBean>>> result = new Response<>();
        // A null response yields a result with code "0" and no data, which onData then treats as
        // empty.
        if (response == null) {
            result.message = "接口数据为空";
            result.code = "0";
            result.fromCache = false;
            return result;
        }
        result.message = response.message;
        result.code = response.code;
        result.fromCache = response.fromCache;
        // Conversion happens when the call succeeded or the source is the cache marker, as long as
        // data exists; otherwise result.data stays null. Message, code and fromCache are copied
        // for every non-null response.
        if ((response.isSuccess() || "__Cache__".equals(response.getSource())) && response.data != null) {
            List<DataBean<MainFieldDataBean>> list = new ArrayList<>();
            if (pageIndex == 0 && response.data.getFieldData() != null) {
                if (!TextUtils.isEmpty(response.data.getFieldData().getDataVerID())) {
                    // This runs on the background scheduler, so pageVersionId, pageId and
                    // areaConverter are written off the main thread.
                    pageVersionId = response.data.getFieldData().getDataVerID();
                } else {
                    pageVersionId = "";
                }
                LogUtils.i("RecommendTag", " currentPageVersionID = " + pageVersionId);
            }
            PageServerBean page = pageParser.parse(response.data);
            // pageId is set from the parsed page before convertAreas runs, so the first conversion
            // builds the AreaConverter with it.
            pageId = page.getPageID();
            list.addAll(convertAreas(pageIndex, page.getAreaData()));
            result.data = list;
        }
        return result;
    }

    private List<DataBean<MainFieldDataBean>> convertAreas(int pageIndex, List<AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean>> areaData) {
        // Only the first call creates the converter; later calls ignore any newer pageId.
        if (areaConverter == null) {
            areaConverter = new AreaConverter(pageId);
        }
        return areaConverter.convert(pageIndex, areaData);
    }


}
