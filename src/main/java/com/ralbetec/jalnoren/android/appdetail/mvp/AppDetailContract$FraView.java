/*
 * View contract for the detail fragment, which receives the list of recommended apps to display.
 */
package com.ralbetec.jalnoren.android.appdetail.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.android.appdetail.bean.AppRecommendBean;

import java.util.List;

/**
 * Description：AppDetailContract
 */
public interface AppDetailContract$FraView extends IBaseView {

    void showRecommendations(List<AppRecommendBean> appRecommendBeans);

}
