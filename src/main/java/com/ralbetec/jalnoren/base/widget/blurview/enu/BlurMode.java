package com.ralbetec.jalnoren.base.widget.blurview.enu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 高斯模糊参数
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BlurMode {
}
