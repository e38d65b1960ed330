package com.ralbetec.android.ad.manager;

import android.content.Context;

import androidx.annotation.Keep;

import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.mvp.AdContract;

/**
 * 广告公司接口
 */
@Keep
public interface AdManagerInterface {
    /**
     * 广告初始化
     */
    void init(Context context, AdContract presenter, AdParamBean adParamBean);

    /**
     * 加载其它广告
     */
    void loadExtend();

    /**
     * 暂停
     */
    void pause();

    /**
     * 恢复
     */
    void resume();

    /**
     * 释放音视频资源
     */
    void releaseAudio();

    /**
     * 释放所有资源
     */
    void release();

    /**
     * 展示广告
     */
    void showRewardAd();

    /**
     * 预加载激励广告是否有效
     */
    boolean isExpired(Object object);

    /**
     * 激励视频关闭方法
     */
    void close();
}
