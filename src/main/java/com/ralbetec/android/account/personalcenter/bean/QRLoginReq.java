package com.ralbetec.android.account.personalcenter.bean;

/**
 * 查询扫码登录结果的请求体
 */
public class QRLoginReq {
    //二维码ID
    private String ID;

    public void setID(String ID) {
        this.ID = ID;
    }
}
