package com.ralbetec.android.antiaddiction;

/**
 * Told by the time manager when the usage allowance runs out, when a rest ends and when usage is
 * cleared.
 */
public interface IAntiAddictionTimeManagerCallback {

    /**
     * 使用时长到达
     */
    void onUsageFinish(String checkType);

    /**
     * 休息时长到达，使用时长已重置
     */
    void onSleepFinish(String checkType);

    /**
     * 使用时长被清空
     */
    void onUsageCleared();
}
