/*
 * Builds a Uri for a local file. From API 24 it returns a content Uri through FileProvider with
 * the authority '<package>.ProductPrivacyFileProvider', which must match a declared provider
 * covering the file; below that it returns a plain file Uri.
 */
package com.ralbetec.android.productprivacy.base.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class UriUtils {
    public static Uri getUriForFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getContext().getPackageName() + ".ProductPrivacyFileProvider";
            return FileProvider.getUriForFile(getContext(), authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    private static Context getContext() {
        return AppUtils.getApplicationContext();
    }
}
