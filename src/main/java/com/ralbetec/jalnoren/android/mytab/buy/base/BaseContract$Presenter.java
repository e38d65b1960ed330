package com.ralbetec.jalnoren.android.mytab.buy.base;

import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * Presenter contract for the purchase tabs, bound to BaseContract$View.
 */
public interface BaseContract$Presenter extends IPresenter<BaseContract$View> {
}
