// Stand-in for Play Asset Delivery's AssetPackState (com.google.android.play.core.assetpacks, not
// served): one pack's status (1 pending, 2 downloading, 3 transferring, 4 completed, 5 failed,
// 6 canceled, 7 waiting for Wi-Fi), error code and byte counts.
package com.google.android.play.core.assetpacks;

public abstract class AssetPackState {

    public abstract String name();

    public abstract int status();

    public abstract int errorCode();

    public abstract long bytesDownloaded();

    public abstract long totalBytesToDownload();

    public abstract int transferProgressPercentage();
}
