package com.ralbetec.android.business2.usercenter.base.interfaces;

/**
 * 华为服务
 */
public interface IHwUnion extends IService {

}
