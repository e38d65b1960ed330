/*
 * Fetches one page of a collection and turns it into grid items for the collection screen.
 * requestCollect subscribes to the page-engine model's collect data with remote-first caching,
 * under a cache key built from the collection id, page index, a page size of 15 and the app
 * language. Items are prepared in convertItems before showData or showEmptyView is called.
 * Failures go to showErr, and also to showErrorView for requests that showed the loading view.
 */
package com.ralbetec.jalnoren.android.play.more;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.engine.bean.CollectServerBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.model.PageEngineModel;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.base.pageengine.utils.DataCodeFormatUtil;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class LiteAppCollectPresenter extends BasePresenter<ILiteAppCollectView> implements ILiteAppCollectPresenter {

    public static String TAG = "LiteAppCollectPresenter";

    public PageEngineModel model;


    public LiteAppCollectPresenter() {
        this.model = new PageEngineModel();
    }

    @Override
    public void loadCollectData(String collectID, int pageIndex, boolean showProgress) {
        requestCollect(collectID, pageIndex, showProgress);
    }


    /**
     * 集合合辑
     * @param collectID
     */
    private void requestCollect(String collectID, int pageIndex, boolean showProgress) {
        if (showProgress) {
            getView().showLoadingView();
        }
        // A TreeMap keeps the keys sorted, so the cache key does not depend on the order in which
        // they are put.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("collectID", collectID);
        treeMap.put("pageIndex", pageIndex);
        treeMap.put("pageSize", 15);
        treeMap.put("AppLang", AppLanguageUtil.INSTANCE.getLanguageCode());
        String requestUrl = CacheKeyGenerator.getDefaultCacheKeyForGet("https://api.content.example", "Oversea/CommonV2/GetCollectData", treeMap);
        this.subscribe(model.getCollectData(collectID, pageIndex, 15), new BaseObserver<CollectServerBean<MainFieldDataBean>>() {
                    @Override
                    public void onData(BaseResponse<CollectServerBean<MainFieldDataBean>> data) {
                        L.d(TAG, "-------------> onData: \n" + GsonUtils.toJson(data));
                        // These raw items also decide the has-more flag: a non-empty list means
                        // another page may follow, so an empty later page ends paging.
                        ArrayList<DataBean<MainFieldDataBean>> pageItems = (ArrayList<DataBean<MainFieldDataBean>>) data.getData().getData();
                        if (showProgress) {
                            getView().showContentView();
                        }
                        List<DataBean<MainFieldDataBean>> result = convertItems(pageItems, pageIndex);
                        // Only an empty first page shows the empty view. An empty later page still
                        // reaches showData, with hasMore false.
                        if (pageIndex == 0 && CollectionUtils.isEmpty(result)) {
                            getView().showEmptyView(0);
                            return;
                        }
                        //有更多
                        getView().showData(result, pageIndex, !CollectionUtils.isEmpty(pageItems));
                    }

                    @Override
                    public void onError(ErrorEntity errException) {
                        L.d(TAG, "-------------> onError: \n" + errException.getErrMsg());

                        getView().showErr(errException);
                        if (showProgress) {
                            getView().showErrorView();
                        }
                    }

                    @Override
                    public void onAfter() {
                    }
                }, CacheMode.FIRSTREMOTE, requestUrl,
                new TypeToken<BaseResponse<CollectServerBean<MainFieldDataBean>>>() {
                }.getType());
    }

    /**
     * Prepares each raw item for the grid, in place and in the same order. A missing field bean is
     * replaced by an empty one, the position is recomputed, and the item is run through
     * PageDataHelper. It is then set to type 49 with a column size of 3 and formatted. Null or
     * empty input gives an empty list.
     */
    private List<DataBean<MainFieldDataBean>> convertItems(ArrayList<DataBean<MainFieldDataBean>> pageItems, int pageIndex) {
        List<DataBean<MainFieldDataBean>> resultItems = new ArrayList<>();
        if (CollectionUtils.isEmpty(pageItems)) {
            return resultItems;
        }
        PageDataHelper parser = new PageDataHelper();
        for (int i = 0; i < pageItems.size(); i++) {
            DataBean<MainFieldDataBean> item = pageItems.get(i);
            MainFieldDataBean field = item.getFieldData();
            if (field == null) {
                field = new MainFieldDataBean();
            }
            item.setFieldData(field);
            //重新计算位置 首页位置从1开始每页共15项
            item.setPosition(pageIndex * 15 + i + 1);
            parser.dispatchData(item, null);
            // Type 49 is the only type LiteAppCollectAdapter binds, so every returned item uses
            // it.
            item.setItemType(49);
            item.getFieldData().setColumnSize(3);
            DataCodeFormatUtil.INSTANCE.formatData(item);
            resultItems.add(item);
        }
        return resultItems;
    }
}
