package com.ralbetec.jalnoren.core.service.constant;

/**
 * <p>观看时间的接口统计</p>
 * <br/>
 */
public class WatchTimeConstant {
}
