package com.ralbetec.jalnoren.base.distance;

/**
 * Prepares the eye-distance reminder: loads what the face-distance engine needs and applies its
 * detection parameters. The engine stand-in (DistanceDetector) needs nothing loaded.
 */
public class DistanceManager {

    private static final DistanceManager INSTANCE = new DistanceManager();

    public static DistanceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true when a load was started (its progress goes to the callback, 100 when done),
     * false when nothing has to be loaded.
     */
    public boolean downloadIfNeeded(DistanceCallback callback) {
        return false;
    }

    /**
     * Drops a running load. No load ever runs with the stand-in engine.
     */
    public void cancelDownload() {
    }

    /**
     * Hands the detection parameters to the detector. With keepDeveloperSetting the values saved
     * on the developer settings screen stay in force (the detector reads them first anyway).
     */
    public void applySetting(boolean keepDeveloperSetting, DistanceBean config) {
        DistanceDetector.getInstance().setConfig(config);
    }
}
