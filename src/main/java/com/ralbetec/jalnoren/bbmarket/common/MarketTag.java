/*
 * Empty class that declares no fields or methods.
 */
package com.ralbetec.jalnoren.bbmarket.common;

public class MarketTag {
}
