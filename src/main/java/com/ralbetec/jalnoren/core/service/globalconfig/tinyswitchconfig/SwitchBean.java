package com.ralbetec.jalnoren.core.service.globalconfig.tinyswitchconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 一个功能开关的配置项（开关类配置共用此类型，目前没有代码读取其中的字段）
 */
public class SwitchBean extends BaseModel {
}
