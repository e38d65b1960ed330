package com.ralbetec.android.account.base.interfaces;

/**
 * 账户中心对外接口
 */
public interface IAccountPersonal {
}
