package com.ralbetec.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限：permission(...).callback(...).request()。
 * 向栈顶 FragmentActivity 挂一个无界面 Fragment 发起申请并接收结果；权限组名展开为组内权限。
 */
public final class PermissionUtils {

    private static final String FRAGMENT_TAG = "PermissionUtils";

    private final Set<String> permissions = new LinkedHashSet<>();
    private SimpleCallback simpleCallback;
    private FullCallback fullCallback;

    private PermissionUtils(String... permissions) {
        for (String permission : permissions) {
            this.permissions.addAll(expand(permission));
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions == null ? new String[0] : permissions);
    }

    private static List<String> expand(String permission) {
        if ("android.permission-group.CAMERA".equals(permission)) {
            return Collections.singletonList(Manifest.permission.CAMERA);
        }
        if ("android.permission-group.CALENDAR".equals(permission)) {
            return Arrays.asList(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        }
        if ("android.permission-group.CONTACTS".equals(permission)) {
            return Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.GET_ACCOUNTS);
        }
        if ("android.permission-group.LOCATION".equals(permission)) {
            return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if ("android.permission-group.MICROPHONE".equals(permission)) {
            return Collections.singletonList(Manifest.permission.RECORD_AUDIO);
        }
        if ("android.permission-group.PHONE".equals(permission)) {
            return Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                    Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP);
        }
        if ("android.permission-group.SENSORS".equals(permission)) {
            return Collections.singletonList(Manifest.permission.BODY_SENSORS);
        }
        if ("android.permission-group.SMS".equals(permission)) {
            return Arrays.asList(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH,
                    Manifest.permission.RECEIVE_MMS);
        }
        if ("android.permission-group.STORAGE".equals(permission)) {
            return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Collections.singletonList(permission);
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            for (String p : expand(permission)) {
                if (ContextCompat.checkSelfPermission(Utils.getApp(), p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.simpleCallback = callback;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.fullCallback = callback;
        return this;
    }

    /**
     * 全部已授予时直接回调；否则申请未授予的。没有可用的 FragmentActivity 时按拒绝回调。
     */
    public void request() {
        final List<String> granted = new ArrayList<>();
        final List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else {
                toRequest.add(permission);
            }
        }
        if (toRequest.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliver(granted, new ArrayList<String>(), new ArrayList<String>());
            return;
        }
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity)) {
            deliver(granted, new ArrayList<String>(), toRequest);
            return;
        }
        FragmentManager fm = ((FragmentActivity) top).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.setRetainInstance(true);
        fragment.owner = this;
        fragment.granted = granted;
        fragment.toRequest = toRequest;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private void deliver(List<String> granted, List<String> deniedForever, List<String> denied) {
        if (simpleCallback != null) {
            if (deniedForever.isEmpty() && denied.isEmpty()) {
                simpleCallback.onGranted();
            } else {
                simpleCallback.onDenied();
            }
        }
        if (fullCallback != null) {
            if (!granted.isEmpty()) {
                fullCallback.onGranted(granted);
            }
            if (!deniedForever.isEmpty() || !denied.isEmpty()) {
                fullCallback.onDenied(deniedForever, denied);
            }
        }
    }

    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x6F;

        PermissionUtils owner;
        List<String> granted;
        List<String> toRequest;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                // 进程重建后的残留，没有要回调的对象
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(toRequest.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || owner == null) {
                return;
            }
            List<String> deniedForever = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            if (permissions.length == 0) {
                denied.addAll(toRequest);
            }
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else if (shouldShowRequestPermissionRationale(permissions[i])) {
                    denied.add(permissions[i]);
                } else {
                    deniedForever.add(permissions[i]);
                }
            }
            PermissionUtils callbackOwner = owner;
            owner = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callbackOwner.deliver(granted, deniedForever, denied);
        }
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
