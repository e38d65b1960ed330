package com.ralbetec.android.antiaddiction;

/**
 * 防沉迷家长检测监听：the parent check of an anti-addiction type passed or failed.
 */
public interface IAntiAddictionParentCheckListener {

    void antiAddictionCheckSuccess(String checkType);

    void antiAddictionCheckFail(String checkType);
}
