/*
 * Adapts the engine's package-delete callback to a lite-app delete callback. Success and failure
 * pass on only the package id and drop the content text.
 */
package com.ralbetec.android.business1.liteapp.apppackage;

import com.ralbetec.android.business1.liteapp.base.callback.LiteAppDeleteCallback;
import com.ralbetec.android.gameengine.library.PackageDeleteTask;

class PackageApp$10 implements PackageDeleteTask.PackageDeleteCallback {
    /**
     * Assigned by the creating code; while it is null, every delete event is ignored.
     */
    LiteAppDeleteCallback deleteCallback;

    @Override
    public void onComplete() {
        if (deleteCallback!=null){
            deleteCallback.onDeleteCanceled();
        }
    }

    @Override
    public void onDeleteSuccess(String packageId, String content) {
        if (deleteCallback!=null){
            deleteCallback.onDeleteSuccess(packageId);
        }
    }

    @Override
    public void onDeleteFailure(String packageId, String content) {
        if (deleteCallback!=null){
            deleteCallback.onDeleteFailed(packageId);
        }
    }
}
