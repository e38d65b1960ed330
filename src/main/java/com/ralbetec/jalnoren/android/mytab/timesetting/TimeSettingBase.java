/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.ralbetec.jalnoren.android.mytab.timesetting;

public abstract class TimeSettingBase {
}
