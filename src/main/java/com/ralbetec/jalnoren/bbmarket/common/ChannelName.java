package com.ralbetec.jalnoren.bbmarket.common;

/**
 * Market SDK 渠道号
 */
public class ChannelName {
}
