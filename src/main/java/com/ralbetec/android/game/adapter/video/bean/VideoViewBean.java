package com.ralbetec.android.game.adapter.video.bean;

/**
 * Where a game places its video (edges in px) and whether it is above the game.
 */
public class VideoViewBean implements Cloneable {
    private double left;
    private double top;
    private double right;
    private double bottom;
    private boolean aboveGame;

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public double getBottom() {
        return bottom;
    }

    public boolean isAboveGame() {
        return aboveGame;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
