package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

/**
 * 用户登录信息获取接口
 */
public interface IAccountRouteService extends IService {

    /**
     * Is account bound boolean.
     *
     * @return the boolean
     */
    boolean isAccountBound();

    /**
     * Gets account id.
     *
     * @return the account id
     */
    String getAccountId();

    /**
     * 设置免登录
     * @param isAutoLogin true 允许免登录
     */
    void setAutoLogin(boolean isAutoLogin);

    /**
     * 判断用户是否已登录
     * @return 是否登录
     */
    boolean isLogin();

    /**
     * 是否已经实名
     * @return 是否实名
     */
    boolean isVerified();

    /**
     * 登出
     */
    void logout();

    /**
     * Unlike logout, this returns a boolean result to the caller.
     */
    boolean toMemberCenter(String param);
}
