package com.ralbetec.jalnoren.base.pageengine.event;

/**
 * 路由处理事件
 */

public class RouterEvent {

}
