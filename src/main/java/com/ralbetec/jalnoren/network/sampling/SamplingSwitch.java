package com.ralbetec.jalnoren.network.sampling;

/**
 * 网络采样开关: 每次上报前按采样率(0..1)决定是否上报, 默认 0 即不采样.
 */
public final class SamplingSwitch {

    private static volatile float rate;

    private SamplingSwitch() {
    }

    public static void setRate(float sampleRate) {
        rate = Math.max(0f, Math.min(1f, sampleRate));
    }

    public static boolean isEnabled(ISampling sampling) {
        return sampling != null && rate > 0f && Math.random() < rate;
    }
}
