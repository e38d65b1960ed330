/*
 * Loads one page of a column's detail list and passes it to AlbumView. loadColumnDetail builds the
 * request body and a cache key, then subscribes through the base presenter. On success, onData
 * gives the response to convertItems, which prepares each item in place before showData receives
 * the list. The needLoading flag decides whether the loading, content and error views are switched
 * at all.
 */
package com.ralbetec.jalnoren.android.recommend.album;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.compoent.classbase.url.BaseUrlProvider;
import com.ralbetec.android.engine.bean.ColumnServerBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.pageengine.bean.AlbumBody;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.model.PageEngineModel;
import com.ralbetec.jalnoren.core.service.network.BaseNetObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;

import java.util.List;

/**
 * 描述：专辑详情Presenter实现
 */
public class AlbumPresenter extends BasePresenter<AlbumView> implements AlbumContract {

    private PageEngineModel pageModel = new PageEngineModel();

    private PageDataHelper dataHelper = new PageDataHelper();

    /**
     * Returns null when the response has no data or no item list; otherwise returns the same list
     * it received, with each item changed in place. Every item is forced to type 2, the type
     * EnglishAdapter binds to its video album layout.
     */
    private List<DataBean<MainFieldDataBean>> convertItems(BaseResponse<ColumnServerBean<MainFieldDataBean>> result) {
        if (result.data == null || result.data.getData() == null) {
            return null;
        }

        List<DataBean<MainFieldDataBean>> items = result.data.getData();

        for (DataBean<MainFieldDataBean> item : items) {
            dataHelper.handleMarketTag(item);

            dataHelper.dispatchData(item, null);

            item.setItemType(2);
        }

        return items;
    }

    @Override
    public void loadColumnDetail(String columnId, int page, int rows, boolean needLoading) {
        if (needLoading) {
            getView().showLoadingView();
        }

        AlbumBody body = new AlbumBody(columnId, page, rows);
        // The key is built from the base URL, the endpoint path and the body, and the same key is
        // given both to the observer and to subscribe.
        String api = CacheKeyGenerator.generateKey(BaseUrlProvider.getInstance().getBaseUrl(),
                "Oversea/CommonV2/GetColumnDetail", body);
        // The anonymous TypeToken at the end of this call keeps the full generic response type at
        // runtime, which type erasure would otherwise lose.
        subscribe(pageModel.getColumnDetail(body), new BaseNetObserver<ColumnServerBean<MainFieldDataBean>>(
                BaseUrlProvider.getInstance().getBaseUrl() + "Oversea/CommonV2/GetColumnDetail", api) {

            @Override
            public void onData(BaseResponse<ColumnServerBean<MainFieldDataBean>> result) {
                L.debug("AlbumPresenter", "-------------> onData: \n" + GsonUtils.toJson(result));
                if (needLoading) {
                    getView().showContentView();
                }

                // Computed from the raw response, so missing data or an empty list gives false
                // while items is null or empty.
                boolean hasData = result.data != null && result.data.getData() != null
                        && result.data.getData().size() > 0;

                List<DataBean<MainFieldDataBean>> items = convertItems(result);
                getView().showData(items, page, hasData);
            }

            @Override
            public void onError(ErrorEntity errorMsg) {
                L.debug("AlbumPresenter", "-------------> onError: \n" + errorMsg.message);
                // showErr runs on every failure, but the full-screen error view, given the error
                // code, appears only for requests that showed the loading view.
                getView().showErr(errorMsg);
                if (needLoading) {
                    getView().showErrorView(errorMsg.code);
                }
            }

            @Override
            public void onAfter() {
                L.debug("AlbumPresenter", "-------------> onAfter:" + columnId);
            }
        }, CacheMode.FIRSTREMOTE, api, new TypeToken<BaseResponse<ColumnServerBean<MainFieldDataBean>>>() {
        }.getType());
    }
}
