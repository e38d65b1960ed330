package com.ralbetec.android.video.interfaces;

import android.content.Context;

/**
 * 来电监听
 */
public interface ITelephoneCallControl {

    void register(Context context, IVideoPlayCallback videoPlayCallback);

    void unregister(Context context);
}
