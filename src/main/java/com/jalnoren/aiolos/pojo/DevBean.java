/*
 * Plain holder for device attributes such as ids, OS type and version, brand, MAC, language and
 * resolution. Each getter returns its field unchanged and each setter stores its argument
 * unchanged, so unset values read as null and no format is checked.
 */
package com.jalnoren.aiolos.pojo;

/**
 * 手机设备信息
 */
public class DevBean {
	private String devid;// 设备id
	private String imei;// imei

	private String devType;// 设备类型
	private String systemType;// 操作系统类型
	private String systemVersion;// 操作系统版本
	private String brand;// 品牌
	private String mac;// 设备mac
	private String language;// 语言
	private String androidid;// 安卓id
	/**
	 * No format is enforced; the caller decides how the resolution text is written.
	 */
	private String resolution;// 分辨率
	/**
	 * Stored and returned unchanged like every other field here.
	 */
	private String bid;

	private String bitmapid;
	private String oaid;// oaid

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getAndroidid() {
		return androidid;
	}

	public void setAndroidid(String androidid) {
		this.androidid = androidid;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBitmapid() {
		return bitmapid;
	}

	public void setBitmapid(String bitmapid) {
		this.bitmapid = bitmapid;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getOaid() {
		return oaid;
	}

	public void setOaid(String oaid) {
		this.oaid = oaid;
	}
}
