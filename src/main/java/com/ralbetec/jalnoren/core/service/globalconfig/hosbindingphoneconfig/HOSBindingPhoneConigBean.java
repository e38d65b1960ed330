package com.ralbetec.jalnoren.core.service.globalconfig.hosbindingphoneconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * description：华为pkg概览获取绑定手机号
 */
public class HOSBindingPhoneConigBean extends BaseModel {
}
