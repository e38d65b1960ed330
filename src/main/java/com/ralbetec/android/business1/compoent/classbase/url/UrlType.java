package com.ralbetec.android.business1.compoent.classbase.url;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @describe 网址类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UrlType {
}
