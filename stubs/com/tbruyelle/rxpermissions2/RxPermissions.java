// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2), which no registry here serves.
// Only the members the app calls. It answers from the permissions the app already holds and shows
// no system dialog, so a permission that is not held yet comes back as denied.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One result for all permissions: true when every one is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** One result per permission. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.fromArray(permissions).map(permission -> new Permission(permission, isGranted(permission),
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
