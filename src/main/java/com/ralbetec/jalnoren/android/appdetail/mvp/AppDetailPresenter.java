/*
 * Loads one app's detail by key through the detail repository. It moves the view between loading,
 * content and error states according to the outcome.
 */
package com.ralbetec.jalnoren.android.appdetail.mvp;

import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.android.appdetail.bean.AppDetailBean;
import com.ralbetec.jalnoren.android.appdetail.repository.AppDetailRepository;
import com.ralbetec.jalnoren.android.appdetail.repository.AppRecommendRepository;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Description：AppDetailPresenter
 */
public class AppDetailPresenter extends BasePresenter<AppDetailContract$View> implements AppDetailContract$Presenter {



    private AppDetailRepository detailRepository = new AppDetailRepository();
    private AppRecommendRepository recommendRepository = new AppRecommendRepository();


    @Override
    public void loadAppDetail(final String appKey) {
        // The loading view is shown before the request so it covers the wait.
        getView().showLoadingView();
        //获取详情
        subscribe(detailRepository.getAppDetail(appKey), new BaseObserver<AppDetailBean>() {
            @Override
            public void onData(BaseResponse<AppDetailBean> data) {
                // The content view is switched on before the detail is bound.
                getView().showContentView();
                getView().showAppDetail(data.getData());
            }

            @Override
            public void onError(ErrorEntity error) {
                // Code "-1" keeps the content view and lets the view present the error itself; any
                // other code switches to the full error view.
                if ("-1".equals(error.code)){
                    getView().showContentView();
                    getView().showAppDetailError(error);
                }else {
                    getView().showErrorView();
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }

}
