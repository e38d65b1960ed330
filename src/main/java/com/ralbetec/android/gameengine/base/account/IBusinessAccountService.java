package com.ralbetec.android.gameengine.base.account;

/**
 * Desc: 引擎使用的业务方账号服务
 */
public interface IBusinessAccountService {

    /**
     * 是否已登录
     */
    boolean isLogin();

    /**
     * 打开登录页
     *
     * @param processName  发起登录的游戏进程名（如 package_game0）
     * @param from         来源
     * @param callActivity 发起登录的页面类名
     * @param requestCode  登录页返回时的请求码
     */
    void login(String processName, String from, String callActivity, int requestCode);
}
