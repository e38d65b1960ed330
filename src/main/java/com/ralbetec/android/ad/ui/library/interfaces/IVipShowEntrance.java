package com.ralbetec.android.ad.ui.library.interfaces;

/**
 * The page's "no ads with membership" entrance beside an ad placement.
 */
public interface IVipShowEntrance {
    /** An ad of the placement is shown; location tells where it sits. */
    void showVipEntrance(int adPlaceType, int location);

    /** No ad of the placement is shown any more. */
    void hideVipEntrance(int adPlaceType);
}
