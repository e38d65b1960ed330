// Stand-in for the Google Mobile Ads SDK's OnAdInspectorClosedListener (com.google.android.gms.ads,
// not served).
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(@Nullable AdInspectorError error);
}
