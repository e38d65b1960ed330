package com.ralbetec.android.gameengine.base.business.ifs;

/**
 * Desc: 家长验证结果
 */
public interface IParentCheckResult {

    void onCheckSuccess();

    void onCheckFailed();
}
