package com.ralbetec.android.business2.usercenter.base.callbacks;

import java.util.List;

/**
 * 宝宝信息回调
 *
 */
public interface OnBabyInfoCallback extends OnBaseCallback {
    /**
     * 宝宝列表加载完成
     * @param babyInfoBeanList 宝宝列表
     */
    void onBabyListLoaded(List babyInfoBeanList);

    /**
     * 宝宝列表加载为空
     */
    void onBabyListEmpty();

    /**
     * 宝宝列表加载失败
     */
    void onBabyInfoFail();
}
