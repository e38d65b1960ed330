/*
 * A marker interface that extends ARouter's IProvider and adds no methods of its own.
 */
package com.ralbetec.android.business1.compoent.classbase.config;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IConfigBase extends IProvider {
}
