package com.ralbetec.android.game.adapter.voiceevaluation;

import com.ralbetec.jalnoren.game.ServiceChannel;

/**
 * Describe: 语音评测接口
 * 类名: IVoiceEvaluation
 **/
public interface IVoiceEvaluation {


    /**
     * 设置服务通道（自定义服务逻辑）
     *
     * @param serviceChannel
     */
    void setServiceChannel(ServiceChannel serviceChannel);

    /**
     * 开始语音评测
     *
     * @param text
     * @param language 发音语言
     * @param mRequestId 路由标识（用来区分一个语音评测请求）
     */
    void startWordEval(String text,String language,String mRequestId);

    /**
     * 停止语音评测
     */
    void stopWordEval();

    /**
     * 销毁相关资源;
     */
    void onDestroy();
}
