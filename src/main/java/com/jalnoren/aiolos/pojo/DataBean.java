/*
 * Groups one upload payload: a list of event tags plus the device and app beans. The getters
 * return the stored references.
 */
package com.jalnoren.aiolos.pojo;

import java.util.List;

/**
 * 上传信息的vo类
 */
public class DataBean {

	private List<String> events;// 事件标签列表
	private DevBean dev;// 设备信息
	private AppBean app;// app应用信息

	public List<String> getEvents() {
		return events;
	}

	public void setEvents(List<String> events) {
		this.events = events;
	}

	public DevBean getDev() {
		return dev;
	}

	public void setDev(DevBean dev) {
		this.dev = dev;
	}

	public AppBean getApp() {
		return app;
	}

	public void setApp(AppBean app) {
		this.app = app;
	}

}
