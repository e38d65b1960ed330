/*
 * Declares a public interface that has no methods.
 */
package com.ralbetec.jalnoren.base.ui.immersive.its;

public interface IImmersiveRecyclerViewScrollCallback {
}
