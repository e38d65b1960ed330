package com.ralbetec.jalnoren.base.distance;

/**
 * Progress of loading what the eye-distance reminder needs before it can be switched on.
 * Progress runs 0..100; 100 means loaded.
 */
public interface DistanceCallback {
    void onProgress(long progress);

    void onFailure(String errorMsg);
}
