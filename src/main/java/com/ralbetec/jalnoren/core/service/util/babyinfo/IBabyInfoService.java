package com.ralbetec.jalnoren.core.service.util.babyinfo;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @描述:BabyInfo服务
 */
public interface IBabyInfoService extends IProvider {

}
