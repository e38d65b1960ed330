/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralbetec.jalnoren.chants.wxapi;

public class WXEntryActivity {
}
