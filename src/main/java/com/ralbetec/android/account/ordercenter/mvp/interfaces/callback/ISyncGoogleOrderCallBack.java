package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;

import java.util.List;

/**
 * 商店订单同步（补单）结果
 */
public interface ISyncGoogleOrderCallBack extends ICallBack {
    void onSyncTradeResult(List<SyncTradeResultBean> tradeResults);
}
