/*
 * Computes a millisecond span for the daytime sleep time and stops the listener with code 2 when
 * interrupted. getPriority reads the switches and HH:mm times from the
 * PlayInterruptActionForTimerUtil singleton and the start time from TimingStopPlayPolicy. It
 * returns Integer.MAX_VALUE when isCanSleepDay is false or isCanSleepDayOnSingleUnLock is true.
 * enter sends -1, and only to a video listener.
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

public class  DaySleepTimePolicy implements InterruptPolicy {

    private IBasePolicyInterrupt interruptListener;
    /**
     * Kept between calls, so a parse failure returns the previous result, or 0 before any success.
     */
    private int remainingTime;

    @Override
    public void enter() {
        if (interruptListener != null && interruptListener instanceof IVideoPolicyInterruptInterface) {
            L.d("test","DaySleep canPlay: ");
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
        if (!(PlayInterruptActionForTimerUtil.getInstance().isCanSleepDayOnSingleUnLock()) && PlayInterruptActionForTimerUtil.getInstance().isCanSleepDay()) {
            try {
                // All three times parse onto the same epoch day, so only their differences count.
                DateFormat df = new SimpleDateFormat("HH:mm");
                Date nowTime = df.parse(android.text.format.DateFormat.format("HH:mm", System.currentTimeMillis()).toString());
                Date sleepTime = df.parse(PlayInterruptActionForTimerUtil.getInstance().getSleepDaySleepTime());
                Date riseTime = df.parse(PlayInterruptActionForTimerUtil.getInstance().getSleepDayRiseTime());

                if (nowTime.getTime() < riseTime.getTime()) {
                    // Before rise time the span is sleep minus now: now 07:00, sleep 12:00 gives
                    // 18,000,000 ms.
                    remainingTime = (int) (sleepTime.getTime() - nowTime.getTime());
                } else {
                    // Otherwise the sleep time counts from the next day: now 20:00, sleep 12:00
                    // gives 24 h - 20 h + 12 h = 16 h, or 57,600,000 ms.
                    remainingTime = (int) (24 * 60 * 60 * 1000 - nowTime.getTime() + sleepTime.getTime());
                }
                //针对定时弹窗解锁后10分钟弹窗时限处理
                if (interruptListener instanceof IVideoPolicyInterruptInterface) {
                        int temp = 10;
                        if (!PlayInterruptActionForTimerUtil.getInstance().isReducedSleepTimeOpened()) {
                            temp = 1;
                        }
                        // Integer division gives a window of 60,000 ms when reduced sleep time is
                        // on and 600,000 ms when it is off, less the time since
                        // TimingStopPlayPolicy's start time.
                        double time = (5 * 60 * 1000 * 2) / temp - (System.currentTimeMillis() - TimingStopPlayPolicy.getInstance().getStartTime());
                        if (remainingTime < 0 && time > 0) {
                            L.debugWithTag("TimingStopPlayPolicy", "定时弹窗解锁后的10分钟内不能弹禁看时间弹窗，剩余 " + (time / 1000) + "秒");
                            // remainingTime is negative here, so the max always yields time; a
                            // ten-minute window with 4 minutes elapsed gives 360,000 ms.
                            remainingTime = (int) Math.max(time, remainingTime + time);
                        }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            remainingTime = Integer.MAX_VALUE;
        }
        L.d("test","DaySleep time: " + remainingTime);
        return remainingTime;
    }

    @Override
    public void interrupt() {
        if (interruptListener != null) {
            L.d("test","DaySleep interrupt: ");
            interruptListener.policyInterrupt(2);
        }
    }

    public DaySleepTimePolicy(IBasePolicyInterrupt listener) {
        interruptListener = listener;
    }

}
