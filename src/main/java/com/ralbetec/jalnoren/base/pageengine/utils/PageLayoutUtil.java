package com.ralbetec.jalnoren.base.pageengine.utils;

/**
 * 描述：页面布局工具类
 */
public class PageLayoutUtil {

}
