/*
 * Loads one page's layout data for the audio-today screen and flattens its areas into a single
 * list of display items for the view. loadData subscribes to the page request, and convertResponse
 * maps the server response into a list response. addAreas then sends each area, by module code, to
 * the album or weekly-recommend builder, and both builders append to the same list in area order.
 * The builders read the pageId stored by the latest loadData call. Weekly-recommend lists also go
 * into a shared area cache, and their ids are recorded so that onDestroy can remove them.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.StyleBean;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.android.business1.compoent.classbase.url.BaseUrlProvider;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.model.PageEngineModel;
import com.ralbetec.jalnoren.core.service.page.PageServerCustomBean;
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AudioTodayPresenter extends BasePresenter<AudioTodayContract$View> implements AudioTodayContract$Presenter {

    private PageEngineModel dataModel;
    private final PageDataHelper dataHelper = new PageDataHelper();
    /**
     * Set at the start of each loadData and read by the area builders during conversion, so it
     * must be assigned before the request is subscribed.
     */
    private String pageId;

    /**
     * Area ids whose lists were put in AreaDataCache; each id is stored once, so onDestroy removes
     * each entry once.
     */
    private ArrayList<String> areaIds = new ArrayList<>();

    public AudioTodayPresenter() {
        dataModel = new PageEngineModel();
    }

    @Override
    public void loadData(final boolean isLoading, String pageId) {
        this.pageId = pageId;

        // isLoading selects a full-screen load: the loading view now, the content view on data and
        // the error view on failure. Otherwise only the list or the error message changes.
        if (isLoading) {
            getView().showLoadingView();
        }
        // TreeMap keeps the parameters in sorted key order, so the same page id always yields the
        // same key string.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("PageId", pageId);
        String url = CacheKeyGenerator.getDefaultCacheKeyForGet(BaseUrlProvider.getInstance().getBaseUrl(), "Oversea/CommonV2/GetPageData", map);
        subscribe(
                dataModel.getPageData(pageId,0,50)
                        .map(this::convertResponse),
                new BaseObserver<List<DataBean<MainFieldDataBean>>>() {
                    @Override
                    public void onData(BaseResponse<List<DataBean<MainFieldDataBean>>> jsonResult) {
                        if (isLoading) {
                            AudioTodayPresenter.this.getView().showContentView();
                        }
                        // isLoadMore is always false here, so every result is passed as a first
                        // page, not as a load-more.
                        AudioTodayPresenter.this.getView().showAudioList(jsonResult.data, false);
                    }

                    @Override
                    public void onError(ErrorEntity err) {
                        // The error message is shown on every failure; the error view is shown
                        // only for a full-screen load.
                        AudioTodayPresenter.this.getView().showErr(err);
                        if (isLoading) {
                            AudioTodayPresenter.this.getView().showErrorView();
                        }
                    }
                    @Override
                    public void onAfter() {
                    }
                },
                CacheMode.FIRSTREMOTE,
                url,
                new TypeToken<BaseResponse<List<DataBean<MainFieldDataBean>>>>() {
                }.getType());
    }

    /**
     * Copies code and message from the raw response. The flattened list is built only when the
     * response is a success or came from cache and carries data; otherwise result.data is left
     * unset.
     */
    private BaseResponse<List<DataBean<MainFieldDataBean>>> convertResponse(BaseResponse<PageServerCustomBean<MainFieldDataBean, MainStyleFieldDataBean>> jsonResult) {
        BaseResponse<List<DataBean<MainFieldDataBean>>> result = new BaseResponse<>();
        result.code = jsonResult.code;
        result.message = jsonResult.message;
        if (jsonResult.isSuccess() || jsonResult.isCache()) {
            if (jsonResult.data != null) {
                List<AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean>> areas = jsonResult.data.getAreaData();
                ArrayList<DataBean<MainFieldDataBean>> dataList = new ArrayList<>();
                addAreas(dataList, areas);
                result.data = dataList;
            }
        }
        return result;
    }

    private void addAreas(List<DataBean<MainFieldDataBean>> dataList, List<AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean>> areas) {
        if (areas == null || areas.size() == 0) {
            return;
        }
        // The third argument is true for every area but the last: with three areas, indexes 0 and
        // 1 pass true and index 2 passes false.
        for (int i = 0; i < areas.size(); i++) {
            AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> area = areas.get(i);
            if (area == null || area.getModuleCode() == null) {
                continue;
            }
            // An area without a module code is skipped above. Codes other than these two add
            // nothing.
            switch (area.getModuleCode()) {
                case "Audio_Album":
                    addAlbumAreas(dataList, area, i != areas.size() - 1);
                    break;
                case "Audio_WeeklyRecommend":
                    addWeeklyRecommendArea(dataList, area, i != areas.size() - 1);
                    break;
            }
        }
    }

    /**
     * 专辑页区域
     */
    private void addAlbumAreas(List<DataBean<MainFieldDataBean>> dataList, AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> area, boolean isNeedMargin) {
        StyleBean<MainStyleFieldDataBean> styleBean = area.getStyle();
        List<DataBean<MainFieldDataBean>> items = area.getData();
        // An area with no style or no items adds nothing, not even its header.
        if (styleBean == null || items == null || items.size() < 1) {
            return;
        }
        // The header is added before the loop, so it comes ahead of the area's items in the list.
        AreaHeaderUtil.addHeader(dataList, area, pageId);

        for (int i = 0; i < items.size(); i++) {
            DataBean<MainFieldDataBean> item = items.get(i);
            dataHelper.handleMarketTag(item);
            // dispatchData runs only for items that carry a data code; market-tag handling above
            // runs for every item.
            if (item.getDataCode() != null) {
                dataHelper.dispatchData(item, area);
            }
            item.setItemType(10);
            // Positions are 1-based within the area, and every item gets the area's item count as
            // its row size: four items get positions 1 to 4, each with row size 4.
            item.setPosition(i + 1);
            item.setAlbumId(NumberParseUtil.parseInt(item.getId()));
            item.setCurrentAreaName(area.getAreaName());
            // A missing field bean is created so the row size and last item type below have
            // somewhere to be stored.
            if (item.getFieldData() == null) {
                item.setFieldData(new MainFieldDataBean());
            }
            item.getFieldData().setRowSize(items.size());
            // Computed before this item is added, so it sees the list up to, but not including,
            // this item, such as the header or the previous item.
            item.getFieldData().setLastItemType(ItemTypeUtil.getLastItemType(dataList));
            dataList.add(item);
        }

    }

    private void addWeeklyRecommendArea(List<DataBean<MainFieldDataBean>> dataList, AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> area, boolean isNeedMargin) {
        // A null list skips the area entirely; an empty list still produces an aggregation item.
        List<DataBean<MainFieldDataBean>> weeklyRecommend = WeeklyRecommendHelper.INSTANCE.getWeeklyRecommendList();
        if (weeklyRecommend == null) {
            return;
        }

        DataBean<MainFieldDataBean> aggregationDataBean = new DataBean<>();
        aggregationDataBean.setItemType(45);
        aggregationDataBean.setAggregationList(weeklyRecommend);
        
        StyleBean<MainStyleFieldDataBean> styleBean = area.getStyle();
        // The aggregation item is added only when a style exists and its header is shown.
        // Otherwise the item built above is dropped and nothing is cached.
        if (styleBean == null || styleBean.getHeaderShow() == 0) {
            return;
        }

        aggregationDataBean.setTitle(styleBean.getHeaderTitle());
        aggregationDataBean.setPicUrl(styleBean.getHeaderIco());
        // The more flag is set only when the style's header-more value is exactly 1.
        aggregationDataBean.setMore(styleBean.getHeaderMore() == 1);
        aggregationDataBean.setHeaderMoreTag(styleBean.getHeaderMoreTag());
        aggregationDataBean.setHeaderMoreID(styleBean.getHeaderMoreID());
        aggregationDataBean.setHeadStyle(styleBean.getHeaderShow());
        aggregationDataBean.setPageId(pageId);
        aggregationDataBean.setAreaId(area.getAreaID());
        aggregationDataBean.setModuleCode(area.getModuleCode());
        aggregationDataBean.setCurrentAreaName(area.getAreaName());
        dataList.add(aggregationDataBean);

        // The list is cached under the area id, and the id is remembered once so onDestroy can
        // remove it.
        AreaDataCache.getInstance().put(aggregationDataBean.getAreaId(), weeklyRecommend);
        if (!areaIds.contains(aggregationDataBean.getAreaId())) {
            areaIds.add(aggregationDataBean.getAreaId());
        }
    }

    @Override
    public void onDestroy() {
        // Removes every cache entry recorded in areaIds by the weekly-recommend builder.
        if (CollectionUtils.isNotEmpty(areaIds)) {
            for (String id : areaIds) {
                AreaDataCache.getInstance().remove(id);
            }
        }
    }
}
