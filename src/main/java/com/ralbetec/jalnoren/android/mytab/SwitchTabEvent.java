package com.ralbetec.jalnoren.android.mytab;

/**
 * Posted when the tab that shows an offline list is tapped again; the list then scrolls back to
 * its top (outside edit mode).
 */
public class SwitchTabEvent {
    public static final int TYPE_CLICK = 1;

    private final int type;

    public SwitchTabEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
