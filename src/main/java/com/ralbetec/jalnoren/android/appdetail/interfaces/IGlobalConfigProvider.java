/*
 * Empty routing-provider interface; it adds no members to IProvider.
 */
package com.ralbetec.jalnoren.android.appdetail.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IGlobalConfigProvider extends IProvider {

}
