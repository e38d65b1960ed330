// Stand-in for the InMobi SDK's PreloadManager (com.inmobi.ads, not served): fetch an ad's bid
// first (preload), then load the fetched ad (load).
package com.inmobi.ads;

public interface PreloadManager {
    void preload();

    void load();
}
