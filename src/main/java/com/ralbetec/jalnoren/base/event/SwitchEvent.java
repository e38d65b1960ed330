/*
 * Event carrying an integer switch state; the no-argument constructor leaves it at 0, while the
 * mutable static defaultSwitch starts at 2.
 */
package com.ralbetec.jalnoren.base.event;

public class SwitchEvent {
    private int switchState;
    public static int defaultSwitch = 2;

    public SwitchEvent() {
    }

    public SwitchEvent(int switchState) {
        this.switchState = switchState;
    }


    public int getSwitchState() {
        return switchState;
    }
}
