/*
 * Picks up to four apps to recommend beside an app detail and hands them to the fragment view. A
 * reactive chain first chooses a source for the full app list: either the cached list from
 * AppListManager or a repository fetch. It then stores a fetched list, queries the local database
 * for candidates of the same age band, shuffles them and converts the first four to recommendation
 * beans. The app_is_recommend column is shared state across calls. Picked apps are marked "1" so
 * later calls skip them, and the pool is reset to "0" when it runs low.
 */
package com.ralbetec.jalnoren.android.appdetail.mvp;

import androidx.annotation.NonNull;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.android.appdetail.bean.AppDetailBean;
import com.ralbetec.jalnoren.android.appdetail.bean.AppRecommendBean;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.apk.appinfo.AppInfoBean;
import com.ralbetec.jalnoren.android.appdetail.repository.AppRecommendRepository;
import com.ralbetec.jalnoren.core.service.apk.applist.AppListManager;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppDetailFraPresenter extends BasePresenter<AppDetailContract$FraView>
        implements AppDetailContract$FraPresenter {

    /**
     * Source of the app list when the cached copy needs a refresh.
     */
    private AppRecommendRepository repository = new AppRecommendRepository();

    @Override
    public void loadRecommendations(final AppDetailBean appDetailBean) {
        // A null detail gives no age or key to filter on, so nothing is loaded and the view is not
        // called.
        if (appDetailBean == null) {
            return;
        }
        subscribe(
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        // Emits true when the cached list is still current and false when it must
                        // be fetched again; the boolean reaches flatMap as isDomestic.
                        if (!AppListManager.getInstance().needsRefresh()) {
                            e.onNext(true);
                        } else {
                            e.onNext(false);
                        }
                    }
                }).flatMap(new Function<Boolean, ObservableSource<BaseResponse<List<AppInfoBean>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<AppInfoBean>>> apply(Boolean isDomestic)
                            throws Exception {
                        // Cached path: wraps the local list in a response with code "0", so both
                        // branches yield the same type for the map step.
                        if (isDomestic) {
                            return Observable.create(new ObservableOnSubscribe<BaseResponse<List<AppInfoBean>>>() {
                                @Override
                                public void subscribe(ObservableEmitter<BaseResponse<List<AppInfoBean>>> e) throws Exception {
                                    List<AppInfoBean> appInfoBeans = AppListManager.getInstance().getAppList();
                                    BaseResponse<List<AppInfoBean>> response = new BaseResponse<>();
                                    response.code = "0";
                                    response.data = appInfoBeans;
                                    e.onNext(response);
                                }
                            });
                        }
                        return repository.getAppList();
                    }

                }).map(
                        new Function<BaseResponse<List<AppInfoBean>>, BaseResponse<List<AppRecommendBean>>>() {
                            @Override
                            public BaseResponse<List<AppRecommendBean>> apply(@NonNull BaseResponse<List<AppInfoBean>> appInfoBeans) {
                                // needsRefresh is checked again here; when it still reports true,
                                // the list came from the repository branch and is saved so later
                                // calls can take the cached path.
                                if (AppListManager.getInstance().needsRefresh()) {
                                    AppListManager.getInstance().saveAppList(appInfoBeans.data);
                                }
                                //筛选
                                List<AppInfoBean> recommends = DatabaseManager.where("AgePlus = ? and app_is_recommend = ? and AppKey != ? and AppKey != ?",
                                        appDetailBean.getAppAge(),
                                        "0",
                                        appDetailBean.getAppKey(),
                                        BaseApplication.getContext().getPackageName())
                                        .find(AppInfoBean.class);
                                //如果小于等于4个则进行階梯查询
                                if (recommends.size() <= 4) {

                                    // The first query keeps apps with the same AgePlus value and
                                    // app_is_recommend "0", excluding this app and the host
                                    // package. When it returns four or fewer, this fallback widens
                                    // the pool: it takes app_is_recommend below "2", which
                                    // includes apps already marked "1", and maps an age of "0" to
                                    // "3".
                                    String appAge = appDetailBean.getAppAge();
                                    List<AppInfoBean> recommendsIncludePlus = DatabaseManager
                                            .where("AgePlus = ? and app_is_recommend < ? and AppKey != ? and AppKey != ?",
                                                    "0".equals(appAge) ? "3" : appAge, "2",
                                                    appDetailBean.getAppKey(),
                                                    BaseApplication.getContext().getPackageName())
                                            .find(AppInfoBean.class);
                                    // Resetting each widened result to "0" and saving it restarts
                                    // the rotation, so these apps count as unshown again. Example
                                    // with age "2": 3 apps at "0" and 7 at "1" give 10 rows, and
                                    // all 10 are set to "0" and become the candidate list.
                                    for (AppInfoBean infoBean : recommendsIncludePlus) {
                                        infoBean.setApp_is_recommend("0");
                                        infoBean.save();
                                    }
                                    // The first result is replaced rather than merged; when the
                                    // age was not "0", the widened query already returns those
                                    // rows.
                                    recommends.clear();
                                    recommends.addAll(recommendsIncludePlus);
                                }

                                // Shuffling makes the picked subset random among the candidates.
                                Collections.shuffle(recommends);

                                // Caps the pick at four: 10 candidates give 4, 2 give 2, and an
                                // empty list gives an empty result.
                                int requestSize = recommends.size() < 4 ? recommends.size() : 4;
                                List<AppRecommendBean> appRecommendBeans = new ArrayList<>();

                                for (int i = 0; i < requestSize; i++) {

                                    AppInfoBean appInfoBean = recommends.get(i);
                                    // Marking the app "1" and saving it keeps the first query of
                                    // later calls from returning it until the pool is reset.
                                    appInfoBean.setApp_is_recommend("1");
                                    appInfoBean.save();

                                    AppRecommendBean recommend = new AppRecommendBean();
                                    recommend.setAppKey(appInfoBean.getAppKey());
                                    recommend.setAppLogo(appInfoBean.getLogo());
                                    recommend.setAppName(appInfoBean.getAppName());
                                    recommend.setAppSize(appInfoBean.getSize());
                                    recommend.setAppDownloadUrl(appInfoBean.getTargetUrl());
                                    if (appDetailBean != null) {
                                        // Each recommendation carries the detail's analysis page
                                        // and position values.
                                        recommend.setAppOwnAnalysisPage(
                                                appDetailBean.getAppOwnAnalysisPage());
                                        recommend.setAppOwnAnalysisPosition4Page(
                                                appDetailBean.getAppOwnAnalysisPosition4Page());
                                    }
                                    appRecommendBeans.add(recommend);
                                }
                                // The result keeps the code and message of the source response, so
                                // a cached list reports "0".
                                BaseResponse<List<AppRecommendBean>> resultInfo = new BaseResponse<>();
                                resultInfo.code = appInfoBeans.code;
                                resultInfo.message = appInfoBeans.message;
                                resultInfo.data = appRecommendBeans;
                                return resultInfo;
                            }
                        }), new BaseObserver<List<AppRecommendBean>>() {
                    @Override
                    public void onData(BaseResponse<List<AppRecommendBean>> data) {
                        // Passes the recommendations, at most four, to the fragment view.
                        getView().showRecommendations(data.data);
                    }

                    // Errors and completion cause no view update, so a failed load leaves the
                    // recommendation area as it was.
                    @Override
                    public void onError(ErrorEntity error) {
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

}
