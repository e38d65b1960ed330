package com.ralbetec.android.pay.library.interfaces;

import com.ralbetec.android.modulelibrary.interfaces.IInitResultListener;
import com.ralbetec.android.modulelibrary.interfaces.IModuleInfo;
import com.ralbetec.android.modulelibrary.interfaces.IModuleInit;

/**
 * 支付模块公共接口
 */
public interface IBasePay extends IModuleInit {

    void init(IModuleInfo moduleInfo, IInitResultListener initResultListener) throws Exception;

    /**
     * 中断支付
     */
    void interruptPay();

    /**
     * 当前是否处于支付状态
     */
    boolean isPayingCurrentStatus();
}
