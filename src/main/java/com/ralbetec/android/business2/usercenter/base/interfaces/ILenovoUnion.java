package com.ralbetec.android.business2.usercenter.base.interfaces;

/**
 * 联想服务
 */
public interface ILenovoUnion extends IService {

}
