package com.ralbetec.android.account.base.bean;

/**
 * H5 登录二维码
 */
public class LoginH5QRCodeBean {
}
