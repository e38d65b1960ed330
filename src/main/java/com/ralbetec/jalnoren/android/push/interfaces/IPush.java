/*
 * Turn-off and turn-on calls that the vendor push interfaces extend.
 */
package com.ralbetec.jalnoren.android.push.interfaces;

public interface IPush {
    /**
     * 关闭推送
     */
    void turnOffPush();

    /**
     * 打开推送
     */
    void turnOnPush();
}
