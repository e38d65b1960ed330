package com.ralbetec.jalnoren.base.video.itfs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定义播放功能的可选的使用类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IVideoUsage {}
