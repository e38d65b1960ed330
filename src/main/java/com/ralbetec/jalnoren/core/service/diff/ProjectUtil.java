package com.ralbetec.jalnoren.core.service.diff;

/**
 * <p>描述：判断项目</p>
 * <br/>
 */
public class ProjectUtil {
}
