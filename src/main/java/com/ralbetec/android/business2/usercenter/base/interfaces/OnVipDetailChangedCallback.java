package com.ralbetec.android.business2.usercenter.base.interfaces;

/**
 * VIP获取详细数据变化监听
 *
 */
public interface OnVipDetailChangedCallback {
    /**
     * 详细信息数据变化监听
     */
    void onDetailChanged();
}
