/*
 * Declares an empty interface with no methods, usable only as a marker type.
 */
package com.ralbetec.jalnoren.base.dialog.listener;

public interface DialogFragmentListener {
}
