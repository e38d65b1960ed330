/*
 * Presenter contract for the update screen, adding nothing to IPresenter.
 */
package com.ralbetec.jalnoren.android.main.softupdate;

import com.ralbetec.android.mvp.ifs.IPresenter;

public interface SoftUpdateContract$Presenter extends IPresenter<SoftUpdateContract$View> {

}
