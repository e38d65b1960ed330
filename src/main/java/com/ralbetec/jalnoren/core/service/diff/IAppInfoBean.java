package com.ralbetec.jalnoren.core.service.diff;

/**
 * <p>项目的配置</p>
 * <br/>
 */
public interface IAppInfoBean {
}
