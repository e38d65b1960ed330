package com.ralbetec.android.base.module;

/**
 * 隐私模块接口
 */
public interface IPrivacy {
}
