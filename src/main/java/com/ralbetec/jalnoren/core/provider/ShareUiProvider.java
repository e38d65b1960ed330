/*
 * ARouter provider interface, empty apart from extending IProvider.
 */
package com.ralbetec.jalnoren.core.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShareUiProvider extends IProvider {

}
