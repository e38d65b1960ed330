package com.ralbetec.android.business2.usercenter.base.interfaces;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnCommonCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnLoginCallback;

/**
 * 用户登陆相关接口
 *
 */
public interface IAccount extends IService {
    /**
     * 登录
     *
     * @see OnLoginCallback
     */
    void login(OnLoginCallback clb);

    /**
     * 退出登录
     * @param clb
     */
    void logout(OnCommonCallback clb);
    /**
     * 获取用户信息
     *
     * @return 用户信息
     * @see UserBean
     */
    UserBean getUserInfo();

    /**
     * 更新账号信息
     */
    void updateUserInfo(UserBean userInfo);

    /**
     * 判断是否已登录
     */
    boolean isLogin();

    // 刷新登录信息
    void refreshLogin(OnLoginCallback clb);
}
