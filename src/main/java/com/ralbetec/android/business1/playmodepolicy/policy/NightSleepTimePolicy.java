/*
 * Computes a millisecond span for the night sleep time and stops the listener with code 1 when
 * interrupted. getPriority reads its switches and HH:mm times from the
 * PlayInterruptActionForTimerUtil singleton. It returns Integer.MAX_VALUE when isCanSleepNight is
 * false or isCanSleepNightOnSingleUnLock is true. A negative span can be lifted to the remaining
 * window measured from TimingStopPlayPolicy's start time, the same rule the day policy uses. enter
 * sends -1, and only to a video listener.
 */
package com.ralbetec.android.business1.playmodepolicy.policy;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IBasePolicyInterrupt;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.business1.playmodepolicy.utils.PlayInterruptActionForTimerUtil;
import com.ralbetec.android.video.interfaces.InterruptPolicy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class  NightSleepTimePolicy implements InterruptPolicy {

    private IBasePolicyInterrupt interruptListener;
    /**
     * Kept between calls, so a parse failure returns the previous result, or 0 before any success.
     */
    private int remainingTime;

    @Override
    public void enter() {
        if (interruptListener != null && interruptListener instanceof IVideoPolicyInterruptInterface) {
            L.d("test","NightSleep canPlay: ");
            interruptListener.policyInterrupt(-1);
        }
    }

    @Override
    public void setPriority(int priority) {

    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int getPriority() {
        if (!(PlayInterruptActionForTimerUtil.getInstance().isCanSleepNightOnSingleUnLock()) && PlayInterruptActionForTimerUtil.getInstance().isCanSleepNight()) {
            try {
                DateFormat df = new SimpleDateFormat("HH:mm");
                Date nowTime = df.parse(android.text.format.DateFormat.format("HH:mm", System.currentTimeMillis()).toString());
                Date sleepTime = df.parse(PlayInterruptActionForTimerUtil.getInstance().getSleepNightSleepTime());
                Date riseTime = df.parse(PlayInterruptActionForTimerUtil.getInstance().getSleepNightRiseTime());
                if (nowTime.getTime() < riseTime.getTime()) {
                    // Before rise time the span is now minus sleep: now 06:00, sleep 22:00 gives
                    // -16 h, or -57,600,000 ms, which the window check below may replace.
                    remainingTime = (int) (nowTime.getTime() - sleepTime.getTime());
                } else {
                    // From rise time on, the span is sleep minus now: now 21:00, sleep 22:00 gives
                    // 3,600,000 ms.
                    remainingTime = (int) (sleepTime.getTime() - nowTime.getTime());
                }

                if (interruptListener instanceof IVideoPolicyInterruptInterface) {
                        int temp = 10;
                        if (!PlayInterruptActionForTimerUtil.getInstance().isReducedSleepTimeOpened()) {
                            temp = 1;
                        }
                        // Same window as the day policy: 60,000 ms with reduced sleep time on and
                        // 600,000 ms with it off, less the time since the start time.
                        double time = (5 * 60 * 1000 * 2) / temp - (System.currentTimeMillis() - TimingStopPlayPolicy.getInstance().getStartTime());
                        if (remainingTime < 0 && time > 0) {
                            L.debugWithTag("TimingStopPlayPolicy", "定时弹窗解锁后的10分钟内不能弹禁看时间弹窗，剩余 " + (time / 1000) + "秒");
                            remainingTime = (int) Math.max(time, remainingTime + time);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            remainingTime = Integer.MAX_VALUE;
        }
        L.d("test","NightSleep time: " + remainingTime);
        return remainingTime;
    }

    @Override
    public void interrupt() {
        if (interruptListener != null) {
            L.d("test","NightSleep interrupt: ");
            interruptListener.policyInterrupt(1);
        }
    }

    public NightSleepTimePolicy(IBasePolicyInterrupt listener) {
        interruptListener = listener;
    }
}
