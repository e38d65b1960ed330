package com.ralbetec.jalnoren.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放错误提示状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlayErrorTipsTypeMode {

}
