package com.ralbetec.jalnoren.ad.core;

/**
 * 跳过确认弹窗的结果
 */
public interface IRewardSkipResult {
    /** 确认跳过 */
    void confirm();

    /** 取消跳过，继续播放 */
    void cancel();
}
