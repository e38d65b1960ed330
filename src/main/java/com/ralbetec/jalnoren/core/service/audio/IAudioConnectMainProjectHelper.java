/*
 * ARouter provider interface exposing a single boolean connection check.
 */
package com.ralbetec.jalnoren.core.service.audio;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAudioConnectMainProjectHelper extends IProvider {
    boolean isConnected();

}
