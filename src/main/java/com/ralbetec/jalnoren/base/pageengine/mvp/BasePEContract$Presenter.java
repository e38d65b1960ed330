/*
 * Presenter side of the page-engine contract: requests one page, flagged as refresh or
 * weak-network.
 */
package com.ralbetec.jalnoren.base.pageengine.mvp;

import com.ralbetec.android.mvp.ifs.IPresenter;

public interface BasePEContract$Presenter extends IPresenter<BasePEContract$View> {
    void requestData(boolean isRefresh, int pageIndex, boolean isWeakNet);
}
