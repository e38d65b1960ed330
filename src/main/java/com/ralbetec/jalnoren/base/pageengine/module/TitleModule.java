package com.ralbetec.jalnoren.base.pageengine.module;

/**
 * 描述：标题处理
 *
 */
public class TitleModule {
}
