package com.ralbetec.android.business2.usercenter.base.interfaces;

/**
 * 闪验一键登录/认证服务
 */
public interface IShanYan extends IService {

}
