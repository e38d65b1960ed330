// Stand-in for the Google Mobile Ads SDK's AdValue (com.google.android.gms.ads, not served): the
// revenue of one paid event, in micros of the currency.
package com.google.android.gms.ads;

public final class AdValue {

    private final long valueMicros;
    private final String currencyCode;

    AdValue(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
