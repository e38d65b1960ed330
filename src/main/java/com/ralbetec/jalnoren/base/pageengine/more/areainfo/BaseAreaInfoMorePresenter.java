/*
 * Fetches one page of area or collection data and hands it to the AreaInfoView. requestAreaInfo
 * picks the collection endpoint when collectId is non-empty and the page/area endpoint otherwise.
 * It builds a cache key from the base URL, the path and the request parameters, and subscribes
 * with CacheMode.FIRSTREMOTE. Subclasses set the page size and turn the server response into list
 * items.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.engine.bean.AreaInfoServerBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.android.business1.compoent.classbase.url.BaseUrlProvider;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.model.PageEngineModel;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;

import io.reactivex.Observable;

import java.util.List;
import java.util.TreeMap;

public abstract class BaseAreaInfoMorePresenter extends BasePresenter<AreaInfoView> implements AreaInfoPresenter {

  private PageEngineModel mPageModel = new PageEngineModel();
  protected PageDataHelper mEngineUtils = new PageDataHelper();

  protected abstract int getPageSize();

  protected abstract List<DataBean<MainFieldDataBean>> parseResponse(
      BaseResponse<AreaInfoServerBean<MainFieldDataBean>> response, int pageIndex);

  @Override
  public void requestAreaInfo(String pageId, String areaId, String collectId, final int pageIndex,
      final boolean showLoading) {
    // The full loading view is used only when requested; the error and content views below follow
    // the same flag.
    if (showLoading) {
      getView().showLoadingView();
    }

    // A TreeMap keeps its keys sorted, so the same request parameters always iterate in the same
    // order when the cache key is built.
    TreeMap<String, Object> params = new TreeMap<>();
    String url;
    Observable<BaseResponse<AreaInfoServerBean<MainFieldDataBean>>> observable;
    // collectId wins when non-empty: pageId and areaId are then neither requested nor put into the
    // key.
    if (!TextUtils.isEmpty(collectId)) {
      params.put("collectID", collectId);
      observable = mPageModel.getCollectAreaData(collectId, pageIndex, getPageSize());
      url = "Oversea/CommonV2/GetCollectData";
    } else {
      params.put("pageID", pageId);
      params.put("areaID", areaId);
      observable = mPageModel.getAreaInfoData(pageId, areaId, pageIndex, getPageSize());
      url = "Oversea/CommonV2/GetAreaInfoData";
    }

    params.put("pageIndex", pageIndex);
    params.put("pageSize", getPageSize());
    // The language code is part of the key, so each app language gets its own cache entry.
    params.put("AppLang", AppLanguageUtil.INSTANCE.getLanguageCode());
    String fullUrl = CacheKeyGenerator.getDefaultCacheKeyForGet(BaseUrlProvider.getInstance().getBaseUrl(), url, params);
    // fullUrl is the cache key passed along with CacheMode.FIRSTREMOTE.
    subscribe(
        observable,
        new BaseObserver<AreaInfoServerBean<MainFieldDataBean>>() {
          @Override
          public void onError(ErrorEntity requestError) {
            // showErr is called for every error so the fragment can stop its refresh and release
            // its lock.
            getView().showErr(requestError);
            if (showLoading) {
              getView().showErrorView();
            }
          }

          @Override
          public void onData(BaseResponse<AreaInfoServerBean<MainFieldDataBean>> responseBean) {
            if (showLoading) {
              getView().showContentView();
            }
            List<DataBean<MainFieldDataBean>> dataList = parseResponse(responseBean, pageIndex);
            // hasMore comes from the raw server list, not the parsed one: a page with any item
            // counts as more, so paging ends only after a page comes back empty, e.g. page 3
            // returning zero items.
            getView().showData(dataList, pageIndex, responseBean.data.getData().size() > 0);
          }

          @Override
          public void onAfter() {
          }
        },
        CacheMode.FIRSTREMOTE,
        fullUrl,
        new TypeToken<BaseResponse<AreaInfoServerBean<MainFieldDataBean>>>() {
        }.getType()
    );
  }
}
