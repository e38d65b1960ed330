package com.ralbetec.jalnoren.android.mytab.buy.base;

import com.ralbetec.android.mvp.ifs.IBaseView;

/**
 * View contract for the purchase tabs, adding nothing to IBaseView.
 */
public interface BaseContract$View extends IBaseView {
}
