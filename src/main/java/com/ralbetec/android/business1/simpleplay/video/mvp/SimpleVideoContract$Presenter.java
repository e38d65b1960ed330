/*
 * Presenter contract for the simple video screen, adding nothing to IPresenter.
 */
package com.ralbetec.android.business1.simpleplay.video.mvp;

import com.ralbetec.android.mvp.ifs.IPresenter;

public interface SimpleVideoContract$Presenter extends IPresenter<SimpleVideoContract$View> {

}
