package com.ralbetec.android.modulebase.library.bean;

/**
 * 荣耀应用市场的归因信息，字段同 HwChannelInfo
 */
public class HonorChannelInfo extends HwChannelInfo {
}
