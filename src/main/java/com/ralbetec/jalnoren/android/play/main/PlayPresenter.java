/*
 * Builds the play page for a presenter. It fetches a paged recommendation page and a mini-program
 * recommendation list together through cache-aware observables, zips the two, and flattens them
 * into the display beans the view renders. Each page area is routed by module code to a builder
 * that appends to one shared output list, and each builder stamps the page id parsed just before.
 * loadData picks the cache mode and the observer. Online, a weak-network callback can time out,
 * reload from cache only, and use the netTimeout flag to suppress the late network result.
 * Offline, a plain observer shows whatever arrives.
 */
package com.ralbetec.jalnoren.android.play.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cachekey.CacheKeyBuilder;

import cachemode.CacheMode;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.PageServerBean;
import com.ralbetec.android.engine.bean.StyleBean;
import com.ralbetec.android.engine.utils.PageServerParser;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.algorithm.RecommendMerger;
import com.ralbetec.jalnoren.base.algorithm.bean.AlgorithmRecommend;
import com.ralbetec.jalnoren.base.algorithm.helper.AlgorithmLogger;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.model.PlayRepository;
import com.ralbetec.jalnoren.base.pageengine.model.PlayRequestBody;
import com.ralbetec.jalnoren.base.utils.sharjahevent.DurationFormatter;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.weaknet.WeakNetConfig;
import com.ralbetec.jalnoren.base.weaknet.WeakNetObserver;
import com.ralbetec.jalnoren.core.service.page.PageServerCustomBean;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.CacheTransformer;

import errorinfo.ErrorInfo;

import hostconfig.HostConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import language.LanguageHelper;

import logging.Logger;

import miniprogram.MiniProgramAreaHelper;

import netcallback.WeakNetCallback;

import org.json.JSONException;
import org.json.JSONObject;

import pageitem.AreaDataChecker;
import pageitem.ItemTypeAdjuster;

import tracking.EventTracker;

import ui.AreaCallback;
import ui.AreaCallbackDefaults;
import ui.CommonAreaHelper;
import ui.PromoteAreaHelper;

import uischeduler.UiSchedulers;

import weakreport.WeakNetReporter;

import workscheduler.WorkSchedulers;

public class PlayPresenter extends BasePresenter<PlayContract.View> implements PlayContract.Presenter {

    private PlayRepository repository = new PlayRepository();
    private PageServerParser pageParser = new PageServerParser();

    /**
     * Fixed page size passed to the repository for every page request; it is not part of the cache
     * key.
     */
    private int pageSize = 10;
    /**
     * Set by buildPageData from the parsed page and read by every area builder, so it holds the id
     * of the most recently parsed response.
     */
    private String pageId;
    /**
     * Written inside the zip function before the beans are built; it is true only when the raw
     * page response carries at least one area, and it is handed to the view with each page.
     */
    private boolean hasData = true;
    /**
     * Cleared on the first strategy lookup, so the cache-first override can apply to the first
     * load of this presenter only.
     */
    private boolean firstRemote = true;
    /**
     * 弱网 callback
     */
    private WeakNetCallback weakNetCallback;
    /**
     * Shared between loadData, which clears it, and the weak-network callback, which sets it on
     * timeout; while it is true, late network success or errors are not shown.
     */
    private boolean netTimeout = false;
    /**
     * Taken just before the fetch starts; the reporting labels turn it into an elapsed-time text.
     */
    private long requestStartTime;

    /**
     * Copies message, code and cache flag from the page response alone; the recommendation
     * response only feeds the mini-program recommend areas.
     */
    private BaseResponse<List<DataBean<MainFieldDataBean>>> buildPageData(BaseResponse<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>> pageRes,
                                                                          BaseResponse<List<AlgorithmRecommend>> algorithmRecommendsRes) {

        BaseResponse<List<DataBean<MainFieldDataBean>>> dataBeans = new BaseResponse<>();

        dataBeans.message = pageRes.message;
        dataBeans.code = pageRes.code;
        dataBeans.isCache = pageRes.isCache;

        PageServerBean<MainFieldDataBean, MainStyleFieldDataBean> pageBean = pageParser.parse(pageRes.data);
        // Must be assigned before convertAreas runs, because the area builders read the field; if
        // the order were swapped, beans would carry the previous page's id.
        pageId = pageBean.getPageID();

        // The area list's order is kept, so the view shows areas in server order.
        dataBeans.data = new ArrayList<>(convertAreas(pageBean.getAreaData(),algorithmRecommendsRes));

        return dataBeans;
    }

