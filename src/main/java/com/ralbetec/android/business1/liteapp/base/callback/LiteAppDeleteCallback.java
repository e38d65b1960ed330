/*
 * Reports how a delete ended: success or failure for an app id, or cancellation.
 */
package com.ralbetec.android.business1.liteapp.base.callback;

public interface LiteAppDeleteCallback {
    void onDeleteSuccess(String appId);

    void onDeleteFailed(String appId);

    void onDeleteCanceled();
}
