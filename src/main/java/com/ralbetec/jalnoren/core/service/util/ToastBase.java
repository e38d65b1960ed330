/*
 * Empty abstract class with no members, so subclasses inherit nothing.
 */
package com.ralbetec.jalnoren.core.service.util;

public abstract class ToastBase {
}
