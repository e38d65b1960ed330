package report;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

/**
 * Counts clicks on paid albums (price above 0), keyed by album.
 */
public final class PurchaseTracker {

    private PurchaseTracker() {
    }

    public static void trackPurchase(double price, int albumId, String title) {
        if (price <= 0) {
            return;
        }
        UmengAssistHelper.eventPot("pay_album_click", String.valueOf(albumId), title);
    }
}
