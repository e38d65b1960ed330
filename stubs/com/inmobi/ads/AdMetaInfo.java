// Stand-in for the InMobi SDK's AdMetaInfo (com.inmobi.ads, not served): the bid and creative of
// a fetched ad. This stand-in never fetches one.
package com.inmobi.ads;

public final class AdMetaInfo {

    private final double bid;
    private final String creativeId;

    AdMetaInfo(double bid, String creativeId) {
        this.bid = bid;
        this.creativeId = creativeId;
    }

    public double getBid() {
        return bid;
    }

    public String getCreativeID() {
        return creativeId;
    }
}
