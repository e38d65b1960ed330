/*
 * Marker interface that adds nothing to ARouter's IProvider.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.huaweiscence;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IHuaweiAwarenessService extends IProvider {
}
