package com.ralbetec.android.business2.usercenter.base.interfaces;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.business2.usercenter.base.callbacks.OnVipCreateOrderCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnVipOrderStatusCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnVipPackagePayChannelListCallback;

/**
 * vip接口
 *
 */
public interface IVip extends IService {

    /**
     * VIP获取详细数据变化监听
     * @see OnVipDetailChangedCallback
     */
    IVip addDetailChangedCallback(OnVipDetailChangedCallback detailChangedCallback);

    /**
     * 查询VIP订单支付状态
     * @param lifecycleOwner
     * @param orderId 交易订单号
     * @param extraInfo 额外信息
     * @see OnVipOrderStatusCallback
     */
    void queryOrderStatus(LifecycleOwner lifecycleOwner, String orderId, String extraInfo, OnVipOrderStatusCallback callback);

    /**
     * 获取VIP支付渠道信息
     * @param lifecycleOwner
     * @see OnVipPackagePayChannelListCallback
     */
    void loadPayChannels(LifecycleOwner lifecycleOwner, OnVipPackagePayChannelListCallback callback);

    /**
     * 判断VIP是否开启
     */
    boolean isVip();

    /**
     * 判断VIP是否是有效的
     */
    boolean isVipValid();

    /**
     * 创建订单
     * @param lifecycleOwner
     * @param packageId 产品包Id
     * @param payChannel 支付渠道id
     * @param callback        支付回调
     */
    void createOrder(LifecycleOwner lifecycleOwner, long packageId, long payChannel, OnVipCreateOrderCallback callback);
}
