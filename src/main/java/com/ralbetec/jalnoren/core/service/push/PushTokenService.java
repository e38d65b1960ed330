/*
 * Declares an ARouter provider type with no methods of its own.
 */
package com.ralbetec.jalnoren.core.service.push;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PushTokenService extends IProvider {

}
