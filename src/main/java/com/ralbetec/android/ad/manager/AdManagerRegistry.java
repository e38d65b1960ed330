package com.ralbetec.android.ad.manager;

/**
 * The presenter's live ad managers by place id (a preloaded banner under the negated id), and the
 * subscription of its pending config request. Releasing a place releases its manager.
 */
public class AdManagerRegistry extends PlaceRegistry<AdManagerInterface> {

    @Override
    protected void onRelease(AdManagerInterface manager) {
        manager.release();
    }
}
