package com.ralbetec.android.account.base.bean;

/**
 * 登录二维码
 */
public class LoginQRCodeBean {
}
