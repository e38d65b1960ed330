/*
 * Presenter contract for the detail screen, which loads an app's details by its key.
 */
package com.ralbetec.jalnoren.android.appdetail.mvp;

import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * Description：AppDetailContract
 */
public interface AppDetailContract$Presenter extends IPresenter<AppDetailContract$View> {

    void loadAppDetail(String appKey);

}
