package com.ralbetec.jalnoren.base.pageengine.more.areainfo;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.engine.bean.AreaInfoServerBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.EngineUtils;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.model.PageModel;
import com.ralbetec.jalnoren.network.ResponseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.TreeMap;

import request.ParamUtils;
import request.UrlUtils;

import callback.RequestCallback;

import config.AppConfig;

import error.RequestError;

import cache.FetchPolicy;

import language.LanguageManager;

/**
 * Builds area or collect requests. Subclasses set the page size and turn responses into list
 * items.
 */
public abstract class BaseAreaInfoMorePresenter extends BasePresenter<AreaInfoView> implements AreaInfoPresenter {

  private PageModel mPageModel = new PageModel();
  protected EngineUtils mEngineUtils = new EngineUtils();

  protected abstract int getPageSize();

  protected abstract List<DataBean<MainFieldDataBean>> parseResponse(
      ResponseBean<AreaInfoServerBean<MainFieldDataBean>> response, int pageIndex);

  @Override
  public void requestAreaInfo(String pageId, String areaId, String collectId, final int pageIndex,
      final boolean showLoading) {
    if (showLoading) {
      getView().showLoadingView();
    }

    // A TreeMap iterates its keys in sorted order. These params are only used to build fullUrl,
    // not the request itself.
    TreeMap<String, Object> params = ParamUtils.newParams();
    String url;
    Observable<ResponseBean<AreaInfoServerBean<MainFieldDataBean>>> observable;
    // A non-empty collectId takes priority, and pageId and areaId are then ignored.
    if (!TextUtils.isEmpty(collectId)) {
      params.put("collectID", collectId);
      observable = mPageModel.getCollectData(collectId, pageIndex, getPageSize());
      url = "Oversea/CommonV2/GetCollectData";
    } else {
      params.put("pageID", pageId);
      params.put("areaID", areaId);
      observable = mPageModel.getAreaInfoData(pageId, areaId, pageIndex, getPageSize());
      url = "Oversea/CommonV2/GetAreaInfoData";
    }

    params.put("pageIndex", pageIndex);
    params.put("pageSize", getPageSize());
    params.put("AppLang", LanguageManager.INSTANCE.getLangCode());
    String fullUrl = UrlUtils.buildUrl(AppConfig.getInstance().getBaseUrl(), url, params);
    // The callback gets both the base path and fullUrl, and fullUrl is also passed along with
    // FetchPolicy.FIRSTREMOTE.
    subscribe(
        observable,
        new RequestCallback<AreaInfoServerBean<MainFieldDataBean>>(AppConfig.getInstance().getBaseUrl() + url, fullUrl) {
          @Override
          public void onError(RequestError requestError) {
            // showErr is always called. The error view is added only for requests that showed the
            // loading view.
            getView().showErr(requestError);
            if (showLoading) {
              getView().showErrorView();
            }
          }

          @Override
          public void onData(ResponseBean<AreaInfoServerBean<MainFieldDataBean>> responseBean) {
            if (showLoading) {
              getView().showContentView();
            }
            List<DataBean<MainFieldDataBean>> dataList = parseResponse(responseBean, pageIndex);
            // hasMore is true when the raw server page had any items, counted before
            // parseResponse. An empty page ends paging. responseBean.data must be non-null.
            getView().showData(dataList, pageIndex, responseBean.data.getData().size() > 0);
          }

          @Override
          public void onAfter() {
          }
        },
        FetchPolicy.FIRSTREMOTE,
        fullUrl,
        new TypeToken<ResponseBean<AreaInfoServerBean<MainFieldDataBean>>>() {
        }.getType()
    );
  }
}
