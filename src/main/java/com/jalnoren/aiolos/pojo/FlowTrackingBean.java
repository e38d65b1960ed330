/*
 * Holds one flow tracking record: the source's tracked time and two arguments, three target fields
 * and the app version. All values are strings stored and returned unchanged with no defaults, so
 * unset fields read as null.
 */
package com.jalnoren.aiolos.pojo;

/**
 * 用户数据追踪类
 */
public class FlowTrackingBean {
	/**
	 * The tracked time is kept as text in whatever format the caller supplies.
	 */
	private String sourceTrackedTime;
	private String sourceTrackArg1;
	private String sourceTrackArg2;
	private String aimsTrackCsValue;
	private String aims;// 目标值
	private String aimsActiveType;// 激活类型
	private String appVersion; // app版本

	public String getSourceTrackedTime() {
		return sourceTrackedTime;
	}

	public String getSourceTrackArg1() {
		return sourceTrackArg1;
	}

	public String getSourceTrackArg2() {
		return sourceTrackArg2;
	}

	public String getAimsTrackCsValue() {
		return aimsTrackCsValue;
	}

	public String getAims() {
		return aims;
	}

	public String getAimsActiveType() {
		return aimsActiveType;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setSourceTrackedTime(String sourceTrackedTime) {
		this.sourceTrackedTime = sourceTrackedTime;
	}

	public void setSourceTrackArg1(String sourceTrackArg1) {
		this.sourceTrackArg1 = sourceTrackArg1;
	}

	public void setSourceTrackArg2(String sourceTrackArg2) {
		this.sourceTrackArg2 = sourceTrackArg2;
	}

	public void setAimsTrackCsValue(String aimsTrackCsValue) {
		this.aimsTrackCsValue = aimsTrackCsValue;
	}

	public void setAims(String aims) {
		this.aims = aims;
	}

	public void setAimsActiveType(String aimsActiveType) {
		this.aimsActiveType = aimsActiveType;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
