package com.ralbetec.jalnoren.android.push.provider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralbetec.jalnoren.android.push.bean.PushPopupBean;
import com.ralbetec.jalnoren.android.push.callback.PushCallback;

@Keep
public interface IPushProvider extends IProvider {
    /**
     * 携带参数数据跳转到指定activity
     *
     * @param router 要跳转到的router的path
     */
    void go2RoutePage(String router);

    /**
     * 前往的应用详情页面并处理跳转来源
     *
     * @param appModel        数据内容 AppModel
     */
    void go2AppDetail(String appModel, boolean isFromPush, boolean isInsetadAlbum, boolean isHotInsert,
                      int screenWFlag, boolean isSkipWidget);

    /**
     * 前往应用下载
     */
    void go2AppDownload(boolean isSoftUpdate, PushCallback callback, Activity activity, int app_type,
                        String package_name, int version_code,
                        String url, String app_url, int product_id, String app_name
            , String app_description, String app_icon, int pullActivity, String activity_id,
                        String inner_json_detail, boolean showProgress, String bussiness_product_id, boolean isTopStack);

    /**
     * 前往的H5页面
     *
     * @param url         内容
     * @param isPush      推送进入
     * @param isActivity  是否关闭当前activity
     * @param isTopStack  是否置于栈顶
     */
    void go2InnerWeb(String url, boolean isPush, boolean isActivity, boolean isTopStack);

    /**
     * 推送日志
     *
     * @param msg 日志内容
     */
    void onPushClick(String msg);

    /**
     * 是否显示日志
     */
    boolean iSShowLog();

    /**
     * 跳转App store以及系统url
     *
     * @param url url网址
     */
    void go2OutWeb(String url);

    /**
     * 处理通知栏点击软件升级需要跳转自己的软件升级给对应条件的用户
     *
     * @param activity 指定现场
     * @param appModel 传入app的包名
     */
    void go2Course(Activity activity, String appModel, boolean isOnlySilentUpdate, boolean isFinish);

    /**
     * 执行推送后台按钮展示上报
     *
     */
    void doPushClickReportOwnServer(int push_source, int push_model);

    /**
     * 前往软件下载弹窗提示已安装 打开直接查询数据库内容
     *
     * @param type           应用场景，点击通知栏/通知栏弹框/推送打开
     * @param appModel       普通更新 传包名 静默更新 获得model模型
     * @param isBlackList    是否需要走屏蔽逻辑
     * @param isDit          是否需要测试环境逻辑
     * @param isSilentUpdate 是否静默下载
     */
    void go2DownloadBySystem(Context mContext, String appModel, PushCallback callback,
                             boolean isBlackList, boolean isDit,
                             boolean isSilentUpdate, String package_name, String version_code, String url, int type);

    /**
     * 自己下载静默更新，并做软件下载更新逻辑处理
     *
     * @param model 数据内容 data数据
     */
    void go2DownloadByOwn(Context mContext, String model, PushCallback callback);

    /**
     * 判断当前“渠道”点击的推送中是否携带作弊渠道
     *
     * @param context     当前上下文
     * @param channel     当前渠道
     * @param isFromPush  是否来自推送
     * @param mobPushChid 当前携带参数
     */
    boolean isCheatingChannelAndTurn(Context context, String channel, boolean isFromPush, String mobPushChid);

    /**
     * 该渠道是否走前台推送通知的检测
     *
     * @return true-注册，false不注册
     */
    boolean hasForegroundNotification();

    /**
     * 该渠道是否走后台静默后缀渠道的检测
     *
     * @return true-走，false不走
     */
    boolean hasBackgroundFilter();

    /**
     * 该渠道是否走前台推送忽略显示的检测
     *
     * @return true-走，false不走
     */
    boolean hasForegroundIgnore();

    /**
     * 推送是否过滤再前台 activity操作
     *
     * @return true-注册，false不注册
     */
    boolean isFilterOnForegroundActivity();

    /**
     * 当前前台界面推送是否显示
     *
     * @return true显示 false不显示
     */
    boolean isForegroundNotificationActivity();

    /**
     * 当前界面是否隐藏虚拟按键，一般只有欢迎页需要
     *
     * @return true有虚拟按键 false压根没有虚拟按键
     */
    boolean isHiddenVirtualKey();



    /**
     * 在前台收到通知，满足展示条件时触发调用
     *
     * @param mModel api下发信息类
     */
    void onPushNotificationShow(final PushPopupBean mModel);

    /**
     * 用户点击弹框时触发调用，在PopupActivity中调用
     *
     * @param mModel api下发信息类
     */
    void onPushFromNotificationClick(final PushPopupBean mModel);

    /**
     * 跳转到推荐
     *
     * @param mModel api下发信息类
     */
    void onRecommend(final PushPopupBean mModel);

    /**
     * 前往Target评论页面
     */
    void targetComment();

    /**
     * 获取渠道号
     *
     * @return 获取渠道号
     */
    String getChCode();

    /**
     * 当前界面是否隐私条例界面
     *
     * @return true 隐私界面 false 不是在当前隐私界面
     */
    boolean isPrivacyRightsShowing();

    /**
     * 获取产品标识，用于上报服务器
     *
     * @return 业务ID
     */
    int getBusinessProductId();

    /**
     * 当前主页面是否存在
     */
    boolean isMainActivityExist();

    /**
     * 当前视频是否在播放视频中使用
     * 游戏动效使用
     */
    boolean isVideoPlaying();

    /**
     * 判断当前缓存的推送是否需要显示通知
     *
     */
    boolean isCachePopShowNotification();

    /**
     * 打开歌曲
     *
     */
    void go2Audio(int lastAlbumId, int lastAudioId, long lastPosition, boolean isPlay, boolean showLoadingUI,
                  boolean isFinish);

    /**
     * 播放歌曲
     *
     */
    void go2Play(int albumId, int audioId, long startPosition, int tabIndex, boolean needCancelBackgroundMusic,
                 boolean showLoadingUI, boolean isFinish, String cover);

    /**
     * 前往启动页
     */
    void go2SplashActivity(boolean isFromPush, boolean isFinish);

    /**
     * 前往的百川动态页面
     *
     * @param appId    百川需要的信息
     * @param extra    附加信息
     * @param appName  名称
     */
    void openBceAppInfo(final String appId, String extra, String appName, String showStatus);

    /**
     * 处理幼儿英语课程
     */
    void onBabyEnglishCourse(PushPopupBean push_model_param);

    /**
     * 处理扩展Action
     *
     * @param push_model_param push model
     */
    void onBussionCustomAction(PushPopupBean push_model_param);

    /**
     * 当前是否在专门的页面上播放音乐
     * 游戏动效使用
     */
    boolean isAudioPlaying();

    /**
     * 打开BabyMiniProgram
     */
    void openBabyMiniProgram(String id, String path, String title, String url, boolean isDownload);

    /**
     * 请求上报
     */
    void requestToReport();
}
