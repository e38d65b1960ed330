package com.ralbetec.jalnoren.core.service.parentchek.interfaces;

/**
 * @desc 家长检查callback
 */

public interface ParentCheckInterface {
}
