// Stand-in for the Google Mobile Ads SDK's RewardItem (com.google.android.gms.ads.rewarded, not
// served).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
