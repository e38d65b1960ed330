package com.ralbetec.jalnoren.base.widget;

/**
 * An indicator drawn under the selected tab of TopCustomIndicatorTabLayout; the layout hands it
 * its colour and height.
 */
public interface AnimatedIndicatorInterface {
    void setIndicatorColor(int color);

    void setIndicatorHeight(int height);
}
