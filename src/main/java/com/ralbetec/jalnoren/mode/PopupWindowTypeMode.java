package com.ralbetec.jalnoren.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  弹框类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PopupWindowTypeMode {
}
