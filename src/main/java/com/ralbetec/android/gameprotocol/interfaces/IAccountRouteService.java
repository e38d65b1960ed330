package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

/**
 * 用户登录信息获取接口
 */
public interface IAccountRouteService extends IService {

    /**
     * 是否是会员
     *
     * @return 是否是会员
     */
    boolean isMember();

    /**
     * Gets account id.
     *
     * @return the account id
     */
    String getAccountId();

    /**
     * 设置是否在等待登录结果
     * @param isWaitingLogin true 已打开登录界面，等待登录回调
     */
    void setWaitingLogin(boolean isWaitingLogin);

    /**
     * 判断用户是否已登录
     * @return 是否登录
     */
    boolean isLogin();

    /**
     * 是否在等待登录结果
     * @return 是否等待登录
     */
    boolean isWaitingLogin();

    /**
     * 显示登录界面
     */
    void showLogin();

    /**
     * Unlike showLogin, this returns a boolean result to the caller.
     */
    boolean toMemberCenter(String param);
}
