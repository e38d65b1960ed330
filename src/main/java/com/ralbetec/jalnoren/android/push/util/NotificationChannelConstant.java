package com.ralbetec.jalnoren.android.push.util;

/**
 * 通知频道常量
 */
public class NotificationChannelConstant {
}
