/*
 * Sets up Firebase Cloud Messaging only when Google Play services are present. onMessage registers
 * a notification-permission launcher on the main screen, requests the push token, and then asks
 * for the notification permission. Token results here and refreshed tokens from FCMService both
 * end in uploadToken, which drops empty tokens before submitting them. The launcher waits in a
 * field between registration and the permission request, and onPermissionResult clears it after
 * the user answers, so registerPermissionLauncher has to run before requestNotificationPermission.
 */
package com.ralbetec.jalnoren.firebase.push;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.firebase.interfaces.IFirebaseMessage;

/**
 * FCM控制类
 */
public class FCMManager implements IFirebaseMessage {

    private static FCMManager instance;

    private final String mainActivityName = "com.ralbetec.jalnoren.android.main.MainActivity";

    private FCMManager() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static FCMManager getInstance() {
        if (null == instance) {
            synchronized (FCMManager.class) {
                if (null == instance) {
                    instance = new FCMManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onMessage() {
        // Without Play services the whole setup is skipped, so no launcher is registered and no
        // token or permission is requested.
        if (!isGooglePlayServicesAvailable()) {
            return;
        }
        // Registration comes first because requestNotificationPermission only launches when the
        // launcher field is already set.
        registerPermissionLauncher();
        fetchToken();
        requestNotificationPermission();
    }

    /**
     * 获取推送token
     */
    public void fetchToken() {
        if (!isGooglePlayServicesAvailable()) {
            return;
        }
        // The token arrives asynchronously, and onTokenResult forwards it for upload only when the
        // task succeeded.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onTokenResult(task));
    }

    /**
     * Set only when the top activity is the main AppCompatActivity on Android 13 or later; it
     * stays null otherwise, which turns requestNotificationPermission into a no-op.
     */
    private ActivityResultLauncher<String> permissionLauncher = null;

    /**
     * 在主界面注册通知权限申请结果回调
     */
    private void registerPermissionLauncher() {
        // Registration needs an AppCompatActivity, and only a screen whose local class name equals
        // mainActivityName is accepted.
        if (ActivityUtils.getTopActivity() == null || !(ActivityUtils.getTopActivity() instanceof AppCompatActivity) || !ActivityUtils.getTopActivity().getLocalClassName().equals(mainActivityName)) {
            return;
        }
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so nothing
        // is registered on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher = ((AppCompatActivity) ActivityUtils.getTopActivity()).registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> onPermissionResult(granted));
        }
    }

    private void requestNotificationPermission() {
        // The system prompt opens only on Android 13 or later, only while the permission is not
        // yet granted, and only if a launcher was registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(BBModuleManager.getContext(),
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            if (permissionLauncher != null) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * 权限处理结果
     */
    private void onPermissionResult(Boolean granted) {
        // The granted value itself is not used; the launcher is dropped whatever the user chose.
        clearPermissionLauncher();
    }

    /**
     * 推送token获取结果
     */
    private void onTokenResult(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }
        uploadToken(task.getResult());
    }

    /**
     * 清理资源
     */
    public void clearPermissionLauncher() {
        // The launcher is cleared only while Play services are available; otherwise the field
        // keeps its value.
        if (!isGooglePlayServicesAvailable()) {
            return;
        }
        permissionLauncher = null;
    }

    public void uploadToken(String token) {
        // Null or empty tokens are never submitted.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        SharjahAssistHelper.submitToken(token, 1000);
    }

    /**
     * 判断是否支持FCM（谷歌）push能力
     */
    private boolean isGooglePlayServicesAvailable() {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(BBModuleManager.getContext()) == ConnectionResult.SUCCESS;
    }
}
