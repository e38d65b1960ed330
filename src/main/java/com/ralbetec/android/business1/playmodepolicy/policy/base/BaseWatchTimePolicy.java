/*
 * Adapts the InterruptPolicy callbacks to watch-time limiting. enter starts tracking, setPriority
 * adds elapsed time to the stored total, and getPriority reports how much time is left.
 * isExclusive and interrupt pass the interrupt decision and action to the subclass, which also
 * supplies the stored watch time and the limit.
 */
package com.ralbetec.android.business1.playmodepolicy.policy.base;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IBasePolicyInterrupt;
import com.ralbetec.android.video.interfaces.InterruptPolicy;

/**
 * 观看时长限制基础子类
 */
public abstract class BaseWatchTimePolicy implements InterruptPolicy {

    protected abstract void onWatchTimeStart();

    protected abstract boolean canInterrupt();

    protected abstract void doInterrupt();

    protected abstract void notifyWatchTime(int newWatchTime);

    protected abstract int getMaxWatchTime();

    protected abstract int getCurrentWatchTime2();

    /**
     * 监听类
     */
    protected IBasePolicyInterrupt policyInterrupt;
    /**
     * 剩余观看时长
     */
    private int remainingWatchTime = 30 * 60 * 1000; // ms

    /**
     * 构造方法
     * @param policyInterrupt 监听类实例
     */
    public BaseWatchTimePolicy(IBasePolicyInterrupt policyInterrupt) {
        this.policyInterrupt = policyInterrupt;
    }

    @Override
    public void enter() {
        onWatchTimeStart();
    }

    @Override
    public void setPriority(int poppingUpWatchTime) {
        // Adds the elapsed amount to the stored total. The total is saved only while it stays
        // within the limit, but remainingWatchTime is updated anyway and can go negative: 20 min
        // watched plus 15 min with a 30 min limit gives 35, so nothing is saved and the remainder
        // is -5 min.
        int timeNew = getCurrentWatchTime2() + poppingUpWatchTime;
        L.d("test", "player watch onPause = " + poppingUpWatchTime + "-" + timeNew + "_" + getCurrentWatchTime2() + "_" + getMaxWatchTime());
        if (timeNew <= getMaxWatchTime()) {
            notifyWatchTime(timeNew);
        }
        remainingWatchTime = getMaxWatchTime() - timeNew;
    }

    @Override
    public boolean isExclusive() {
        return canInterrupt();
    }

    @Override
    public int getPriority() {
        // With no listener or a limit of 0, Integer.MAX_VALUE is reported, so the time never runs
        // out.
        if (policyInterrupt == null || getMaxWatchTime() == 0) {
            remainingWatchTime = Integer.MAX_VALUE;
        } else {
            int watchTime = getCurrentWatchTime2();
            remainingWatchTime =  (getMaxWatchTime() - watchTime);
            L.d("test", "当前已观看时长:" + watchTime);
        }
        L.d("test", "剩余观看时长 " + remainingWatchTime);
        return remainingWatchTime;
    }

    @Override
    public void interrupt() {
        doInterrupt();
    }
}
