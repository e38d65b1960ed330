/*
 * Holds the state that the pack-state listener reads: log tag, pack manager, activity and the
 * once-only confirmation flag.
 */
package com.ralbetec.android.bundle;

import android.app.Activity;

import com.google.android.play.core.assetpacks.AssetPackManager;

@Deprecated
public class AssetManagerUtil {
    boolean confirmationRequested;
    String logTag;
    AssetPackManager packManager;
    Activity activity;
}
