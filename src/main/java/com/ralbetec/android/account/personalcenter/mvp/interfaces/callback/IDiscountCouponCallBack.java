package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.DiscountCouponBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface IDiscountCouponCallBack extends ICallBack {
    /**
     * The bean may be null when the server sent no data.
     */
    void onDiscountCouponLoaded(DiscountCouponBean bean);
}
