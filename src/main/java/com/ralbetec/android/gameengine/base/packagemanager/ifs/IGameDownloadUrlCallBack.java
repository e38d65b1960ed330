package com.ralbetec.android.gameengine.base.packagemanager.ifs;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameDownloadUrlBean;

/**
 * 换取游戏下载地址的回调
 */
public interface IGameDownloadUrlCallBack {

    /**
     * 请求成功
     *
     * @param url      请求地址
     * @param duration 请求耗时（毫秒）
     */
    void onRequestSuccess(String url, long duration);

    /**
     * 请求失败
     *
     * @param url  请求地址
     * @param code 错误码
     * @param msg  错误信息
     */
    void onRequestFailed(String url, String code, String msg);

    /**
     * 下载地址结果，获取失败时为 null
     */
    void onDownloadUrlResult(GameDownloadUrlBean downloadUrlBean);
}
