package com.ralbetec.jalnoren.core.service.parentchek.interfaces;

/**
 * @desc 弹窗弹出事件监听
 */
public interface IParentCheckShowListener {
}
