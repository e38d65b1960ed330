package com.ralbetec.jalnoren.bbmarket.common;

/**
 * 市场包名
 */
public class MarketPackageName {
}
