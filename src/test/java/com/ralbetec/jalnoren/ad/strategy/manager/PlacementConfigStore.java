package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;

import org.robolectric.RuntimeEnvironment;

/**
 * Test access to the saved ad config. AdPlacementRequestManager keeps the first context of the
 * process, which across Robolectric tests is an earlier Application, so the config is written
 * through the manager's own context.
 */
public final class PlacementConfigStore {

    private PlacementConfigStore() {
    }

    private static AdPlacementRequestManager manager() {
        return AdPlacementRequestManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Saves the config as the last fetched one. */
    public static void save(AdAllPlacement all) {
        manager().saveAllPlacementToSP(manager().mContext, all);
    }

    public static void clear() {
        manager().cleanAllPlacementForSP(manager().mContext);
        manager().clearAdPlacement();
    }
}
