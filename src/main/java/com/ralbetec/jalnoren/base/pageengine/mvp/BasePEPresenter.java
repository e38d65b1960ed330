/*
 * Fetches one page of page-engine data, turns it into display beans and drives the view's loading,
 * content, empty and error states. requestData builds a parameter map and a cache key from the
 * base URL, page path, page index and app language. It then subscribes to the page request through
 * a CacheObserver in FIRSTREMOTE mode. On data, it parses the server bean into area data, converts
 * that with PageDataConverter, and calls doBeforeShowData then showData, or the empty or error
 * view. Subclasses can change the endpoint through getPageUrl and the conversion through
 * toDataBeans.
 */
package com.ralbetec.jalnoren.base.pageengine.mvp;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.PageServerBean;
import com.ralbetec.android.engine.utils.AreaDataParser;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainPageFieldData;
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean;
import com.ralbetec.jalnoren.core.service.page.PageServerCustomBean2;
import com.ralbetec.jalnoren.network.NetResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import errors.ErrorInfo;

import lang.RtlConfig;

import api.PageApiHelper;

import cache.CacheMode;
import config.UrlConfig;
import converter.PageDataConverter;
import observer.CacheObserver;

import request.CacheKeyUtils;
import request.ParamsUtils;

public class BasePEPresenter extends BasePresenter<BasePEContract.View> implements BasePEContract.Presenter {
    protected PageApiHelper pageHelper = new PageApiHelper();
    protected AreaDataParser areaParser = new AreaDataParser();
    protected PageDataConverter dataConverter; // 数据转换器


    /**
     * The converter is created once per presenter and used for every request.
     */
    public BasePEPresenter() {
        dataConverter = createConverter();
    }

    private PageDataConverter createConverter() {
        return new PageDataConverter();
    }

    /**
     * With no converter, an empty list is returned, and the view then treats the page as empty.
     */
    protected List<DataBean<MainFieldDataBean>> toDataBeans(int pageIndex, List<AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean>> areaDataBeans) {
        if (dataConverter != null) {
            return dataConverter.convert(pageIndex, areaDataBeans);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Default endpoint path, joined to the base URL; an empty value makes requestData return
     * without requesting.
     */
    protected String getPageUrl() {
        return "Oversea/IndexV3/GetRecommendPage";
    }


    @Override
    public void requestData(boolean showLoading, int pageIndex, boolean isColdLaunch) {
        String requestUrl = getPageUrl();
        if (TextUtils.isEmpty(requestUrl)) return;
        // The loading view appears only for requests that ask for it; the fragment asks for it on
        // page-0 loads and not on load-more.
        if (showLoading && getView() != null) {
            getView().showLoadingView();
        }

        // AppLang goes into the cache key, so each language caches its pages separately.
        TreeMap<String, Object> maps = ParamsUtils.createParams();
        maps.put("url", requestUrl);
        maps.put("pageIndex", pageIndex);
        maps.put("AppLang", RtlConfig.INSTANCE.getLanguage());
        String cacheKey = CacheKeyUtils.buildKey(UrlConfig.getInstance().getBaseUrl(), requestUrl, maps);
        // The observer is keyed by the full URL, and onData reports through t.fromCache whether
        // the response came from cache.
        subscribe(pageHelper.getPage(requestUrl, pageIndex), new CacheObserver<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>(UrlConfig.getInstance().getBaseUrl() + requestUrl, cacheKey) {
                    @Override
                    public void onError(ErrorInfo e) {
                        // Each callback checks getView first, because the view may be detached by
                        // the time a response arrives.
                        if (getView() == null) {
                            return;
                        }
                        getView().showErr(e);
                        // The full error view replaces the content only for requests that showed
                        // the loading view; load-more errors only reset the view's state through
                        // showErr.
                        if (showLoading) {
                            getView().showErrorView();
                        }
                    }

                    @Override
                    public void onData(NetResponse<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> t) {
                        if (getView() == null) {
                            return;
                        }
                        if (showLoading) {// 有缓存直接显示缓存数据，因此需要展示网络请求数据时才隐藏
                            getView().showContentView();
                        }
                        if (t != null && t.data != null) {
                            PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean> pageServerBean = t.data;
                            // The parsed area list is passed unchecked as the converter's input
                            // type.
                            List areaDataBeans = areaParser.parse((PageServerBean) pageServerBean).getAreaData();
                            List<DataBean<MainFieldDataBean>> datas = toDataBeans(pageIndex, areaDataBeans);
                            // An empty first page goes to the empty view instead of
                            // doBeforeShowData and showData.
                            if (pageIndex == 0 && CollectionUtils.isEmpty(datas)) {
                                getView().showEmptyView(0);
                            } else {
                                // hasMore is true whenever the raw response had any area data,
                                // even if conversion gave fewer beans; e.g. 3 areas converting to
                                // 0 beans on page 2 still report more pages.
                                getView().doBeforeShowData(datas, pageIndex, t.data.getAreaData().size() > 0, t.fromCache);
                                getView().showData(datas, pageIndex, t.data.getAreaData().size() > 0, t.fromCache);
                            }
                        } else {
                            // A missing body shows the error view whatever showLoading is.
                            getView().showErrorView();
                        }
                    }

                    @Override
                    public void onAfter() {

                    }
                }, CacheMode.FIRSTREMOTE, cacheKey,
                new TypeToken<NetResponse<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>>() {
                }.getType());
    }
}