    private List<DataBean<MainFieldDataBean>> convertAreas(List<com.ralbetec.android.engine.bean.AreaDataBean<MainFieldDataBean,MainStyleFieldDataBean>> areaData,BaseResponse<List<AlgorithmRecommend>> algorithmRecommendsRes){
        ArrayList<DataBean<MainFieldDataBean>> beanList = new ArrayList<>();

        for (com.ralbetec.android.engine.bean.AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> aera : areaData) {
            // indexOf reports the first matching position, so equal areas appearing twice log the
            // same index.
            Logger.print("PlayPresenter->addMiniProgramRecommend>>>遍历 : " + areaData.indexOf(aera));

            // Null areas are skipped rather than failing the whole page.
            if (aera == null) {
                continue;
            }

            AreaDataChecker.check(aera);

            // Module codes outside these four cases add nothing to the output.
            switch(aera.getModuleCode()){
                case "Promote":
                    processPromote(beanList,aera);
                    break;
                case "AppInfo":
                    processAppInfo(beanList, aera);
                    break;
                case "BabyMiniProgram":
                    addMiniProgramArea(beanList, aera);
                    break;
                case "BabyMiniProgramRecommend":
                    processMiniProgramRecommend(algorithmRecommendsRes,beanList,aera);
                    break;
            }
        }
        return beanList;
    }

    private void processMiniProgramRecommend(BaseResponse<List<AlgorithmRecommend>> algorithmRecommendsRes, List<DataBean<MainFieldDataBean>> beanList, com.ralbetec.android.engine.bean.AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> aera){
        // When the recommendation response is null or empty, this area contributes no beans at
        // all.
        if (algorithmRecommendsRes!=null && !CollectionUtils.isEmpty(algorithmRecommendsRes.data)){
            //将推荐的小程序转换为UI层显示的bean
            List<DataBean<MainFieldDataBean>> algorithmRecommends = new ArrayList<>();
            // Null entries are skipped, so the converted list can be shorter than the response.
            for (int i = 0;i< algorithmRecommendsRes.data.size();i++){
                AlgorithmRecommend algorithmRecommend = algorithmRecommendsRes.data.get(i);
                if (algorithmRecommend==null){
                    continue;
                }
                DataBean<MainFieldDataBean> algorithmRecommendBean = new DataBean<>();
                algorithmRecommendBean.setId(algorithmRecommend.getProgramID());
                algorithmRecommendBean.setTitle(algorithmRecommend.getProgramName());
                algorithmRecommendBean.setPicUrl(algorithmRecommend.getLogo());

                // Each converted bean takes its area context from the enclosing area, but its data
                // code is fixed to the mini-program code so that it renders like a plain
                // mini-program item.
                algorithmRecommendBean.setModuleCode(aera.getModuleCode());
                algorithmRecommendBean.setCurrentAreaName(aera.getAreaName());
                algorithmRecommendBean.setDataCode("BabyMiniProgram");

                algorithmRecommendBean.setAreaId(aera.getAreaID());
                algorithmRecommendBean.setHeaderMoreID(aera.getStyle().getHeaderMoreID());
                algorithmRecommendBean.setHeaderMoreTag(aera.getStyle().getHeaderMoreTag());
                algorithmRecommends.add(algorithmRecommendBean);
            }
            // Replaces the area's server data with the converted recommendations before merging,
            // so merge and the later append both see them.
            aera.setData(algorithmRecommends);
            //合并算法推荐与最近使用数据
            RecommendMerger.INSTANCE.merge(aera, new Continuation<AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean>>() {

                @NonNull
                @Override
                public CoroutineContext getContext() {
                    return null;
                }

                // The continuation only logs the merged result; the area is appended right after
                // merge returns, using whatever data the area then holds.
                @Override
                public void resumeWith(@NonNull Object o) {
                    AlgorithmLogger.Companion.log("算法+最近使用数据计算后得出 推荐数据",GsonUtils.toJson(o));
                }
            });


            // Reuses the plain mini-program path, so a recommend area falls back to a common area
            // in the same way.
            addMiniProgramArea(beanList, aera);
        }
    }

