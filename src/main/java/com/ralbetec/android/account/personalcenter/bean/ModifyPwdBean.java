package com.ralbetec.android.account.personalcenter.bean;

/**
 * 修改密码的结果：新的登录签名
 */
public class ModifyPwdBean {
    private String loginSignature;

    public String getLoginSignature() {
        return loginSignature;
    }
}
