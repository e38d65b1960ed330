package com.ralbetec.android.game.adapter.business;

/**
 * A step of a game's guide: the two points of the pointer, the target point and the target size.
 */
class StepInfoBean {
    private long X1;
    private long Y1;
    private long X2;
    private long Y2;
    private long X;
    private long Y;
    private long width;
    private long height;

    StepInfoBean(long x1, long y1, long x2, long y2, long x, long y, long width, long height) {
        this.X1 = x1;
        this.Y1 = y1;
        this.X2 = x2;
        this.Y2 = y2;
        this.X = x;
        this.Y = y;
        this.width = width;
        this.height = height;
    }
}
