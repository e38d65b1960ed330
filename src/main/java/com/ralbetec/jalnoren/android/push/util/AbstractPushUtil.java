/*
 * An empty abstract class in the push utility package; it declares no members.
 */
package com.ralbetec.jalnoren.android.push.util;

public abstract class AbstractPushUtil {

}
