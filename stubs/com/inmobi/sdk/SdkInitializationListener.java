// Stand-in for the InMobi SDK's SdkInitializationListener (com.inmobi.sdk, not served).
package com.inmobi.sdk;

import androidx.annotation.Nullable;

public interface SdkInitializationListener {
    /** error is null when the SDK started. */
    void onInitializationComplete(@Nullable Error error);
}
