/*
 * Loads one page of page-engine data for a page id from "Oversea/CommonV2/GetPageData" with the
 * FIRSTREMOTE cache strategy. The cache key is built from the base URL, the page URL and common
 * parameters. A response is parsed by areaParser2 into area data and converted to display beans by
 * MainFieldDataConverter. It then goes to the view's doBeforeShowData and showData in that order,
 * or to the empty view when page 0 yields no beans. Every callback first checks that the view is
 * still attached.
 */
package com.ralbetec.jalnoren.android.main.ui.subject;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainPageFieldData;
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEPresenter;
import com.ralbetec.jalnoren.core.service.page.PageServerCustomBean2;
import com.ralbetec.jalnoren.network.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rtl.RtlConfig;

import errors.ErrorInfo;

import pagedata.PageDataRequest;

import requestparams.CommonParams;

/**
 * 通过PageEngine引擎接口获取页面数据
 */
public class SubjectDetailPresenter extends BasePEPresenter {
    /**
     * 页面ID
     */
    private String pageId;
    /**
     * 页面网络请求
     */
    protected PageDataRequest pageRequest = new PageDataRequest();
    /**
     * 服务端数据解析2
     */
    protected com.ralbetec.android.engine.utils.PageServerDataParser areaParser2 = new com.ralbetec.android.engine.utils.PageServerDataParser();
    /**
     * 字段转换
     */
    protected converter.FieldDataConverter fieldConverter;

    /**
     * The converter is created before pageId is stored. toDataBeans falls back to an empty list
     * only if createConverter returns null.
     */
    public SubjectDetailPresenter(String pageId) {
        this.fieldConverter = createConverter();
        this.pageId = pageId;
    }

    @Override
    protected List<DataBean<MainFieldDataBean>> toDataBeans(int page,List<AreaDataBean<MainFieldDataBean,MainStyleFieldDataBean>> areaDataBeans) {
        if(fieldConverter!=null){
            return fieldConverter.convert(page,areaDataBeans);
        }
        return new ArrayList<>();
    }

    @Override
    public void requestData(boolean showLoading, int page, boolean useCache) {
        // No view means no request at all, so no callbacks fire.
        if (getView() == null) {
            return;
        }
        // A null or empty pageId shows the error view without any network call or loading view.
        if (TextUtils.isEmpty(pageId)) {
            getView().showErrorView();
            return;
        }
        if (showLoading && getView() != null) {
            getView().showLoadingView();
        }
        // The language and pageID/pageIndex entries feed only the cache key, since getPageData
        // receives just pageId and page. With natural String order, a TreeMap lists them as
        // AppLang, pageID, pageIndex whatever the insertion order, which keeps the key stable.
        TreeMap<String, Object> lastTree = CommonParams.create();
        lastTree.put("pageID", pageId);
        lastTree.put("pageIndex", page);
        lastTree.put("AppLang", RtlConfig.INSTANCE.getAppLang());
        String cacheKey = requestparams.CacheKeyBuilder.build(hostconfig.HostConfig.getInstance().getBaseUrl(), getPageUrl(), lastTree);
        subscribe(pageRequest.getPageData(pageId, page), new observer.CacheObserver<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>
                (hostconfig.HostConfig.getInstance().getBaseUrl() + getPageUrl(), cacheKey) {
            @Override
            public void onData(BaseResponse<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>> data) {
                // The view may have detached while the request was running.
                if (getView() == null) {
                    return;
                }
                // The content view is shown before the null check, so a missing body replaces it
                // with the error view right after.
                if (showLoading) {
                    getView().showContentView();
                }
                if (data == null || data.data == null) {
                    getView().showErrorView();
                    return;
                }
                //解析
                PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean> serverBean =
                        data.data;
                // The parser's area list is raw, and toDataBeans turns it into display beans for
                // this page.
                List areaData = areaParser2.parse(serverBean).getAreaData();
                List<DataBean<MainFieldDataBean>> dataBeans = toDataBeans(page,areaData);
                // Only an empty page 0 shows the empty view. An empty later page still reaches
                // showData.
                if (page == 0 && CollectionUtils.isEmpty(dataBeans)) {
                    getView().showEmptyView(0);
                } else {
                    // The third argument is whether the server sent any areas before conversion,
                    // and the fourth is whether the response came from cache.
                    getView().doBeforeShowData(dataBeans, page, serverBean.getAreaData().size() > 0, data.fromCache);
                    getView().showData(dataBeans, page, serverBean.getAreaData().size() > 0, data.fromCache);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (getView() == null) {
                    return;
                }
                // The error info is always passed on, but the full error view appears only when
                // this request showed the loading view.
                getView().showErr(errorInfo);
                if (showLoading) {
                    getView().showErrorView();
                }
            }

            @Override
            public void onAfter() {

            }
        }, cachestrategy.CacheStrategy.FIRSTREMOTE, cacheKey, new TypeToken<BaseResponse<PageServerCustomBean2<MainPageFieldData, MainFieldDataBean, MainStyleFieldDataBean>>>() {
        }.getType());
    }

    private converter.FieldDataConverter createConverter(){
        return new mainpage.MainFieldDataConverter();
    }


    @Override
    protected String getPageUrl() {
        return "Oversea/CommonV2/GetPageData";
    }
}
