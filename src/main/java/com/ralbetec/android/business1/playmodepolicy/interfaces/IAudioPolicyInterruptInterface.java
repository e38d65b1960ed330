/*
 * Declares what an audio playback policy adds to the base interrupt hook: reading and updating the
 * listen duration, reading the configured duration, and setting or reading the episode count and
 * the position after a switch.
 */
package com.ralbetec.android.business1.playmodepolicy.interfaces;

import androidx.annotation.Keep;

@Keep
public interface IAudioPolicyInterruptInterface extends IBasePolicyInterrupt {
    /**
     * 更新手动点击听书机制的时长
     */
    void updateCurrentWatchTime(int currentWatchTime);

    /**
     * 设置自动听的集数(根据听书开始的点击音乐所在的位置 切换音乐)
     */
    void setWatchTimes(int watchTimes);

    /**
     * 获取漫画台播放的集数
     */
    int getWatchTimes();

    /**
     * 获取云配置的听多久
     */
    int getWatchTime();

    /**
     * 获取需要播放的时长
     */
    int getCurrentWatchTime();

    /**
     * 切集命令后设置漫画台听到的集数
     */
    void setWatchTimePosition(int position);
}
