package com.ralbetec.android.game.adapter.business;

/**
 * The user a game is told about, as JSON.
 */
class UserInfoBean {
    private int userId;
    private String nickName;
    private int vipLevel;
    private int countryNum;
    private String icon;
    private int diamond;

    UserInfoBean(int userId, String nickName, int vipLevel, int countryNum, String icon, int diamond) {
        this.userId = userId;
        this.nickName = nickName;
        this.vipLevel = vipLevel;
        this.countryNum = countryNum;
        this.icon = icon;
        this.diamond = diamond;
    }
}
