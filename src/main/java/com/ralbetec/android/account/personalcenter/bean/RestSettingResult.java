package com.ralbetec.android.account.personalcenter.bean;

/**
 * 休息设置接口的结果
 */
public class RestSettingResult {
}
