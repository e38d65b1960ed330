/*
 * Declares UtilsBaseB as an abstract class with no members.
 */
package com.ralbetec.jalnoren.base.utils;

public abstract class UtilsBaseB {
}
