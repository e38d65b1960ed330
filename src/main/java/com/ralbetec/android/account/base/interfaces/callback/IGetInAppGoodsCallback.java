/*
 * Callback interface, extending ICallBack, whose success method receives an untyped list of goods.
 */
package com.ralbetec.android.account.base.interfaces.callback;

import java.util.List;

/**
 * Description:获取供内购开通的商品列表
 * <br><br>
 */

public interface IGetInAppGoodsCallback extends ICallBack {
    void onGetInAppGoodsSuccess(List inAppGoodsInfoList);
}
