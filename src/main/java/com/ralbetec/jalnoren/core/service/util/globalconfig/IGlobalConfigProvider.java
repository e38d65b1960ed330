/*
 * ARouter IProvider service interface that adds no methods of its own.
 */
package com.ralbetec.jalnoren.core.service.util.globalconfig;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IGlobalConfigProvider extends IProvider {

}