    private void processAppInfo(List<DataBean<MainFieldDataBean>> beanList, com.ralbetec.android.engine.bean.AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> area){
        StyleBean<MainStyleFieldDataBean> areaStyle = area.getStyle();
        List<DataBean<MainFieldDataBean>> cardData = area.getData();
        // Areas without a style or without at least one card are dropped silently.
        if (areaStyle == null || cardData == null || cardData.size() < 1) {
            return;
        }
        String layout = areaStyle.getLayout();
        // The layout "1*D" selects one aggregated card holding every item; any other layout emits
        // each item as its own row.
        if (layout.equals("1*D")){
            processAppInfoSingle(beanList,area,cardData,areaStyle);
        }else{
            processAppInfoList(beanList,area,cardData,areaStyle);
        }
    }

    /**
     * Emits the common area entries first, then a single aggregate bean that wraps all the
     * prepared items.
     */
    private void processAppInfoSingle(List<DataBean<MainFieldDataBean>> beanList, com.ralbetec.android.engine.bean.AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> area, List<DataBean<MainFieldDataBean>> cardData, StyleBean<MainStyleFieldDataBean> areaStyle) {
        List<DataBean<MainFieldDataBean>> aggregationData = new ArrayList<>();
        // View positions are 1-based. For three cards, the items get positions 1, 2 and 3.
        int position = 0;
        for (DataBean<MainFieldDataBean> datum : cardData) {
            if (datum.getFieldData() == null) {
                return;
            }
            datum.getFieldData().setViewPosition(++position);
            datum.setAreaId(area.getAreaID());
            // The base type 6 is set before the adjuster runs, so the adjuster sees and may change
            // it.
            datum.setItemType(6);
            ItemTypeAdjuster.INSTANCE.adjust(datum);
            datum.setModuleCode(area.getModuleCode());
            datum.setCurrentAreaName(area.getAreaName());
            // Detail navigation and confirm-dialog flags are taken from the area style, overriding
            // each item's own values.
            datum.getFieldData().setIsGotoDetail(areaStyle.getFieldData().getIsGotoDetail());
            datum.getFieldData().setHasComfirmDialog(areaStyle.getFieldData().getHasComfirmDialog());
            // The extension field is parsed as JSON. A package-name key is copied only when
            // present and non-empty. Malformed JSON is printed and the item is still added without
            // it.
            String appExtInfo = datum.getFieldData().getExtPackageName();
            if (!TextUtils.isEmpty(appExtInfo)){
                try {
                    JSONObject jsonObject = new JSONObject(appExtInfo);
                    String oppoPackageName = jsonObject.optString("oppoPackageName");
                    if (!TextUtils.isEmpty(oppoPackageName)){
                        datum.setOppoAppKey(oppoPackageName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            aggregationData.add(datum);
        }
        // The header entries go in ahead of the aggregate, so the header renders above the card.
        addCommonArea(beanList, area);


        //聚合
        DataBean<MainFieldDataBean> dataBean2 = new DataBean<>();
        // The aggregate gets type 53 before adjustment, and its module code is replaced with the
        // fixed recommend code instead of the area's own code.
        dataBean2.setItemType(53);
        ItemTypeAdjuster.INSTANCE.adjust(dataBean2);
        dataBean2.setAggregationList(aggregationData);
        dataBean2.setPageId(pageId);
        dataBean2.setAreaId(area.getAreaID());
        dataBean2.setCurrentAreaName(area.getAreaName());
        dataBean2.setHeaderMoreID(areaStyle.getHeaderMoreID());
        dataBean2.setHeaderMoreTag(areaStyle.getHeaderMoreTag());
        dataBean2.setModuleCode("AppInfoRecommend");
        beanList.add(dataBean2);
    }

    /**
     * Unlike the single layout, each item becomes its own row and also carries the page id and
     * header-more fields itself.
     */
    private void processAppInfoList(List<DataBean<MainFieldDataBean>> beanList, com.ralbetec.android.engine.bean.AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> area, List<DataBean<MainFieldDataBean>> cardData, StyleBean<MainStyleFieldDataBean> areaStyle) {


        // The common area entries are added before the item loop, so they precede the rows.
        addCommonArea(beanList, area);

        int position = 0;
        for (DataBean<MainFieldDataBean> datum : cardData) {
            if (datum.getFieldData() == null) {
                return;
            }
            datum.getFieldData().setViewPosition(++position);
            datum.setAreaId(area.getAreaID());
            // Type 54 marks a list row before the adjuster runs.
            datum.setItemType(54);
            ItemTypeAdjuster.INSTANCE.adjust(datum);
            datum.setModuleCode(area.getModuleCode());
            datum.setCurrentAreaName(area.getAreaName());
            datum.getFieldData().setIsGotoDetail(areaStyle.getFieldData().getIsGotoDetail());
            datum.getFieldData().setHasComfirmDialog(areaStyle.getFieldData().getHasComfirmDialog());
            // List rows carry the page id and header-more data directly because there is no
            // aggregate bean to hold them.
            datum.setPageId(pageId);
            datum.setHeaderMoreID(areaStyle.getHeaderMoreID());
            datum.setHeaderMoreTag(areaStyle.getHeaderMoreTag());
            String appExtInfo = datum.getFieldData().getExtPackageName();
            if (!TextUtils.isEmpty(appExtInfo)){
                try {
                    JSONObject jsonObject = new JSONObject(appExtInfo);
                    String oppoPackageName = jsonObject.optString("oppoPackageName");
                    if (!TextUtils.isEmpty(oppoPackageName)){
                        datum.setOppoAppKey(oppoPackageName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            beanList.add(datum);
        }

    }

    /**
     * Starts one page load. The loading view appears only on refresh, so appending a page keeps
     * the current content on screen.
     */
    @Override
    public void loadData(boolean isRefresh, int currentPage, int itemCount, boolean isInfiniteScroll) {
        if (isRefresh) {
            if (getView() != null) {
                getView().showLoadingView();
            }
        }
        // Must come before the new request so that a timeout from an earlier load does not hide
        // this load's network result.
        resetNetTimeout();
        Observer<BaseResponse<List<DataBean<MainFieldDataBean>>>> subscriberWeaknet;
        subscriberWeaknet = requestPage(isRefresh, currentPage);
        // Captured after the subscriber is built and before the fetch, so elapsed-time reports
        // cover only the request itself.
        requestStartTime = System.currentTimeMillis();
        // Remote-first is the default; only the first load may be switched to cache-only.
        fetchData(isRefresh, currentPage, getFirstRemoteStrategy(CacheMode.FIRSTREMOTE), subscriberWeaknet);

    }

    /**
     * For example, with cache-first enabled, the first call returns ONLYCACHE and later calls
     * return FIRSTREMOTE. With it disabled, every call returns the argument.
     */
    private CacheMode getFirstRemoteStrategy(CacheMode strategy) {
        if (firstRemote) {
            // Cleared whether or not the override applies, so the check happens once.
            firstRemote = false;
            if (WeakNetConfig.Companion.isCacheFirst()) {
                return CacheMode.ONLYCACHE;
            }
        }
        return strategy;
    }

    /**
     * Online, the caller gets the weak-network observer with reporting on. Offline, it gets the
     * plain observer with reporting off.
     */
    @NonNull
    private Observer<BaseResponse<List<DataBean<MainFieldDataBean>>>> requestPage(boolean isRefresh, int currentPage) {
        END:
        {
            // Connectivity is read once, when the load starts; a change during the request does
            // not switch observers.
            if (NetworkUtils.isConnected(AppContextHolder.getContext())) {
                return createWeakNetSubscriber(isRefresh, currentPage, true);
            }

            //无网络条件下
            break END;
        }
        return createNoWeakNetSubscriber(isRefresh, currentPage, false);
    }

    /**
     * Runs the page and recommendation requests under the same cache strategy. The timeout path
     * calls it again with ONLYCACHE.
     */
    private void fetchData(boolean isRefresh, int currentPage, CacheMode strategy, Observer<BaseResponse<List<DataBean<MainFieldDataBean>>>> subscriberWeaknet) {
        Logger.printWithTag("[WeakNet]", "好玩页->请求 缓存模式 >>>  " + strategy);
        // zip emits only once both sources have emitted, and an error in either source fails the
        // combined stream.
        Observable<BaseResponse<List<DataBean<MainFieldDataBean>>>> d1 = Observable.zip(requestPageData(currentPage,strategy), requestAlgorithmRecommend(strategy),new BiFunction<BaseResponse<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>>,BaseResponse<List<AlgorithmRecommend>>,BaseResponse<List<DataBean<MainFieldDataBean>>>>() {
            @Override
            public BaseResponse<List<DataBean<MainFieldDataBean>>> apply(BaseResponse<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>> pageRes, BaseResponse<List<AlgorithmRecommend>> algorithmRecommendsRes) throws Exception {
                try {
                    // Computed from the raw response before parsing, so a page that parses to no
                    // displayable beans can still report that it has data.
                    hasData = pageRes != null && pageRes.data != null && pageRes.data.getAreaData() != null && pageRes.data.getAreaData().size() > 0;
                    BaseResponse<List<DataBean<MainFieldDataBean>>> dataBeans =buildPageData(pageRes,algorithmRecommendsRes);
                    AlgorithmLogger.Companion algorithmLogger = AlgorithmLogger.Companion;
                    algorithmLogger.log("=algorithmRecommendsRes=整合好玩数据成功",GsonUtils.toJson(algorithmRecommendsRes));
                    algorithmLogger.log("=listBaseResponse=整合好玩数据成功",GsonUtils.toJson(dataBeans));
                    return dataBeans;
                } catch (Exception e) {
                    AlgorithmLogger.Companion.log("整合好玩数据失败",e.getMessage());
                    // Rethrown after logging so that the observer's onError receives the failure.
                    throw e;
                }
            }
        });
        // The disposable is handled only by the given observer; this presenter keeps no reference
        // to it.
        d1.subscribe(subscriberWeaknet);
    }

    /**
     * 查询算法的小程序推荐服务
     */
    public Observable<BaseResponse<List<AlgorithmRecommend>>> requestAlgorithmRecommend(CacheMode strategy) {
        // The cache key is built from this base and a language-specific path with no body, so each
        // language has its own cached recommendation list.
        String realRequestUrl = "https://api.kidsapp.example/";
        String postUrl = "MiniProgram/MiniProgramData/GetInfoByLang/" + LanguageHelper.INSTANCE.getLanguage();
        String finalUrl = CacheKeyBuilder.build(realRequestUrl, postUrl, null);
        // The network call runs on a background scheduler and is delivered on the main thread. The
        // type token lets the transformer deserialize a cached entry into the generic response
        // type.
        return repository.requestMiniProgramData()
                .subscribeOn(WorkSchedulers.background())
                .observeOn(UiSchedulers.mainThread())
                .compose(CacheTransformer.create(strategy, finalUrl, new TypeToken<BaseResponse<List<AlgorithmRecommend>>>() {

                }.getType()));
    }

    private Observable<BaseResponse<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>>> requestPageData(int currentPage, CacheMode strategy) {
        // The body carries only the page index and is used solely for the cache key. This keeps
        // each page number and language in a separate cache entry.
        PlayRequestBody body = new PlayRequestBody();
        body.setPageIndex(currentPage);
        String postUrl = "Oversea/PlayV2/GetRecommendPage/" + currentPage + "/" + LanguageHelper.INSTANCE.getLanguage();
        String realRequestUrl = HostConfig.getInstance().getPlayHost();
        String finalUrl = CacheKeyBuilder.build(realRequestUrl, postUrl, body);

        // The actual request takes the page number and the fixed page size.
        return repository
                .requestRecommendPage(currentPage, pageSize)
                .subscribeOn(WorkSchedulers.background())
                .observeOn(UiSchedulers.mainThread())
                .compose(CacheTransformer.create(strategy, finalUrl, new TypeToken<BaseResponse<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>>>() {

                }.getType()));
    }

    /**
     * Every exception raised while handing data to the view is caught here and turned into the
     * error view.
     */
    private void showData(BaseResponse<List<DataBean<MainFieldDataBean>>> listBaseResponse, boolean isRefresh, int currentPage) {
        try {
            // A detached view makes this a no-op.
            if (getView() == null) {
                return;
            }
            if (isRefresh) {
                getView().showContentView();
            }
            // A null response shows the empty view and records an empty-data event. A non-null
            // response with empty data is still passed to the view.
            if (listBaseResponse == null) {
                getView().showEmptyView(0);
                SharjahUtils.trackEvent("首页加载时长", "好玩页数据为空");
            } else {
                getView().showData(listBaseResponse.data, currentPage, hasData, listBaseResponse.isCache);
            }
        } catch (Exception e) {
            // The empty-data event is recorded on failure too.
            if (getView() != null) {
                getView().showErrorView();
            }
            SharjahUtils.trackEvent("首页加载时长", "好玩页数据为空");
        }
    }

    /**
     * 显示异常，同时进行上报
     */
    private void showError(boolean isRefresh, ErrorInfo errorCode) {
        // The tracking event is sent before the view check, so it is recorded even when the view
        // is detached.
        EventTracker.getInstance().trackColumn("BabyPlay", "play_recommend_column_id", "好玩_推荐",
                false);
        if (getView() == null) {
            return;
        }
        getView().showErr(errorCode);
        // Every error reaches the view through showErr, but the full error screen with its code
        // appears only for refresh loads.
        if (isRefresh) {
            getView().showErrorView(errorCode.code);
        }
    }

    /**
     * The helper decides how to lay out the area. The fallback callback routes it to a common area
     * instead.
     */
    private void addMiniProgramArea(List<DataBean<MainFieldDataBean>> beanList, com.ralbetec.android.engine.bean.AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> aera) {
        MiniProgramAreaHelper.appendArea(beanList, aera, pageId, new AreaCallback() {
            @Override
            public void onItem(DataBean mainDataBean) {
                AreaCallbackDefaults.defaultOnItem(this, mainDataBean);
            }

            @Override
            public void onDirect() {
                AreaCallbackDefaults.defaultOnDirect(this);
            }

            @Override
            public void onFallback() {
                // The fallback appends to the same list and area, so the output order is
                // preserved.
                addCommonArea(beanList, aera);
            }
        });
    }

    private void addCommonArea(List<DataBean<MainFieldDataBean>> beanList, com.ralbetec.android.engine.bean.AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> aera) {
        // Common areas use the fixed data code "COMMON".
        addArea(beanList, aera, "COMMON");
    }

    private void addArea(List<DataBean<MainFieldDataBean>> beanList, com.ralbetec.android.engine.bean.AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> aera, String dataCode) {
        CommonAreaHelper.appendCommonArea(beanList, aera, pageId, dataCode);
    }

    /**
     * Same callback pattern as the mini-program path. The fallback turns the promote area into a
     * common area.
     */
    private void processPromote(List<DataBean<MainFieldDataBean>> beanList, com.ralbetec.android.engine.bean.AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> aera) {
        PromoteAreaHelper.appendPromoteArea(beanList, aera, new AreaCallback() {
            @Override
            public void onItem(DataBean mainDataBean) {
                AreaCallbackDefaults.defaultOnItem(this, mainDataBean);
            }

            @Override
            public void onDirect() {
                AreaCallbackDefaults.defaultOnDirect(this);
            }

            @Override
            public void onFallback() {
                addCommonArea(beanList, aera);
            }
        });
    }

    /**
     * Serves both the offline case and the cache-only reload after a timeout. Both callers pass
     * isReport as false.
     */
    @NonNull
    private Observer<BaseResponse<List<DataBean<MainFieldDataBean>>>> createNoWeakNetSubscriber(boolean isRefresh, int currentPage, boolean isReport) {
        // onSubscribe and onComplete do nothing, so this presenter neither keeps the subscription
        // nor reacts to stream completion.
        return new Observer<BaseResponse<List<DataBean<MainFieldDataBean>>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<List<DataBean<MainFieldDataBean>>> listBaseResponse) {

                // With cache-first on, the report uses the not-requested label. Otherwise it
                // carries the elapsed time since requestStartTime.
                if (isReport) {
                    String position;
                    if (WeakNetConfig.Companion.isCacheFirst()) {
                        position = "好玩页-未请求";
                        reportPlayError(position);
                    } else {
                        position = "好玩页-" + DurationFormatter.INSTANCE.format(requestStartTime);
                        reportPlayError(position);
                    }

                }

                // Shows data unconditionally, since this observer is not subject to the timeout
                // flag.
                showData(listBaseResponse, isRefresh, currentPage);

            }

            @Override
            public void onError(Throwable e) {
                // The throwable's message is wrapped in an error info tagged as a data error.
                showError(isRefresh, new ErrorInfo("onDataError", e.getMessage()));
                if (isReport) {
                    reportPlayError("好玩页-未请求");
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Stores the new callback in the field, replacing the one from any previous load, and returns
     * it for the observer.
     */
    private WeakNetCallback createWeakNetCallback(boolean isRefresh, int currentPage, boolean isReport) {
        weakNetCallback = new WeakNetCallback() {

            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                if (response != null) {
                    Logger.printWithTag("[WeakNet]", "好玩页->有网 正常返回>>> 是否缓存: " + response.isCache);
                }

                if (isReport) {
                    String position;
                    if (WeakNetConfig.Companion.isCacheFirst()) {
                        position = "好玩页-未请求";
                        reportPlayError(position);
                    } else {
                        position = "好玩页-" + DurationFormatter.INSTANCE.format(requestStartTime);
                        reportPlayError(position);
                    }

                }

                // After a timeout, the network result still triggers reporting but is not shown,
                // because the cache-only reload owns the display.
                if (!netTimeout) {
                    showData(response, isRefresh, currentPage);
                }
            }

            @Override
            public void onTimeout() {
                // The flag is set before the reload starts, so a network result arriving
                // afterwards is suppressed.
                netTimeout = true;
                Logger.printWithTag("[WeakNet]", "好玩页->弱网（5秒未返回）>>>  ");

                // The reload uses a plain observer without reporting, so the cached page is shown
                // even though the flag is set.
                PlayPresenter.this.fetchData(isRefresh, currentPage, CacheMode.ONLYCACHE, createNoWeakNetSubscriber(isRefresh, currentPage, false));
            }

            @Override
            public void onReport(boolean retry) {
                String position;
                // A retry report uses a fixed label. Otherwise the label carries the elapsed time
                // since the request started.
                if (retry) {
                    position = "好玩页-10秒未返回";
                } else {
                    position = "好玩页-" + DurationFormatter.INSTANCE.format(requestStartTime);
                }
                Logger.printWithTag("[WeakNet]", "好玩页-> : " + position);
                if (isReport) {
                    reportPlayError(position);
                }
            }

            @Override
            public void onError(@NonNull ErrorInfo error) {
                Logger.printWithTag("[WeakNet]", "好玩页->有网 数据失败 ");
                if (isReport) {
                    reportPlayError("好玩页-未请求");
                }
                // Errors are also hidden after a timeout, so the cache-only reload decides what
                // the view shows.
                if (!netTimeout) {
                    showError(isRefresh, error);
                }
            }
        };

        return weakNetCallback;
    }

    /**
     * Called at the start of each load only.
     */
    private void resetNetTimeout() {
        netTimeout = false;
    }

    /**
     * The observer wraps a fresh callback, which is also kept in the weakNetCallback field.
     */
    @NonNull
    private Observer<BaseResponse<List<DataBean<MainFieldDataBean>>>> createWeakNetSubscriber(boolean isRefresh, int currentPage, boolean isReport) {
        return new WeakNetObserver(createWeakNetCallback(isRefresh, currentPage, isReport));
    }

    private void reportPlayError(String position) {
        // When reporting is disabled in configuration, every report call in this class becomes a
        // no-op.
        if (!WeakNetConfig.Companion.isReportEnabled()) {
            return;
        }
           WeakNetReporter.INSTANCE.report(position);
    }

}
