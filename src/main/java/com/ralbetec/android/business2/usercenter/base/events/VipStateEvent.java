package com.ralbetec.android.business2.usercenter.base.events;

/**
 * VIP状态变更事件。type：1 仅VIP状态变化，2 仅有效性变化，3 两者都变化，0 未变化
 */
public class VipStateEvent {
    private final boolean changed;
    private final int type;

    public VipStateEvent(boolean changed) {
        this(changed, 0);
    }

    public VipStateEvent(boolean changed, int type) {
        this.changed = changed;
        this.type = type;
    }

    public boolean isChanged() {
        return changed;
    }

    public int getType() {
        return type;
    }
}
