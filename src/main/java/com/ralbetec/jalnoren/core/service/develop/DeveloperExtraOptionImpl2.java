package com.ralbetec.jalnoren.core.service.develop;

import com.ralbetec.android.develop.util.DeveloperExtraOptionImpl;

/**
 * <p>
 * 开发自定义数据
 */
public class DeveloperExtraOptionImpl2 extends DeveloperExtraOptionImpl {
}
