package com.ralbetec.jalnoren.android.mytab.buy.base;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * View and presenter contracts shared by the purchase tabs.
 */
public interface BaseContract {

    /**
     * View contract for the purchase tabs, adding nothing to IBaseView.
     */
    interface View extends IBaseView {
    }

    /**
     * Presenter contract for the purchase tabs, bound to View.
     */
    interface Presenter extends IPresenter<View> {
    }
}
