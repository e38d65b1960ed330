package com.ralbetec.jalnoren.android.videoplay.distance.data;

/**
 * 距离检测在本次进程内的共享数据
 */
public class DistanceData {
    /** 本次已通过家长验证的次数, 大于 0 时不再弹出距离过近提醒 */
    public static int parentCheckCount = 0;
}
