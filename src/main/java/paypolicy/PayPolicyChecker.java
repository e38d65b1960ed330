package paypolicy;

import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper;

/**
 * Whether the user may play a paid album offline now. As on the offline-mode page, member content
 * stays playable only while the membership is active: a paid album qualifies when the member price
 * is free and the membership is active.
 */
public class PayPolicyChecker {

    private static final PayPolicyChecker INSTANCE = new PayPolicyChecker();

    public static PayPolicyChecker getInstance() {
        return INSTANCE;
    }

    public boolean isPayable(int albumId, double price, double vipPrice) {
        return vipPrice <= 0 && UserCenterHelper.Companion.getInstance().isVipActive();
    }

    /** A free album (no price) always passes; a paid one passes as isPayable says. */
    public boolean checkPay(int albumId, double price, double vipPrice, PriceInfoBean priceInfo) {
        return price <= 0 || isPayable(albumId, price, vipPrice);
    }

    /**
     * The price class of an album or item, as the pay page and the video anthology read it: 0 free,
     * 1 paid (members pay no less), 2 limited free (price info of type 1), 3 and 4 discounted (price
     * info of type 2 or 3, whose price is the one paid), 5 free for members (price info of type 4, or
     * no member price), 6 must be bought, members at their lower price. A price info of type 0, 2 or
     * 3 without a price is free; without a price info (or type -1) the price decides.
     */
    public int getPriceType(double price, double vipPrice, PriceInfoBean priceInfo) {
        int infoType = priceInfo == null ? -1 : priceInfo.getPriceType();
        if (infoType == 1) {
            return 2;
        }
        if (infoType == 4) {
            return 5;
        }
        if (infoType == 0 || infoType == 2 || infoType == 3) {
            if (priceInfo.getPrice() <= 0) {
                return 0;
            }
            if (infoType != 0) {
                return infoType + 1;
            }
        } else if (price <= 0) {
            return 0;
        }
        if (vipPrice <= 0) {
            return 5;
        }
        return vipPrice < price ? 6 : 1;
    }

    /** A paid item that carries its own reference price (both positive), as the play policy checks it. */
    public static boolean hasRefPrice(double price, double refPrice) {
        return price > 0 && refPrice > 0;
    }
}
