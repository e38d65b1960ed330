package com.ralbetec.jalnoren.core.service.diff;

/**
 * <p>项目差异性的基类</p>
 * <br/>
 */
public abstract class AppDiffBase {
}
