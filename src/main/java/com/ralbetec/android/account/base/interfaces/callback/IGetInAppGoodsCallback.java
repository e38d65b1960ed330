package com.ralbetec.android.account.base.interfaces.callback;

/**
 * Description:获取供内购开通的商品列表
 * <br><br>
 */

public interface IGetInAppGoodsCallback extends ICallBack {
}
