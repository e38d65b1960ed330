package com.ralbetec.jalnoren.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;

/**
 * The eye-distance reminder's switch and what it has learnt about the camera, kept across starts.
 */
public class DistanceSwitchManager {
    private static final String SP_NAME = "distance_switch";
    private static final String KEY_OPEN = "distance_open";
    private static final String KEY_CHECKED = "distance_checked";
    private static final String KEY_CAMERA = "distance_camera_permission";
    private static final String KEY_FIRST_GUIDE = "distance_first_show_guide";

    private static final DistanceSwitchManager INSTANCE = new DistanceSwitchManager();

    public static DistanceSwitchManager getInstance() {
        return INSTANCE;
    }

    private SpUtil prefs() {
        return SpUtil.getInstance(SP_NAME);
    }

    public boolean isDistanceOpen() {
        return prefs().getBoolean(KEY_OPEN, false);
    }

    public void setDistanceOpen(boolean open) {
        prefs().putBoolean(KEY_OPEN, open);
    }

    /**
     * The reminder can work: the device has a front camera and the camera permission is held.
     * The answer is kept for ROMs whose permission state checkSelfPermission cannot read.
     */
    public boolean isDistanceAvailable() {
        Context context = BBModuleManager.getContext();
        boolean available = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (available || !isDistanceChecked()) {
            prefs().putBoolean(KEY_CAMERA, available);
        }
        return available;
    }

    /**
     * The locally kept camera permission (see isDistanceAvailable and markCheckSuccess).
     */
    public boolean hasCameraPermission() {
        return prefs().getBoolean(KEY_CAMERA, false);
    }

    /**
     * A detection measured a distance: the camera works.
     */
    public void markCheckSuccess() {
        prefs().putBoolean(KEY_CHECKED, true);
        prefs().putBoolean(KEY_CAMERA, true);
    }

    public void markCheckFailed() {
        prefs().putBoolean(KEY_CHECKED, false);
    }

    public boolean isDistanceChecked() {
        return prefs().getBoolean(KEY_CHECKED, false);
    }

    public void setFirstShowGuide(boolean firstShowGuide) {
        prefs().putBoolean(KEY_FIRST_GUIDE, firstShowGuide);
    }
}
