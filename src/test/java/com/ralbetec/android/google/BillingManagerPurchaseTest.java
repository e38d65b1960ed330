package com.ralbetec.android.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.google.interfaces.IBuyResultCallback;
import com.ralbetec.android.google.interfaces.IOwnedPurchasesCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingManagerPurchaseTest {

    /** Records what the buy flow and the owned-purchase query are told. */
    static class Recorder implements IBuyResultCallback, IOwnedPurchasesCallback {
        final List<String> calls = new ArrayList<>();
        Map<String, Purchase> owned;

        @Override public void onPurchaseSuccess(Purchase purchase, String sku, String token) { calls.add("paid " + sku); }
        @Override public void onUserCancel(String sku, String token) { calls.add("cancel " + sku); }
        @Override public void onAlreadyOwned(String sku, String token) { calls.add("owned " + sku); }
        @Override public void onBuyError(String sku, String token, int code, String msg) { calls.add("error " + sku + " " + msg); }
        @Override public void onProrationApplied() { }
        @Override public boolean isAwaitingResult() { return false; }
        @Override public void onResultHandled() { }
        @Override public void onSuccess(Map<String, Purchase> purchases) { owned = purchases; }
        @Override public void onError(int errorCode, String msg) { }
        @Override public void onAcknowledged(String sku, String token) { }
    }

    private KeyPair storeKey;
    private BillingManager manager;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        storeKey = generator.generateKeyPair();
        Security.init(Base64.encodeToString(storeKey.getPublic().getEncoded(), Base64.NO_WRAP));
        manager = BillingManager.getInstance();
        set("buyResultCallback", recorder);
        set("ownedCallback", recorder);
    }

    private void set(String field, Object value) throws Exception {
        Field f = BillingManager.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(manager, value);
    }

    private Purchase purchase(String sku, int state, boolean signedByStore) throws Exception {
        String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"app\",\"productId\":\"" + sku
                + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"token-" + sku + "\"}";
        String signature;
        if (signedByStore) {
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(storeKey.getPrivate());
            signer.update(json.getBytes("UTF-8"));
            signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        } else {
            signature = Base64.encodeToString("forged".getBytes("UTF-8"), Base64.NO_WRAP);
        }
        return new Purchase(json, signature);
    }

    private void update(int responseCode, List<Purchase> purchases) {
        BillingResult result = BillingResult.newBuilder().setResponseCode(responseCode).build();
        manager.onPurchasesUpdated(result, purchases);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyStoreSignedPaidPurchasesCountAsPaid() throws Exception {
        update(BillingResponseCode.OK, List.of(
                purchase("vip_month", 0, true),
                purchase("vip_year", 0, false),
                purchase("vip_week", 4, true)));

        assertEquals(List.of("vip_month"), new ArrayList<>(recorder.owned.keySet()));
        assertEquals(List.of("paid vip_month", "error vip_year 签名错误",
                "error vip_week 商品状态不是已支付状态:Purchase.PurchaseState.PURCHASED"), recorder.calls);
    }

    @Test
    public void withoutTheStoreKeyNothingIsPaid() throws Exception {
        Security.init(null);
        update(BillingResponseCode.OK, List.of(purchase("vip_month", 0, true)));

        assertTrue(recorder.owned.isEmpty());
        assertEquals(List.of("error vip_month 签名错误"), recorder.calls);
    }

    @Test
    public void failedFlowsReportCancelOwnedOrErrorAndNeverPay() throws Exception {
        update(BillingResponseCode.USER_CANCELED, Collections.singletonList(purchase("vip_month", 0, true)));
        update(BillingResponseCode.ERROR, null);
        update(BillingResponseCode.OK, null);

        assertEquals(2, recorder.calls.size());
        assertEquals("cancel vip_month", recorder.calls.get(0));
        assertTrue(recorder.calls.get(1).startsWith("error  "));
    }
}
