package com.ralbetec.jalnoren.core.service.parentchek.interfaces;

/**
 * @desc 页面获取焦点改变的监听
 */
public interface IWindowFocusChangeListener {
}
