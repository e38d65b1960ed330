/*
 * Holds values for animating a video view: start and end points, size, alpha, scale, translation
 * and rotation. Every field starts at 0. Position and size have getters and setters, while alpha
 * and scaleX can only be set.
 */
package com.ralbetec.jalnoren.android.videoplay.bean;

public class VideoViewAnimationParams {

    /**
     * At 0, alpha is fully transparent on Android's View alpha scale of 0 to 1.
     */
    private float alpha = 0;

    /**
     * startX and startY pair with endX and endY as the movement's endpoints; all four are ints,
     * unlike the float scale and translation fields.
     */
    private int startX = 0;
    private int startY = 0;
    private int width = 0;
    private int height = 0;
    private int endX = 0;
    private int endY = 0;
    private float scaleX = 0;
    private float scaleY = 0;
    private float translationX = 0;
    private float translationY = 0;
    private float rotation = 0;


    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getStartY() {
        return startY;
    }

    public int getStartX() {
        return startX;
    }

    public int getEndY() {
        return endY;
    }

    public int getEndX() {
        return endX;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    /**
     * There is no matching getter, so a value set here stays inside this object.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
