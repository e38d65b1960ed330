package com.ralbetec.android.game.helper;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells whether the fragments shown over a game page are only those it already had when the game
 * was (re)opened, which are not dialogs that should keep the game paused.
 */
public final class BussinessDialogChecker {
    private static final Map<FragmentActivity, Integer> BASELINE = new WeakHashMap<>();

    private BussinessDialogChecker() {
    }

    /**
     * Takes the fragments the page has now as its own.
     */
    public static void reset(FragmentActivity activity) {
        if (activity != null) {
            BASELINE.put(activity, activity.getSupportFragmentManager().getFragments().size());
        }
    }

    /**
     * True when no fragment has been added since the last reset.
     */
    public static boolean check(FragmentActivity activity) {
        if (activity == null) {
            return false;
        }
        Integer baseline = BASELINE.get(activity);
        return baseline != null && activity.getSupportFragmentManager().getFragments().size() <= baseline;
    }
}
