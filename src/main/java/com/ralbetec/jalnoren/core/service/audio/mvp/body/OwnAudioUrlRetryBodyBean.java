/*
 * Request body holding an audio ID, retry count and source type, set only through the constructor;
 * no accessors are defined.
 */
package com.ralbetec.jalnoren.core.service.audio.mvp.body;

import com.ralbetec.android.mvp.BaseModel;

public class OwnAudioUrlRetryBodyBean extends BaseModel {
    private int AudioID; // 音频ID
    private int RetryCount; // 音频重试次数
    private int SourceType; //来源操作类型

    public OwnAudioUrlRetryBodyBean(int AudioID, int RetryCount, int SourceType) {
        this.AudioID = AudioID;
        this.RetryCount = RetryCount;
        this.SourceType = SourceType;
    }
}
