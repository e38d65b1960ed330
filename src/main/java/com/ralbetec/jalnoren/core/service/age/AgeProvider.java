/*
 * Empty service interface extending ARouter's IProvider, so it can serve only as a routing lookup
 * type.
 */
package com.ralbetec.jalnoren.core.service.age;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AgeProvider extends IProvider {
}
