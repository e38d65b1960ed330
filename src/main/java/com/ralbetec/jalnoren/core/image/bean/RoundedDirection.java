package com.ralbetec.jalnoren.core.image.bean;

/**
 * 圆角方向：哪几个角需要圆角
 */
public class RoundedDirection {

    public final boolean leftTop;
    public final boolean rightTop;
    public final boolean leftBottom;
    public final boolean rightBottom;

    public RoundedDirection(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }
}
