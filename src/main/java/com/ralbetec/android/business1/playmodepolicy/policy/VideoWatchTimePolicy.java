/*
 * Video watch-time policy that keeps its current and maximum watch time in the
 * PlayInterruptActionForTimerUtil singleton, not in the listener. onWatchTimeStart sends -1,
 * doInterrupt sends 0, and canInterrupt always reports true. isCanInterrupt adds a rule for the
 * ten minutes after the night or day sleep start time: within them it rewrites the stored current
 * watch time and reports false.
 */
package com.ralbetec.android.business1.playmodepolicy.policy;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.business1.playmodepolicy.policy.base.BaseWatchTimePolicy;
import com.ralbetec.android.business1.playmodepolicy.utils.PlayInterruptActionForTimerUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoWatchTimePolicy extends BaseWatchTimePolicy {

    public VideoWatchTimePolicy(IVideoPolicyInterruptInterface listener) {
        super(listener);
    }

    @Override
    protected int getCurrentWatchTime2() {
        return PlayInterruptActionForTimerUtil.getInstance().getCurrentWatchTime();
    }

    @Override
    protected int getMaxWatchTime() {
        return PlayInterruptActionForTimerUtil.getInstance().getWatchTime();
    }

    @Override
    public void doInterrupt() {
        if (policyInterrupt != null) {
            L.d("test","watch interrupt: ");
            policyInterrupt.policyInterrupt(0);
        }
    }

    @Override
    public void onWatchTimeStart() {
        if (policyInterrupt != null) {
            L.d("test","watch canPlay: ");
            policyInterrupt.policyInterrupt(-1); // 时间使用未禁看
        }
    }

    @Override
    public boolean canInterrupt() {
        return true;
    }

    @Override
    protected void notifyWatchTime(int time) {
        PlayInterruptActionForTimerUtil.getInstance().setCurrentWatchTime(time);
    }

    public boolean isCanInterrupt() {
        try {
            if (policyInterrupt != null) {
                DateFormat df = new SimpleDateFormat("HH:mm");
                Date nowTime = df.parse(android.text.format.DateFormat.format("HH:mm", System.currentTimeMillis()).toString());
                // Holds sleep start times, night first and then day, for the periods that are
                // switched on; an empty list skips the check and returns true.
                List<Date> beforeTimeList = new ArrayList<>();
                if (PlayInterruptActionForTimerUtil.getInstance().isCanSleepNight()) {
                    String nightSleepTime = PlayInterruptActionForTimerUtil.getInstance().getSleepNightSleepTime();
                    //当设置了24点时，禁看时间改为00:00
                    if ("24:00".equals(nightSleepTime)) {
                        // SimpleDateFormat is lenient by default and would roll 24:00 into the
                        // next epoch day; 00:00 keeps the difference within the day, so a time of
                        // 00:05 gives 300,000 ms.
                        nightSleepTime = "00:00";
                    }
                    beforeTimeList.add(df.parse(nightSleepTime));
                }
                if (PlayInterruptActionForTimerUtil.getInstance().isCanSleepDay()) {
                    beforeTimeList.add(df.parse(PlayInterruptActionForTimerUtil.getInstance().getSleepDaySleepTime()));
                }
                if (!beforeTimeList.isEmpty()) {
                    long beforeTime = nowTime.getTime() - beforeTimeList.get(0).getTime();
                    L.d("test","isCanInterrupt: " + beforeTime);

                    // The night time is checked first. The day time replaces it when now is not
                    // within 10 minutes after the night time.
                    for (int i = 1 ; i< beforeTimeList.size(); i++) {
                        // beforeTime counts from a start time: 0 at that time, 600,000 ten minutes
                        // after it, and negative before it.
                        if (beforeTime < 0 || beforeTime > 10 * 60 * 1000) { //大于10分钟时再比较下一个时间点
                            beforeTime = nowTime.getTime() - beforeTimeList.get(i).getTime();
                        }
                    }

                    L.d("test","isCanInterrupt2: " + beforeTime);
                    if (beforeTime >= 0 && beforeTime <= 10 * 60 * 1000) {
                        //在10分钟内不禁看
                        PlayInterruptActionForTimerUtil.getInstance().setCurrentWatchTime(this.getMaxWatchTime() - (int)((10 * 60 * 1000 + 60 * 1000) - beforeTime));
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached with no listener, with no sleep period switched on, with now outside every
        // ten-minute window, or after a parse failure.
        return true;
    }
}
