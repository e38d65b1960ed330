package com.google.android.ump;

/**
 * Stand-in for the UMP ConsentRequestParameters and its builder: only the members the app calls.
 * The consent server that would read them is not here, so they carry nothing further.
 */
public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
