/*
 * Plain holder for an app's version, package name, app key and channel, with matching getters and
 * setters. Nothing is validated, and unset fields read as null.
 */
package com.jalnoren.aiolos.pojo;

/**
 * app 应用属性
 */
public class AppBean {
	private String version;
	private String packagename;
	private String appkey;
	private String channel;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
