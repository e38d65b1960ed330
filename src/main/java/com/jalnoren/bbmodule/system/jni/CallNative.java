/*
 * Bridges Java and the C++ game layer, whose native static methods are implemented in C++. The
 * three callback wrappers do not call their native method on the caller's thread. They wrap it in
 * a Runnable and post it to the Cocos2d-x GL thread through Cocos2dxHelper.runOnGLThread. Every
 * other native method here is called directly, so the caller must already be on a thread the C++
 * side accepts.
 */
package com.jalnoren.bbmodule.system.jni;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 类描述：与C++交互的原生接口
 */
public class CallNative {
    /**
     * Returns at once; the notification reaches C++ later, once the GL thread runs the queued
     * Runnable. The parameters are final so the anonymous Runnable can capture them.
     */
    public static void cocos2dCallback(final String name){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                postNotification(name);
            }
        });
    }
    /**
     * Same deferral as the single-name form, carrying a key and value through to
     * postNotificationWithKeyAndValue.
     */
    public static void cocos2dCallback(final String name, final String key, final String value){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                postNotificationWithKeyAndValue(name,key,value);
            }
        });
    }
    /**
     * Posts a name and value to the GL thread, where postNotificationWithValue delivers them.
     */
    public static void commonCallback(final String name, final String value){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                postNotificationWithValue(name,value);
            }
        });
    }

    /**
     * 向C++发出Key-Value回调
     */
    public native static void postNotificationWithKeyAndValue(String name, String key, String value);
    /**
     * Value-only notification, normally reached through commonCallback so that it runs on the GL
     * thread.
     */
    public native static void postNotificationWithValue(String name, String value);

    /**
     * 向C++发出回调
     */
    public native static void postNotification(String name);
    public native static void wonderlandDlCallBack(int status);

    /**
     * Android推送给C++的AudioFoucus事件（获取焦点）
     */
    public native static void audioFocus();

    /**
     * Android推送给C++的AudioFoucus事件（失去焦点）
     */
    public native static void audioUnFocus();

    public native static void setGlobalFromOtherApp();

    /**
     * 通知C++游戏暂停
     */
    public native static void gamePause();

    /**
     * 通知C++游戏恢复
     */
    public native static void gameResume();

    /**
     * 设置C++端的UserDefault键值
     */
    public native static void setUserDefault(String key, String value);
    public native static void setUserDefaultWithoutVertify(String key, String value);

    /**
     * 通知C++游戏退出
     */
    public native static void gameExit();
}
