package com.ralbetec.android.business1.loopview;

/**
 * Told which item stands in the middle of a LoopView once a scroll has come to rest.
 */
public interface ScrollListener {

    void onItemSelected(int index);
}
