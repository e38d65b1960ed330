/*
 * Empty interface that declares no methods, so implementing it requires nothing.
 */
package com.ralbetec.jalnoren.base.pageengine.module;

public interface OnAddDataListener {
}
