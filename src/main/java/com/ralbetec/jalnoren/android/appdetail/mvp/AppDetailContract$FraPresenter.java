/*
 * Presenter contract for the detail fragment: given a loaded app detail, it fetches recommended
 * apps for the fragment view.
 */
package com.ralbetec.jalnoren.android.appdetail.mvp;

import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.appdetail.bean.AppDetailBean;

/**
 * Description：AppDetailContract
 */
public interface AppDetailContract$FraPresenter extends IPresenter<AppDetailContract$FraView> {

    void loadRecommendations(AppDetailBean appDetailBean);

}
