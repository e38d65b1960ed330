package com.ralbetec.android.engine.bean;

import androidx.annotation.Keep;

/**
 * 价格信息
 */
@Keep
public class PriceInfoBean {


}
