/*
 * Declares a public interface with no methods, so any class can implement it.
 */
package com.ralbetec.jalnoren.base.navigation;

public interface ITabFragmentListener {
}
