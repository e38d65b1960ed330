package com.ralbetec.android.video.interfaces;

import android.content.Context;

/**
 * 网络状态监听
 */
public interface INetControl {

    void register(Context context, IVideoPlayCallback videoPlayCallback);

    void unregister();

    void setOnConnectStateChangedListener(OnConnectStateChangedListener listener);
}
