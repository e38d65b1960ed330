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
}
