package com.ralbetec.jalnoren.android.recommend.newarrivals;

import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * 最新上架请求: code is the collect id of the new-arrivals list.
 */
public interface NewArrivalsPresenterContract extends IPresenter<NewArrivalsViewContract> {
    void requestData(String code, boolean showLoading);
}
