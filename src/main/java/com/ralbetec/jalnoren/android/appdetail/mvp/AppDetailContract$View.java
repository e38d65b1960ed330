/*
 * View contract for the detail screen, which receives either the loaded app detail or an error
 * entity to present.
 */
package com.ralbetec.jalnoren.android.appdetail.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.android.appdetail.bean.AppDetailBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Description：AppDetailContract
 */
public interface AppDetailContract$View extends IBaseView {

    void showAppDetail(AppDetailBean appDetailBean);

    void showAppDetailError(ErrorEntity error);

}
