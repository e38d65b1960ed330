package com.ralbetec.jalnoren.android.push.message;

/**
 * 消息分发者
 */
public class MessageDispatcher {
}
