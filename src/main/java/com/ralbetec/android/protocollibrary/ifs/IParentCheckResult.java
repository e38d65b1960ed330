package com.ralbetec.android.protocollibrary.ifs;

/**
 * 家长验证结果回调
 */
public interface IParentCheckResult {

    void onSuccess();

    void onFail();
}
