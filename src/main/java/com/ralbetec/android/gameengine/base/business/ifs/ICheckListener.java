package com.ralbetec.android.gameengine.base.business.ifs;

/**
 * Desc: 下载前的检查结果（网络、家长验证、存储空间）
 */
public interface ICheckListener {

    /**
     * @param result 是否可以继续
     * @param msg    结果说明（如 error_net_break）
     */
    void onCheckResult(boolean result, String msg);
}
