package com.ralbetec.jalnoren.ad.core;

/**
 * 激励视频点跳过时的确认弹窗，由应用实现；结果通过 IRewardSkipResult 返回
 */
public interface IRewardSkip {
    void showConfirm(IRewardSkipResult result);
}
