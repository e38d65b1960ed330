package com.ralbetec.android.business2.usercenter.base.interfaces;

/**
 * 小米服务
 */
public interface IMiUnion extends IService {

}
