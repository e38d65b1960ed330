package com.ralbetec.android.account.base.bean;

/**
 * 修改昵称的结果：昵称审核状态
 */
public class NicknameInfo {
    private int nickNameStatus;

    public int getNickNameStatus() {
        return nickNameStatus;
    }
}
