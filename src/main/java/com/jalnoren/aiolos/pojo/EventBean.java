/*
 * Holds one event's ids, codes, type, arguments, extra and value, with defaults and length limits
 * applied in its accessors. The getters for the session id, both codes and both arguments replace
 * a null or empty value with a default and write it back into the field, so reading them changes
 * state. The argument setters cut values to the length in ConfigConstants' config, where -1 means
 * no limit. getMd5Arg joins four raw fields.
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import com.jalnoren.aiolos.core.ConfigConstants;
import com.jalnoren.aiolos.log.AiolosLogger;

/**
 * 事件应用属性
 */
public class EventBean {
 	private String eventid;
	private String eventSessionid;// 日志会话id
	private String appversion;// app版本
	private String eventCode1;
	private String eventCode2;
	private String eventType;// 事件类型
	private String eventArg1;// 扩展字段1
	private String eventArg2;// 扩展字段2
	private String eventExtra;
	private String eventValue;// 事件值

	public String getEventid() {
		return eventid;
	}

	public String getEventSessionid() {
		// An empty or null session id becomes "0" and is kept, so later reads return "0" as well.
		if ("".equals(eventSessionid) || eventSessionid == null) {
			eventSessionid = "0";
		}
		return eventSessionid;
	}

	public String getAppversion() {
		return appversion;
	}

	public String getEventCode1() {
		if (null == eventCode1 || TextUtils.isEmpty(eventCode1)) {
			// The placeholder is written back, so every later read returns the same placeholder.
			eventCode1 = "未设置";
		}
		return eventCode1;
	}

	public String getEventCode2() {
		if (null == eventCode2 || TextUtils.isEmpty(eventCode2)) {
			eventCode2 = "未设置";
		}
		return eventCode2;
	}

	public String getEventType() {
		return eventType;
	}

	public String getEventArg1() {
		if ("".equals(eventArg1) || eventArg1 == null) {
			// Because the placeholder is written back, getMd5Arg sees it only if this getter ran
			// first.
			eventArg1 = "未设置";
		}
		return eventArg1;
	}

	public String getEventArg2() {
		if ("".equals(eventArg2) || eventArg2 == null) {
			eventArg2 = "未设置";
		}
		return eventArg2;
	}

	public String getEventExtra() {
		return eventExtra;
	}

	public String getEventValue() {
		return eventValue;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public void setEventSessionid(String eventSessionid) {
		this.eventSessionid = eventSessionid;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public void setEventCode1(String eventCode1) {
		this.eventCode1 = eventCode1;
	}

	public void setEventCode2(String eventCode2) {
		this.eventCode2 = eventCode2;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setEventArg1(String eventArg1) {
		//长度配置为-1时不截取
		if (isNoLimitOnLength()) {
			this.eventArg1 = eventArg1;
			return;
		}

		// With a limit of 10, a 15-character value keeps its first 10 characters. A limit of 0
		// turns any non-empty value into an empty string.
		if (!TextUtils.isEmpty(eventArg1) && eventArg1.length() > ConfigConstants.getConfig().getEventArgLength()) {
			AiolosLogger.log("eventArg1截取前：" + eventArg1);
			eventArg1 = eventArg1.substring(0, ConfigConstants.getConfig().getEventArgLength());
			AiolosLogger.log("eventArg1截取后：" + eventArg1);
		}
		this.eventArg1 = eventArg1;
	}

	/**判断是否不限制长度*/
	private boolean isNoLimitOnLength() {
		// The limit is read from the config on each call, so a config change applies to the next
		// value set.
		return ConfigConstants.getConfig().getEventArgLength() == -1;
	}

	public void setEventArg2(String eventArg2) {
		//长度配置为-1时不截取
		if (isNoLimitOnLength()) {
			this.eventArg2 = eventArg2;
			return;
		}

		if (!TextUtils.isEmpty(eventArg2) && eventArg2.length() > ConfigConstants.getConfig().getEventArgLength()) {
			AiolosLogger.log("eventArg2截取前：" + eventArg2);
			eventArg2 = eventArg2.substring(0, ConfigConstants.getConfig().getEventArgLength());
			AiolosLogger.log("eventArg2截取后：" + eventArg2);
		}
		this.eventArg2 = eventArg2;
	}

	public void setEventExtra(String eventExtra) {
		this.eventExtra = eventExtra;
	}

	public void setEventValue(String eventValue) {
		this.eventValue = eventValue;
	}

	/**
	 * 获取md5数据拼接参数
	 * @return
	 */
	public String getMd5Arg() {
		// Reads the fields directly rather than through the defaulting getters, so a null field
		// adds the text "null". The result therefore depends on whether those getters were called
		// first.
		return eventSessionid + eventid + eventArg1 + eventArg2;
	}
}
