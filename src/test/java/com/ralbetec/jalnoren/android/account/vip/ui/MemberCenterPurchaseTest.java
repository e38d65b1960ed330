package com.ralbetec.jalnoren.android.account.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.*;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.business2.usercenter.account.AccountImpl;
import com.ralbetec.android.business2.usercenter.base.UserCenter;
import com.ralbetec.android.business2.usercenter.vip.VipImpl;
import com.ralbetec.android.google.BillingManager;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.account.R;
import com.ralbetec.jalnoren.android.launch.LaunchActivity;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.android.pay.ui.GooglePayHostActivity;
import com.ralbetec.jalnoren.base.utils.AppIpcHelper;
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper;
import com.ralbetec.jalnoren.core.service.vip.VipBusinessHelper;
import com.ralbetec.jalnoren.core.service.vip.VipPageArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The member centre as a member-only album card opens it, from the start on the local server: it lists
 * the packages of VipApi/GetVipSuperAndProductPackage that the store describes; a signed-in parent's
 * tap on buy opens the pay page, which refuses with its message, records no order and grants no
 * membership. The store here describes two of the three packages and sells nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.account.vip")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberCenterPurchaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheServersPackagesAndABuyIsRefused() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            // the user centre's account and VIP services (the first registration of a name stands)
            UserCenter.getInstance().addAccount(AccountImpl.newInstance()).addVip(VipImpl.create());
            start();
            step(AppIpcHelper::isVipFeatureOn);
            storeDescribes(product("vip_monthly", "VIP Monthly", 4_990_000, "$4.99", "P1M"),
                    product("vip_yearly", "VIP Yearly", 39_990_000, "$39.99", "P1Y"));
            // a parent who signed in earlier, as the account centre keeps the user
            BBAccountCenter.getInstance().saveUserBean(GsonUtils.fromJson("{\"accountID\":100001,"
                    + "\"email\":\"parent@example.com\",\"phone\":\"5550100\",\"accountIDSignature\":\"a1f0c3d2\","
                    + "\"loginSignature\":\"3b9e\",\"loginStamp\":1767225600}", UserBean.class));

            VipBusinessHelper.INSTANCE.navigateToMemberCenter(new VipPageArgs("Index", 0, 1, "", "", ""));
            Activity page = open(MemberCenterActivity.class);
            RecyclerView packages = page.findViewById(R.id.rv_package);
            step(() -> packages.getChildCount() == 2);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < packages.getChildCount(); i++) {
                View card = packages.getChildAt(i);
                shown.add(((TextView) card.findViewById(R.id.tv_title)).getText() + " "
                        + ((TextView) card.findViewById(R.id.tv_price)).getText() + " "
                        + ((TextView) card.findViewById(R.id.tv_mark)).getText());
            }
            assertEquals(List.of("VIP Monthly $4.99 Popular", "VIP Yearly $39.99 Best value"), shown);
            assertFalse(page.findViewById(R.id.fl_off_shelf).isShown());

            Thread.sleep(250);
            page.findViewById(R.id.tv_purchase).performClick();
            Activity pay = open(GooglePayHostActivity.class);
            assertEquals(app.getString(com.ralbetec.jalnoren.android.googlepay.R.string.googlepay_pay_error),
                    ShadowToast.getTextOfLatestToast());
            assertTrue(pay.isFinishing());
            assertEquals("", server.stateText("orders.json"));
            assertFalse(UserCenterHelper.Companion.getInstance().isVipActive() || UserCenter.Assists.getVip().isVip());
        }
    }

    private void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, LaunchActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity[] current = {Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get()};
        step(() -> {
            AppStartRun.agreePrivacy(current[0]);
            Intent next = shadowOf(current[0]).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current[0] = build(next);
            }
            return current[0] instanceof MainActivity;
        });
    }

    /** The activity that the app starts next (routes without a page start from the application). */
    private Activity open(Class<? extends Activity> type) throws Exception {
        Intent[] next = {null};
        step(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return build(next[0]);
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()),
                intent).setup().get();
        AppStartRun.createSurfaces(activity.getWindow().getDecorView());
        return activity;
    }

    interface Condition {
        boolean met() throws Exception;
    }

    /** Steps the main looper in real time (requests answer on their own threads) until the condition holds. */
    private static void step(Condition condition) throws Exception {
        boolean met = condition.met();
        for (int i = 0; i < 300 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            met = condition.met();
        }
        assertTrue(met);
    }

    private static ProductDetails product(String id, String title, long micros, String price, String period) throws Exception {
        Constructor<ProductDetails> json = ProductDetails.class.getDeclaredConstructor(String.class);
        json.setAccessible(true);
        return json.newInstance("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"" + title + "\",\"name\":\""
                + title + "\",\"description\":\"\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"base\",\"offerIdToken\":\""
                + id + "-offer\",\"offerTags\":[],\"pricingPhases\":[{\"priceAmountMicros\":" + micros
                + ",\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"" + price + "\",\"billingPeriod\":\"" + period
                + "\",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}");
    }

    /** The store that the billing library talks to: it describes these products, holds no purchase and sells nothing. */
    private static void storeDescribes(ProductDetails... products) throws Exception {
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        BillingClient store = new BillingClient() {
            @Override public void startConnection(BillingClientStateListener listener) { listener.onBillingSetupFinished(ok); }
            @Override public boolean isReady() { return true; }
            @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
            @Override public BillingResult isFeatureSupported(String feature) { return ok; }
            @Override public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
                listener.onProductDetailsResponse(ok, List.of(products));
            }
            @Override public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
                listener.onQueryPurchasesResponse(ok, Collections.emptyList());
            }
            @Override public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
                listener.onQueryPurchasesResponse(ok, Collections.emptyList());
            }
            @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
                listener.onPurchaseHistoryResponse(ok, Collections.emptyList());
            }
            @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) {
                listener.onPurchaseHistoryResponse(ok, Collections.emptyList());
            }
            @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
                return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE).build();
            }
            @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return ok; }
            @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return ok; }
            @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return ok; }
            @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { }
            @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { }
            @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { }
            @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { }
            @Override public void endConnection() { }
            @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { }
            @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { }
            @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { }
            @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { }
        };
        Field client = BillingManager.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        client.set(BillingManager.getInstance(), store);
    }
}
