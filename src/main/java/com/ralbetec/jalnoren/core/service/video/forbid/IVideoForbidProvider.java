/*
 * Empty ARouter provider interface; it adds no methods to IProvider.
 */
package com.ralbetec.jalnoren.core.service.video.forbid;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IVideoForbidProvider extends IProvider{

}
