/*
 * Carries a speed value; setSpeed returns the same instance so calls can be chained.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.part;

public class NetworkEvent {
    private Double speed;

    public NetworkEvent setSpeed(Double speed) {
        this.speed = speed;
        return this;
    }
}
