package com.ralbetec.jalnoren.core.service.apk;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @Description: 通道辅助类
 */
public interface IChannelHelperProvider extends IProvider {
}
