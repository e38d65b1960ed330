package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

/**
 * 语音评测：评测录音的开始、回放与结束。Results are read by polling getSoundPath, since no
 * callback is declared.
 */
public interface ISoundEvaluationService extends IService {

    /**
     * 开始评测，录音存到 filePath
     */
    void start(String filePath);

    void cancel();

    boolean isHasRecordPermission();

    /**
     * 评测录音文件路径
     */
    String getSoundPath();

    /**
     * 停止回放评测录音
     */
    void stopPlayBack();

    /**
     * 回放评测录音
     */
    void playBack();

    void stop();

    void release();
}
