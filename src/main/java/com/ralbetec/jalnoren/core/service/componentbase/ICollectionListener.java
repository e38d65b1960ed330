/*
 * Declares a nested IStatus callback interface, which has no methods.
 */
package com.ralbetec.jalnoren.core.service.componentbase;

/**
 * 收藏、取消收藏回调
 */
public interface ICollectionListener {
    interface IStatus {
    }
}
