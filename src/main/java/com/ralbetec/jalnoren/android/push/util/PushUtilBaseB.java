/*
 * Empty abstract base type with no members or behaviour.
 */
package com.ralbetec.jalnoren.android.push.util;

public abstract class PushUtilBaseB {
}
