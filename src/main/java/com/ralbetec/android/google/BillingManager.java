/*
 * Wraps one Play Billing client for the app: it connects, looks up product details and owned
 * purchases, launches purchase flows, and settles completed purchases by consuming or
 * acknowledging them. Most operations go through runWhenConnected, which runs the work at once
 * when the connected flag is set, or else starts a connection and runs the work after a successful
 * setup. Purchase results arrive in onPurchasesUpdated and are moved to the UI thread. When the
 * current buy callback is not awaiting them, they flow into handlePurchases, which checks
 * signatures, reports to buyResultCallback and routes each SKU by its group in skuGroups.
 * Consumables pass through a stored-token step before consumeAsync, while non-consumables and
 * subscriptions are acknowledged instead.
 */
package com.ralbetec.android.google;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.FeatureType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.google.impl.SimpleOwnedPurchaseCallback;
import com.ralbetec.android.google.interfaces.IBuyResultCallback;
import com.ralbetec.android.google.interfaces.IGoogleQueryCallback;
import com.ralbetec.android.google.interfaces.IOwnedPurchasesCallback;
import com.ralbetec.android.google.interfaces.IOwnedPurchasesWithConsumableCallback;
import com.ralbetec.android.google.task.ConnectTask;
import com.ralbetec.android.pay.library.bean.GooglePayParams;
import com.ralbetec.android.pay.library.interfaces.IConnectCallback;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Singleton that also serves as the PurchasesUpdatedListener of its own BillingClient, so every
 * purchase update from Play arrives in onPurchasesUpdated below.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Built once per manager instance; disconnect drops the singleton, so the next getInstance
     * call builds a new manager with a new client.
     */
    private final BillingClient billingClient;

    /**
     * 正在消耗中的购买令牌
     */
    private Set<String> mPendingTokens;

    /**
     *内用存储状态，connected顾名思义已连接状态
     */
    private boolean connected;  // 是否已连接，是否需要重新连接

    /**
     *内部维护购买数据，key:sku value:purchases
     */
    private final Map<String, Purchase> ownedPurchases = new HashMap<>();

    /**
     *通过这个接口返回购买成功后的数据，购买成功后会有回调onPurchaseSuccess
     */
    private IBuyResultCallback buyResultCallback;

    /**
     * 接收连接状态的监听，如断开了重新连接等等
     */
    private IConnectCallback connectCallback;

    /**
     * 内部维护一份测试ID，用来跳过签名验证的
     */
    private final List<String> testProductIds;

    /**
     * 内部维护商品SKU列表
     */
    private Map<String/*spu*/, List<String/*sku*/>> skuGroups;

    //作为单例控制
    private static volatile BillingManager instance;

    /**
     * Consume outcomes from handlePurchases go to this callback rather than to a caller's; it is
     * assigned only in the constructor.
     */
    private IOwnedPurchasesWithConsumableCallback consumableCallback;

    /**
     * Receives the owned-purchase map after each handlePurchases pass and the outcome of every
     * acknowledge; it is assigned only in the constructor.
     */
    private IOwnedPurchasesCallback ownedCallback;

    /**
     * Double-checked locking on the volatile field creates at most one manager, built from the
     * context held by BBModuleManager.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(BBModuleManager.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Only builds state and the client; no connection is opened here, so callers must connect, or
     * rely on runWhenConnected, before billing calls.
     */
    private BillingManager(Context context) {
        testProductIds = new ArrayList<>();
        // These static test product IDs skip signature checking in isSignatureValid, so test
        // purchases are accepted without a real signature.
        testProductIds.add("android.test.purchased");
        testProductIds.add("android.test.canceled");
        testProductIds.add("android.test.item_unavailable");

        this.skuGroups = new HashMap<>();

        L.debugWithTag("Google支付", "初始化BillingClient");

        consumableCallback = new PurchaseWithConsumableImpl();
        ownedCallback = new PurchaseCallBackImpl();

        // Registering this object as the listener routes purchase updates to onPurchasesUpdated;
        // pending purchases are enabled so PENDING states can reach handlePurchases.
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    /**
     * Checks the client's own readiness rather than the connected flag, and passes no follow-up
     * task, so it only reopens the link.
     */
    public void ensureConnected() {
        L.debugWithTag("Google支付", "与 Google Play 结算建立连接");
        if (!billingClient.isReady()) {
            startConnection(null);
        }
    }

    /**
     * Records a purchase token as delivered in the "google_data" store; a later isTokenSaved call
     * on the same token then lets the purchase go straight to consumption.
     */
    private boolean savePurchaseToken(final String productId, final String purchaseToken) {
        // An empty product ID or token returns false, which onDeliverResult reports as a delivery
        // failure without consuming.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseToken)) {
            return false;
        }
        // Read-modify-write of the whole token set; the return value is the result of the write.
        Set<String> set = SpUtil.getInstance("google_data").getStringSet("purchasetokenSet", new HashSet<>());
        set.add(purchaseToken);
        return SpUtil.getInstance("google_data").putStringSet("purchasetokenSet", set);
    }

    /**
     * 连接Google Play
     *
     * @param connectCallback 监听连接状态(连接成功，失败，断开千万)
     */
    public void connect(IConnectCallback connectCallback) {
        // Replaces any earlier connection listener and always starts a connection, even when the
        // client is already connected.
        this.connectCallback = connectCallback;
        startConnection(null);
    }


    /**
     * 断开Google Play连接，回收资源
     */
    public void disconnect() {
        // Does nothing unless the client is ready. Otherwise it ends the connection, clears the
        // flag and drops the singleton, so the next getInstance starts from a fresh manager.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            connected = false;
            instance = null;
        }
    }

    /**
     * 某个特性Google play是否支持
     *
     * @param feature {@link FeatureType}
     * @return 是否支持
     */
    public boolean isFeatureSupported(String feature) {
        if(billingClient == null) {
            return false;
        }
        // Only OK counts as supported; every other response code, including a disconnected
        // service, yields false.
        BillingResult result = billingClient.isFeatureSupported(feature);
        return result.getResponseCode() == BillingResponseCode.OK;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Gate used by nearly every billing call. When a setup fails, the deferred logic is not run,
     * so the caller's callback never fires for that request.
     */
    private void runWhenConnected(Runnable logic) {
        if (connected) {
            logic.run();
        } else {
            // The logic is handed to the connection task and runs only inside
            // onBillingSetupFinished with an OK result.
            startConnection(logic);
        }
    }

    /**
     * 确认非消耗品、订阅
     */
    private void acknowledgeNonConsumable(Purchase purchase, IOwnedPurchasesCallback callback) {
        // Acknowledges one purchase token. The result is posted to the UI thread before any
        // callback is invoked.
        runWhenConnected(() -> {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> runOnUiThread(() -> {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    L.debugWithTag("Google支付", "非消耗型商品确认收货成功");
                    // A successful acknowledge marks the purchase's first SKU as delivered within
                    // the current SKU groups, the same step taken after a successful consume.
                    BBGooglePlayHelper.markSkuDelivered(skuGroups, Utils.getFirstSku(purchase));
                    if(callback != null) {
                        callback.onAcknowledged(Utils.getFirstSku(purchase), purchase.getPurchaseToken());
                    }
                } else {
                    L.debugWithTag("Google支付", "非消耗型商品确认收货失败，状态码：" + billingResult.getResponseCode());
                    if(callback != null) {
                        callback.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                }
            }));
        });
    }

    /**
     * Called with the purchases from a purchase update or a restore. A first pass fills
     * ownedPurchases and reports it. A second pass reports each purchase to buyResultCallback and
     * sends it to consumption or acknowledgement according to its SKU group.
     */
    final void handlePurchases(List<Purchase> purchases) {
        int num = purchases.size();
        L.debugWithTag("Google支付", "购买列表数量: " + num);
        // An empty list returns before ownedCallback is told anything.
        if (num <= 0) {
            L.debugWithTag("Google支付", "没有购买商品");
            return;
        }
        for (Purchase purchase : purchases) {
            // Only PURCHASED entries with a valid signature, or a test ID, enter ownedPurchases,
            // keyed by first SKU; later entries with the same SKU overwrite earlier ones.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                if (isSignatureValid(purchase)) {
                    ownedPurchases.put(Utils.getFirstSku(purchase), purchase);
                }
            }else if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){
                L.debugWithTag("Google支付", "待付款的商品: " + Utils.getFirstSku(purchase));
            }
        }

        // Receives the whole accumulated map, not just this call's purchases; restorePurchases
        // clears it before re-querying.
        if(ownedCallback != null){
            ownedCallback.onSuccess(ownedPurchases);
        }

        //处理购买列表 purchases
        if (skuGroups != null) {
            // Second pass over the same list. Every purchase that is not PURCHASED, PENDING ones
            // included, is reported as a buy error here.
            for (Purchase purchase : purchases) {
                String sku = Utils.getFirstSku(purchase);
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    //只有是购买状态才进行确认收货

                    List<String> inAppConsumableSkuList = skuGroups.get("PAY_GOOGLE_CONSUMABLE");
                    // Groups are looked up for each purchase and may be absent, in which case that
                    // kind of routing is skipped.
                    List<String> inAppNotConsumableSkuList = skuGroups.get("PAY_GOOGLE_NONCONSUMABLE");
                    List<String> subscriptionSkuList = skuGroups.get("PAY_GOOGLE_SUBSCRIBE");

                    // Non-consumables and subscriptions are merged into one list because both are
                    // settled by acknowledgement rather than consumption.
                    List<String> inAppNonConsumableSkuNList = new ArrayList<>();

                    if(inAppNotConsumableSkuList != null){
                        L.d("Google支付", "确认过程中, inAppNotConsumableSkuList:" + inAppNotConsumableSkuList.size());
                        inAppNonConsumableSkuNList.addAll(inAppNotConsumableSkuList);
                    }

                    if(subscriptionSkuList != null){
                        L.d("Google支付", "确认过程中, subscriptionSkuList:" + subscriptionSkuList.size());
                        inAppNonConsumableSkuNList.addAll(subscriptionSkuList);
                    }

                    // 验证签名，防止被篡改，测试ID跳过验证
                    if (!isSignatureValid(purchase)) {
                        L.d("Google支付", purchase.getOriginalJson() + " 签名校验不通过 ");
                        // A failed signature is reported as a buy error, and the purchase is
                        // neither consumed nor acknowledged.
                        if (buyResultCallback != null) {
                            buyResultCallback.onBuyError(Utils.getFirstSku(purchase), purchase.getPurchaseToken(), BillingResponseCode.ERROR,"签名错误");
                        }
                    } else {
                        // Success is reported before consumption or acknowledgement has finished;
                        // their outcomes arrive later through consumableCallback or ownedCallback.
                        if (buyResultCallback != null) {
                            buyResultCallback.onPurchaseSuccess(purchase,sku,purchase.getPurchaseToken());
                        }
                        //检查是否为消耗品
                        if (inAppConsumableSkuList != null && inAppConsumableSkuList.contains(sku)) {
                            // The consumable group is checked first, so a SKU listed both as
                            // consumable and as non-consumable is consumed, not acknowledged.
                            L.d("Google支付", "确认过程中,inAppConsumableSkuList:" + inAppConsumableSkuList.size());
                            //消耗品确认
                            L.d("Google支付", "消耗品确认");
                            // A SKU found in no group is reported as a success but is neither
                            // consumed nor acknowledged.
                            verifyAndDeliver(purchase,buyResultCallback,consumableCallback);
                        } else if (inAppNonConsumableSkuNList.contains(sku)) {
                            //非消耗品&非订阅商品需要调用Acknowledge确认，消耗型不用
                            //订阅确认
                            L.d("Google支付", "非消耗品、订阅确认");
                            // Already acknowledged purchases skip the network call but still
                            // report onAcknowledged, so the callback sees each owned item once per
                            // pass.
                            if(!purchase.isAcknowledged()){
                                acknowledgeNonConsumable(purchase, ownedCallback);
                            }else {
                                //已确认
                                if(ownedCallback != null){
                                    ownedCallback.onAcknowledged(sku, purchase.getPurchaseToken());
                                }
                            }
                        }
                    }
                } else {
                    if (buyResultCallback != null) {
                        buyResultCallback.onBuyError(sku, purchase.getPurchaseToken(), BillingResponseCode.ERROR,
                                "商品状态不是已支付状态:Purchase.PurchaseState.PURCHASED");
                    }
                }
            }
        } else {
            if (buyResultCallback != null) {
                buyResultCallback.onBuyError("", "", BillingResponseCode.ERROR,"先调用querySkuDetails接口去查询商品");
            }
        }
    }

    /**
     * Accepts a purchase if its first SKU is a built-in test ID; otherwise it defers to
     * Security.verifySignature on the raw JSON and signature.
     */
    private boolean isSignatureValid(Purchase purchase) {
        return testProductIds.contains(Utils.getFirstSku(purchase))
                || Security.verifySignature(purchase.getOriginalJson(), purchase.getSignature());
    }

    private void verifyAndDeliver(Purchase purchase,
                                  IBuyResultCallback buyResultCallback,
                                  IOwnedPurchasesWithConsumableCallback consumableCallback) {
        // Runs on the UI thread. A token already in the store is consumed directly; otherwise it
        // is stored first and then consumed.
        ThreadHelper.postUiThread(() -> {
            final Boolean isTokenSaved = isTokenSaved(purchase.getPurchaseToken());
            deliverPurchase(purchase, isTokenSaved, Utils.getFirstSku(purchase), purchase.getPurchaseToken(), buyResultCallback, consumableCallback);
        });
    }

    /**
     * Despite the parameter name, callers pass the purchase token, and the check looks the token
     * up in the stored set.
     */
    private boolean isTokenSaved(final String productId) {
        Set<String> set = SpUtil.getInstance("google_data").getStringSet("purchasetokenSet", new HashSet<>());
        return set != null && set.contains(productId);
    }

    private void deliverPurchase(Purchase purchase, Boolean isTokenSaved, String productId,
                                 String receipt,
                                 IBuyResultCallback buyResultCallback,
                                 IOwnedPurchasesWithConsumableCallback consumableCallback) {
        // The Boolean is unboxed here; callers pass a value from isTokenSaved, which never returns
        // null.
        if (isTokenSaved) {
            consumePurchase(purchase,buyResultCallback, consumableCallback);
        } else {
            ThreadHelper.postUiThread(() -> {
                final Boolean isSaved = savePurchaseToken(productId, receipt);
                onDeliverResult(purchase, isSaved, productId, receipt, buyResultCallback,consumableCallback);
            });
        }
    }

    private void onDeliverResult(Purchase purchase, Boolean isSuccess, String productId, String receipt,
                                 IBuyResultCallback buyResultCallback,
                                 IOwnedPurchasesWithConsumableCallback consumableCallback) {
        // Only a successfully stored token leads to consumption. A failed store leaves the
        // purchase unconsumed and reports ERROR with the product ID followed by "delivery fail".
        if (isSuccess) {
            L.debugWithTag("Google支付", productId + " 发货成功");
            consumePurchase(purchase,buyResultCallback,consumableCallback);
        } else {
            L.d("Google支付", productId + " 发货失败");
            if (consumableCallback != null) {
                consumableCallback.onConsumeError(BillingResponseCode.ERROR, productId + "delivery fail");
            }
        }
    }

    /**
     * Consumes a purchase once at a time per token. The mPendingTokens set blocks a second call
     * for the same token while a consume is in flight.
     */
    private void consumePurchase(Purchase purchase,
                                 IBuyResultCallback buyResultCallback,
                                 IOwnedPurchasesWithConsumableCallback consumableCallback) {
        //尽管 Google Play 会消耗商品，但您仍然需要将该商品标记为已使用。首先，您的
        //应用可以及时知道购买已经使用的时间，因此可以对该商品做相应的处理。
        //其次，这也是 Google 要求您明确地消耗商品，以便其出现在随后的
        //onPurchasesUpdated()（指示此次购买已完成）和onQueryPurchases() 响应（指示此次购
        //买已在设备上使用）中。如果您没有确认购买的商品，则 Google Play 会在一段时间后向用
        //户返款，并且会在返款完成时撤消购买结果。

        //消耗的时候，要为用户的购买提供唯一标识。用户不能多次购买相同的
        //消耗品(如果用户尝试多次购买相同消耗品，您应该返回一个错误表明它们已经拥有
        //了消耗品)。    如果用户在一个设备上购买了某件商品并将其消耗掉，那么用户可以
        //在另一台设备上再次购买它，确保使用服务器或数据库来跟踪用户的已完成的购买及其
        // purchaseToken。

        if(mPendingTokens == null){
            // The set is created lazily, so the duplicate check can only match from the second
            // call onward.
            mPendingTokens = new HashSet<>();
        }else if(mPendingTokens.contains(purchase.getPurchaseToken())){
            L.debugWithTag("Google支付", "令牌已经被安排使用");
            return;
        }

        // The token is marked before the connection check, so a call deferred by runWhenConnected
        // still blocks repeats of the same token.
        mPendingTokens.add(purchase.getPurchaseToken());
        final ConsumeResponseListener listener = (billingResult, outToken)->{
            // Any consume response empties the whole set, not only this token, so every token can
            // be scheduled again afterward, whether or not the consume succeeded.
            mPendingTokens.clear();
            if(billingResult.getResponseCode() == BillingResponseCode.OK){
                L.debugWithTag("Google支付", "消耗成功, Purchase Token: " + outToken);
                // On success the first SKU is marked delivered in the SKU groups, matching the
                // acknowledge path.
                BBGooglePlayHelper.markSkuDelivered(skuGroups, Utils.getFirstSku(purchase));
                if(consumableCallback != null){
                    consumableCallback.onConsumed(Utils.getFirstSku(purchase), outToken);
                }
            }else {
                L.debugWithTag("Google支付", "消耗失败, message: " + billingResult.getDebugMessage());
                if(consumableCallback != null){
                    consumableCallback.onConsumeError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
                L.debugWithTag("Google支付", "onConsumeResponse: " + billingResult.getDebugMessage());
            }
        };
        // The listener is built outside the deferred block, so it captures this purchase even when
        // the consume waits for a connection.
        runWhenConnected(() -> {
            final ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.consumeAsync(consumeParams, listener);
        });
    }

    /**
     * 启动购买流程
     *
     * @param activity       启动流程的 activity
     * @param productDetails 包含商品详细信息的对象
     */
    public void launchPurchaseFlow(final Activity activity, final ProductDetails productDetails,
                                   final GooglePayParams googlePayParams,
                                   final IBuyResultCallback callback) {
        // Without a result callback the flow is not started at all, since every outcome is
        // reported through it.
        if (null == callback) {
            L.d("Google支付", "IBuyResultCallback 接口为空");
            return;
        }

        //类型为订阅
        if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType())) {
            //判断当前客户端是否支持订阅
            if (!isFeatureSupported(FeatureType.SUBSCRIPTIONS)) {
                //不支持，回调错误信息
                callback.onBuyError(productDetails.getProductId(), "", BillingResponseCode.ERROR, "当前客户端不支持订阅");
                return;
            }
        }

        // The callback is stored and the flow launched only once connected, so a failed connection
        // leaves buyResultCallback unchanged and reports nothing.
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                L.debugWithTag("Google支付", "启动购买流程");
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

                BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails);

                //针对订阅
                if (Objects.equals(productDetails.getProductType(), BillingClient.ProductType.SUBS) && productDetails.getSubscriptionOfferDetails() != null) {
                    if (!productDetails.getSubscriptionOfferDetails().isEmpty()) {
                        // For subscriptions the first offer token is used. With no offers listed,
                        // no offer token is set.
                        productDetailsParamsBuilder.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
                    }
                }

                productDetailsParamsList.add(productDetailsParamsBuilder.build());

                BillingFlowParams.Builder billingFlowParamsBuilder =
                        BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList);

                //是否存在业务自定义数据，有则设置
                if(googlePayParams != null){
                    // Account and profile IDs are sent only when non-empty; a null GooglePayParams
                    // skips all custom data.
                    if(!TextUtils.isEmpty(googlePayParams.getObsAccountID())){
                        billingFlowParamsBuilder.setObfuscatedAccountId(googlePayParams.getObsAccountID());
                    }
                    if(!TextUtils.isEmpty(googlePayParams.getObsProfileID())){
                        billingFlowParamsBuilder.setObfuscatedProfileId(googlePayParams.getObsProfileID());
                    }

                    //针对订阅单独设置
                    if(BillingClient.ProductType.SUBS.equals(productDetails.getProductType())){
                        // A subscription replacement is requested only with a non-empty old
                        // purchase token and a mode other than -1. onProrationApplied fires before
                        // the flow launches, not after Play confirms.
                        if(!TextUtils.isEmpty(googlePayParams.getOldSkuPurchaseToken()) && googlePayParams.getReplaceSkuProrationMode() != -1){
                            billingFlowParamsBuilder.setSubscriptionUpdateParams(
                                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                            .setOldPurchaseToken(googlePayParams.getOldSkuPurchaseToken())
                                            .setSubscriptionReplacementMode(googlePayParams.getReplaceSkuProrationMode())
                                            .build()
                            );

                            if(callback != null){
                                callback.onProrationApplied();
                            }
                        }
                    }
                }

                // Set just before launch so that onPurchasesUpdated reports this flow's outcome to
                // this callback; it replaces any callback from an earlier flow.
                buyResultCallback = callback;

                BillingFlowParams billingFlowParams = billingFlowParamsBuilder.build();

                billingClient.launchBillingFlow(activity, billingFlowParams);
            }
        });
    }

    /**
     * 根据Sku列表请求实际商品详情
     *
     * @param skuGroupListMap 商品列表, 不能为 null , 不能为空map
     */
    public void queryProducts(final Map<String, List<String>> skuGroupListMap, final IGoogleQueryCallback callback ) {

        // 记录 sku 组
        updateSkuGroups(skuGroupListMap, true, true);

        // Shared output map filled by one or two chained queries; entries are keyed by product ID.
        Map<String, ProductDetails> outProductDetailsMap = new HashMap<>();

        // Only these three group keys are queried; any other group is still recorded and saved by
        // updateSkuGroups but not looked up.
        List<String> inAppConsumableSkuList = skuGroupListMap.get("PAY_GOOGLE_CONSUMABLE");
        List<String> inAppNotConsumableSkuList = skuGroupListMap.get("PAY_GOOGLE_NONCONSUMABLE");
        List<String> subscriptionSkuList = skuGroupListMap.get("PAY_GOOGLE_SUBSCRIBE");

        //道具Sku,消耗型、非消耗型
        List<String>inAppSkuList = new ArrayList<>();

        if(inAppConsumableSkuList != null){
            //加入消耗型sku
            inAppSkuList.addAll(inAppConsumableSkuList);
        }

        if(inAppNotConsumableSkuList != null){
            //加入非消耗型sku
            inAppSkuList.addAll(inAppNotConsumableSkuList);
        }

        // Example: CONSUMABLE [a], NONCONSUMABLE [b] and no SUBSCRIBE give one INAPP query for [a,
        // b]; adding SUBSCRIBE [s] makes the SUBS query run first, with INAPP chained after it.
        if(subscriptionSkuList == null || subscriptionSkuList.size() == 0){
            if(inAppSkuList.size() != 0){
                // onQuerySuccess fires after the response even when the query failed or found
                // nothing, with whatever the map holds, possibly empty.
                queryProductsByType(inAppSkuList, BillingClient.ProductType.INAPP, outProductDetailsMap,
                        ()->{
                            callback.onQuerySuccess(outProductDetailsMap);
                        });
            } else {
                //没有商品列表
                callback.onQueryFail(new Exception("没有商品信息"));
            }

        }else {
            //查询订阅的状态， Runnable中查询道具的状态
            queryProductsByType(subscriptionSkuList, BillingClient.ProductType.SUBS, outProductDetailsMap,
                    () -> {
                        // The INAPP query starts only after the subscription results are in, so
                        // both types end up in the same map before the single success call.
                        if (inAppSkuList.size() != 0) {
                            queryProductsByType(inAppSkuList, BillingClient.ProductType.INAPP, outProductDetailsMap,
                                    () -> callback.onQuerySuccess(outProductDetailsMap));
                        } else {
                            // With no in-app SKUs, an empty result from the subscription query is
                            // reported as a failure rather than an empty success.
                            if (outProductDetailsMap.isEmpty()) {
                                callback.onQueryFail(new Exception("没有商品信息"));
                            } else {
                                callback.onQuerySuccess(outProductDetailsMap);
                            }
                        }
                    });
        }
    }

    private void queryProductsByType(List<String> skuTypeList, String productType, Map<String,ProductDetails> outPutMap, Runnable runnable){
        // An empty or null list returns without running the follow-up, so callers must not rely on
        // it in that case; queryProducts checks sizes first.
        if(skuTypeList == null || skuTypeList.size() == 0){
            return;
        }
        QueryProductDetailsParams.Builder queryProductDetailsParamsBuilder = QueryProductDetailsParams.newBuilder();
        // One Product entry per SKU, all of the same type, since each query covers a single
        // product type.
        List<QueryProductDetailsParams.Product> productList = Utils.createList();
        for (String sku : skuTypeList) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(productType)
                    .build());
        }
        queryProductDetailsParamsBuilder.setProductList(productList);
        // Takes the builder rather than built params; queryProductDetails builds them once a
        // connection is ready.
        queryProductDetails(outPutMap, queryProductDetailsParamsBuilder, productType, runnable);
    }

    /**
     *
     * @param productMap   输出连接，保存查询的商品
     * @param builder      查询参数构建器
     * @param productType  商品类型
     * @param callback   如果有后续递归查询用这个回调下一个接口
     */
    private void queryProductDetails(Map<String,ProductDetails> productMap,QueryProductDetailsParams.Builder builder, String productType, Runnable callback){
        // Runs the query once connected and posts the result to the UI thread. Found details are
        // merged into the shared map, and the follow-up then runs whether the query succeeded or
        // not.
        runWhenConnected(() ->
                billingClient.queryProductDetailsAsync(builder.build(), (billingResult, productDetailsList) -> {
                    runOnUiThread(() -> {
                        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                            if (productDetailsList.size() > 0) {
                                for (ProductDetails productDetails : productDetailsList) {
                                    // Details are keyed by product ID, so repeated IDs overwrite
                                    // each other within the shared map.
                                    productMap.put(productDetails.getProductId(), productDetails);
                                }
                            }
                        } else {
                            //暂不处理错误回调
                            L.d("Google支付", "查询失败，商品类型为  " + productType + "，错误码： " + billingResult.getResponseCode());
                        }

                        // The size check covers the whole shared map, including results from an
                        // earlier chained query, not just this response.
                        if(productMap.size() == 0){
                            L.debugWithTag("Google支付", "没有找到任何商品信息");
                        }else {
                            L.debugWithTag("Google支付", "在本地存储sku列表");
                        }

                        //递归调用
                        if(callback != null){
                            // Always reached after a response, which is what lets queryProducts
                            // chain the INAPP query after the SUBS query.
                            callback.run();
                        }
                    });
                }));
    }

    private void runOnUiThread(Runnable logic) {
        ThreadHelper.postUiThread(logic);
    }

    /**
     * Every call registers a new state listener and a new ConnectTask holding the deferred logic.
     * Connecting from several places at once can therefore run several setup callbacks.
     */
    private void startConnection(Runnable callback) {
        ConnectTask connectTask = new ConnectTask(callback);
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // A dropped service clears the flag, so the next runWhenConnected call reconnects
                // before running its work.
                connected = false;
                if(connectCallback != null){
                    connectCallback.onDisConnected();
                }
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    connected = true;
                    try {
                        // SKU groups saved earlier are reloaded and replace the in-memory groups
                        // without being written back; a failure is printed and setup continues.
                        updateSkuGroups(BBGooglePlayHelper.loadSkuGroups(), false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(connectCallback != null){
                        connectCallback.onConnectedSuccess();
                    }

                    // The deferred task runs after the connection listener has been told of
                    // success, then the task is finished.
                    if (connectTask.getCallback() != null) {
                        //执行任务
                        connectTask.getCallback().run();

                        //finish操作
                        connectTask.finish();
                    }
                } else {
                    // On failure the deferred task is dropped, and the listener receives the code
                    // together with a readable message.
                    connected = false;
                    if(connectCallback != null){
                        String message = getResponseMessage(billingResult);
                        connectCallback.onConnectedFail(billingResult.getResponseCode(), message);
                    }
                }
            }
        }
        );
    }

    /**
     * Maps a response code to a localized string and appends the debug message in parentheses when
     * one exists. For example, USER_CANCELED with debug text "x" gives the cancel string followed
     * by "(x)".
     */
    private String getResponseMessage(BillingResult billingResult) {
        String result = "";

        String desc = TextUtils.isEmpty(billingResult.getDebugMessage())
                ? "" : "(" + billingResult.getDebugMessage() + ")";
        switch (billingResult.getResponseCode()) {
            case BillingResponseCode.OK:
                result = BBModuleManager.getContext().getString(R.string.replaceable_google_pay_success);
                break;
            case BillingResponseCode.ERROR:
                result = BBModuleManager.getContext().getString(R.string.replaceable_google_api_serious_error);
                break;
            case BillingResponseCode.ITEM_UNAVAILABLE:
                result = BBModuleManager.getContext().getString(R.string.replaceable_google_goods_no_sale);
                break;
            case BillingResponseCode.USER_CANCELED:
                result = BBModuleManager.getContext().getString(R.string.replaceable_google_user_cancel);
                break;
            case BillingResponseCode.DEVELOPER_ERROR:
                // DEVELOPER_ERROR and BILLING_UNAVAILABLE return the same string resource.
                result = BBModuleManager.getContext().getString(R.string.replaceable_google_service_unavailable);
                break;
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                result = BBModuleManager.getContext().getString(R.string.replaceable_google_already_owned);
                break;
            case BillingResponseCode.ITEM_NOT_OWNED:
                result =  BBModuleManager.getContext().getString(R.string.replaceable_google_no_owned);
                break;
            case BillingResponseCode.SERVICE_TIMEOUT:
                result = BBModuleManager.getContext().getString(R.string.replaceable_google_service_timeout);
                break;
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
                result = BBModuleManager.getContext().getString(R.string.replaceable_google_pay_not_supported);
                break;
            case BillingResponseCode.SERVICE_DISCONNECTED:
                result = BBModuleManager.getContext().getString(R.string.replaceable_google_player_service_no_available);
                break;
            case BillingResponseCode.SERVICE_UNAVAILABLE:
                result = BBModuleManager.getContext().getString(R.string.replaceable_google_service_disconnect);
                break;
            case BillingResponseCode.BILLING_UNAVAILABLE:
                result = BBModuleManager.getContext().getString(R.string.replaceable_google_service_unavailable);
                break;
            default:
                result = BBModuleManager.getContext().getString(R.string.replaceable_google_unable_to_access_service);
                break;
        }

        // An empty debug message adds nothing, so the result is the bare localized text.
        return result + desc;
    }


    /**
     * Purchases发生改变，存储记录
     */
    @Override
    public synchronized void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The method is synchronized, but the body is posted to the UI thread, so the lock only
        // covers scheduling the work.
        runOnUiThread(() -> {

            L.debugWithTag("Google支付", "启动购买流程,结果回调 " + billingResult.getResponseCode());

            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                // While the current buy callback reports it is awaiting a result, it is notified
                // and the purchases are not processed on this path.
                if (buyResultCallback != null && buyResultCallback.isAwaitingResult()) {
                    buyResultCallback.onResultHandled();
                } else if (purchases != null) {
                    // A null purchase list with OK is ignored.
                    handlePurchases(purchases);
                }
            } else { //出错时按对应的情况提示错误
                String message = getResponseMessage(billingResult);
                String sku = "";
                String purchaseToken = "";

                // Only the first purchase identifies the failed item; with none, the SKU and token
                // are reported as empty strings.
                if(purchases != null && purchases.size() != 0  && purchases.get(0) != null){
                   Purchase purchase = purchases.get(0);
                   sku = Utils.getFirstSku(purchase);
                   purchaseToken = purchase.getPurchaseToken();
                }

                switch (billingResult.getResponseCode()) {
                    case BillingResponseCode.SERVICE_DISCONNECTED:
                        //断开连接,重新与 Goolge Play 建立连接
                        ensureConnected();
                        break;
                    case BillingResponseCode.ITEM_ALREADY_OWNED:
                        //已经拥有
                        if(buyResultCallback != null){
                            buyResultCallback.onAlreadyOwned(sku, purchaseToken);
                        }
                        // An item that is already owned triggers a full restore, which re-queries
                        // owned purchases and runs them through handlePurchases.
                        restorePurchases();
                        break;
                    case BillingResponseCode.USER_CANCELED:
                        if(buyResultCallback != null){
                            buyResultCallback.onUserCancel(sku, purchaseToken);
                        }
                        break;
                    default:
                        //其他错误
                        if(buyResultCallback != null){
                            // All other codes, SERVICE_DISCONNECTED excepted, are reported as buy
                            // errors with the localized message.
                            buyResultCallback.onBuyError(sku, purchaseToken, billingResult.getResponseCode(), message);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 记录 sku 组
     *
     * @param skuGroups  sku 组
     * @param merge      是否合并  true：合并到已有的sku组   false：清空后全部替换
     * @param saveToFile 是否需要写入文件
     */
    public void updateSkuGroups(Map<String, List<String>> skuGroups, boolean merge, boolean saveToFile) {
        // A null input is ignored. Null or empty lists inside it are also skipped, so they never
        // clear an existing group.
        if (this.skuGroups == null || skuGroups == null) {
            return;
        }
        // With merge false the existing groups are cleared first, so groups missing from the input
        // disappear.
        if (!merge) {
            this.skuGroups.clear();
        }
        // add sku
        Set<String> skuTypes = skuGroups.keySet();
        for (String type : skuTypes) {

            List<String> skuList = skuGroups.get(type);

            if (skuList == null || skuList.isEmpty()) {
                continue;
            }

            List<String> list = this.skuGroups.get(type);
            if (list == null) {
                list = new ArrayList<>();
                this.skuGroups.put(type, list);
            }

            // 去重
            for (String sku : skuList) {
                // Keeps insertion order while deduplicating. For example, merging CONSUMABLE [a,
                // b] into an existing [a] gives [a, b].
                if (!list.contains(sku)) {
                    list.add(sku);
                }
            }
        }

        // save to file
        if (saveToFile) {
            // The whole merged map is saved, not just the input; it is reloaded on the next
            // successful connection.
            BBGooglePlayHelper.saveSkuGroups(this.skuGroups);
        }
    }

    /**
     * Lists current purchases of one product type once connected and delivers them on the UI
     * thread as a map keyed by first SKU, so purchases sharing that SKU keep only the last one.
     */
    public void queryOwnedPurchases(final String skuType,
                                    final IOwnedPurchasesCallback callback) {
        runWhenConnected(() ->{
            final QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(skuType)
                    .build();
            billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, purchases) ->{
                runOnUiThread(()->{
                    L.debugWithTag("Google支付", "运行在：" + Looper.myLooper());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Process the result.
                        Map<String/*sku*/, Purchase> map = new HashMap<>();
                        for (Purchase purchase : purchases) {
                            final String productId = Utils.getFirstSku(purchase);
                            map.put(productId, purchase);
                        }
                        // The callback is called without a null check, so callers must pass one.
                        callback.onSuccess(map);
                    } else {
                        //查询失败
                        callback.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                });
            });
        });
    }

    /**
     * 拿历史订单
     */
    public void queryPurchaseHistory(final String productType,
                                     final IGoogleQueryCallback callback){
        // The callback is checked before connecting, because every outcome is reported through it.
        if(callback == null){
            L.d("Google支付", " obtainOwnedPurchaseRecord IRecordCallback is null");
            return;
        }

        runWhenConnected(() -> {
            final QueryPurchaseHistoryParams queryPurchaseHistoryParams = QueryPurchaseHistoryParams.newBuilder()
                    .setProductType(productType)
                    .build();

            billingClient.queryPurchaseHistoryAsync(queryPurchaseHistoryParams, (billingResult, purchasesHistory) ->  {
                runOnUiThread(() -> {
                    // A null history is treated as an error even when the response code is OK.
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchasesHistory != null){
                        callback.onQuerySuccess(purchasesHistory);
                    }else{
                        Exception e = new Exception("queryPurchaseHistory wrong, responseCode:" + billingResult.getResponseCode());
                        callback.onQueryError(e, billingResult.getResponseCode());
                    }
                }) ;

            });
        });
    }


    /**
     * Clears the owned-purchase map, then queries in-app purchases and, when supported,
     * subscriptions. Each non-empty result goes through handlePurchases, which may consume,
     * acknowledge or report items again.
     */
    public void restorePurchases(){
        runWhenConnected(()->{

            // Cleared before the queries so that ownedCallback sees only purchases found by this
            // restore.
            ownedPurchases.clear();

            // The two queries run independently, so ownedCallback can receive the map twice, once
            // after each query that finds purchases.
            queryOwnedPurchases(BillingClient.ProductType.INAPP,new SimpleOwnedPurchaseCallback(){
                @Override
                public void onSuccess(Map<String, Purchase> purchases) {
                    if(!purchases.isEmpty()){
                        handlePurchases(new ArrayList<>(purchases.values()));
                    }
                }
            });

            //判断是否支持订阅，不支持不请求订阅信息
            if(!isFeatureSupported(FeatureType.SUBSCRIPTIONS)){
                // The support check runs after the in-app query has started, so in-app results are
                // restored even on clients without subscriptions.
                return;
            }

            queryOwnedPurchases(BillingClient.ProductType.SUBS,new SimpleOwnedPurchaseCallback(){
                @Override
                public void onSuccess(Map<String, Purchase> purchases) {
                    if(!purchases.isEmpty()){
                        handlePurchases(new ArrayList<>(purchases.values()));
                    }
                }
            });
        });
    }

    /**
     * After clearing, purchase updates still update ownedPurchases and consume or acknowledge
     * items, but buy results and errors are no longer reported.
     */
    protected void clearBuyResultCallback() {
        if (buyResultCallback != null) {
            buyResultCallback = null;
        }
    }

}
