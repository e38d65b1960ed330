package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

import org.json.JSONObject;

/**
 * 基础功能与信息获取接口
 */
public interface IBaseRouteService extends IService {

    /**
     * 是否是首次安装（未升级过）
     */
    boolean isFirstInstall();

    /**
     * 跳转到应用权限设置页
     */
    void jumpToPermissionPage();

    /**
     * 获取SD卡根路径
     */
    String getSDCardPath();

    /**
     * 获取屏幕尺寸（英寸）
     */
    float getScreenSizeOfDevice();

    /**
     * 按类型获取服务器地址
     *
     * @param type 地址类型
     */
    String getBaseUrl(String type);

    /**
     * 是否是Debug模式
     */
    boolean isDebug();

    /**
     * 是否已获得权限
     *
     * @param permissionName 权限名
     */
    boolean hasPermission(String permissionName);

    /**
     * 获取当前的 Language
     */
    String getLanguage();

    /**
     * 获取设备、机型信息
     */
    String getDeviceInfo();

    /**
     * 按类型获取游戏补丁路径
     *
     * @param type 引擎类型
     */
    String getGamePatchPath(String type);

    /**
     * 退出游戏
     */
    void exit();

    /**
     * 获取应用的包名
     */
    String getPackageName();

    /**
     * 保存键值
     */
    void setSharedPreferences(String key, String value);

    /**
     * 读取键值
     */
    String getSharedPreferences(String key);

    /**
     * 权限申请
     *
     * @param permissions 权限集合
     */
    void requestPermissions(String[] permissions);

    /**
     * GET请求，结果按平台格式回调给游戏
     *
     * @param platform   调用平台
     * @param headers    请求头（JSON）
     * @param methodName 回调方法名
     * @param methodKey  回调键
     */
    void doGetRequest(String platform, String url, String headers, String methodName, String methodKey);

    /**
     * GET请求，结果按回调类型与回调名回调给游戏
     */
    void doGetRequestV2(String platform, String url, String headers, String callbackType, String callback);

    /**
     * POST请求，结果按平台格式回调给游戏
     */
    void doPostRequest(String platform, String url, JSONObject params, String headers, String methodName, String methodKey);

    /**
     * POST请求，结果按回调类型与回调名回调给游戏
     */
    void doPostRequestV2(String platform, String url, JSONObject params, String headers, String callbackType, String callback);

    /**
     * 上传文件
     *
     * @param params    表单参数，文件放在 "file" 下
     * @param mediaType 文件类型
     */
    void uploadFile(String platform, String url, JSONObject params, String headers, String mediaType, String callbackName, String callbackKey);

    /**
     * 是否是国际版应用
     */
    boolean isInternationalApp();
}
