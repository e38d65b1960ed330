package com.google.android.ump;

/**
 * Stand-in for the UMP ConsentForm type: only the dismissal callback the app passes.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
