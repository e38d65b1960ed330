package com.ralbetec.jalnoren.core.service.componentbase;

/**
 * 公用的模块的总控制类
 * <br/>
 */
public abstract class ComponentBase {
}
