/*
 * An empty abstract class with no members, fields or methods.
 */
package com.ralbetec.android.ad.ui.library.sleep;

public abstract class SleepBase {
}
