/*
 * Declares an empty interface with no methods, so implementing it adds no obligations.
 */
package com.ralbetec.jalnoren.android.main.tab.ifs;

public interface ITabDefaultResManager {
}
