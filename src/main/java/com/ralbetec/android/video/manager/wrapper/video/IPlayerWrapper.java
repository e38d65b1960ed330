package com.ralbetec.android.video.manager.wrapper.video;

import com.ralbetec.android.video.interfaces.IPlayControl;
import com.ralbetec.android.video.interfaces.OnConnectStateChangedListener;

/**
 * 播放器门面
 */
public interface IPlayerWrapper extends IPlayControl {

    void setOnConnectStateChangedListener(OnConnectStateChangedListener listener);
}
