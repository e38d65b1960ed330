package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

import org.json.JSONObject;

/**
 * 基础功能与信息获取接口
 */
public interface IBaseRouteService extends IService {

    /**
     * 页面跳转
     *
     * @param sourcePackage 源包名
     * @param sourcePage    源页面
     * @param jsonData      跳转携带的参数
     * @param type          跳转动画效果
     * @param targetPackage 目标模块包名
     * @param targetPage    目标Page
     */
    void jumpToPage(String sourcePackage, String sourcePage, JSONObject jsonData, String type, String targetPackage, String targetPage);

    /**
     * 页面跳转，带附加参数
     */
    void jumpToPageWithExtra(String sourcePackage, String sourcePage, JSONObject jsonData, String type, String targetPackage, String targetPage, String extra);

    /**
     * 获取当前的音量
     */
    float getVolume();

    /**
     * 判断第三方应用是否已安装
     *
     * @param packageName 第三方应用包名
     */
    boolean isInstalled(String packageName);

    /**
     * 是否是Debug模式
     */
    boolean isDebug();

    /**
     * 检查当前网络
     */
    boolean isNetworkAvailable();

    /**
     * 清空缓存
     */
    void clearCache();

    /**
     * 当前是否在前台
     */
    boolean isForeground();

    /**
     * 获取ua
     */
    String getUserAgent();

    /**
     * 通过key获取指定的值
     *
     * @param key 键
     * @return 值
     */
    String getProperty(String key);

    /**
     * @param source       源页面包名
     * @param nextEnterPkg 目标模块包名
     */
    void openScheme(String source, String nextEnterPkg,JSONObject jsonObject,String _preFix,String enterPkg,String jsonStr);


    /**
     * 更新配置
     */
    void refreshConfig();

    /**
     * 保存配置
     */
    void saveConfig(String key, String value);

    /**
     * 事件上报
     */
    void reportEvent(String entPage, String targetPage, String action, String prams, String eventType);

    /**
     * 获取字符串参数
     *
     * @return value
     */
    String getStringParam(String paramName);

    /**
     * 获取设备、机型信息
     *
     * @return value
     */
    String getDeviceInfo();


    /**
     * 获取应用的包名
     *
     * @return value
     */
    String getPackageName();

    /**
     * This is a separate lookup from getProperty and getStringParam. An implementation may answer
     * each from a different source, so callers should not treat them as interchangeable or expect
     * the same value for the same argument. The parameter is the lookup input, whatever its name
     * suggests.
     */
    String getMetaData(String value);

    /**
     * 获取当前的 Language
     *
     * @return Language
     */
    String getLanguage();

    /**
     * 权限申请
     *
     * @param permissions 权限集合
     */

    void requestPermissions(String[] permissions);

    /**
     * 一个统一的标准弹窗，用来展示Router的一些提示或需要用户二次确认的结果
     *
     * @param title   弹窗的标题--可为空
     * @param message 弹窗上展示的信息
     */
    void showDialog(String title, String message, String confirm, String cancel, String extra);
}
