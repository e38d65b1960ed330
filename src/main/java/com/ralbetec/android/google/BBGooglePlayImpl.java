/*
 * Implements the Google Play payment interface by passing connection, product queries and purchase
 * flows to the BillingManager singleton, and reporting completed purchases to a server through
 * ReportInAppOrderModelPresenter. Orders still waiting to be reported are kept in pendingOrders.
 * After each add or remove, that list is written as JSON to the "google_data" preferences under
 * "buy_qurchase_record_map", and it is reloaded and retried after connect. config is set only in
 * init and is read on every reporting path. The paying flag lets just one startPay run at a time.
 */
package com.ralbetec.android.google;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.google.abs.AbsBuyResultAdapter;
import com.ralbetec.android.google.bean.GoogleConfigBean;
import com.ralbetec.android.google.interfaces.IGoogleQueryCallback;
import com.ralbetec.android.modulelibrary.interfaces.IInitResultListener;
import com.ralbetec.android.modulelibrary.interfaces.IModuleInfo;
import com.ralbetec.android.pay.library.bean.GooglePayParams;
import com.ralbetec.android.pay.library.bean.GooglePurchase;
import com.ralbetec.android.pay.library.bean.ReportInAppOrderBean;
import com.ralbetec.android.pay.library.interfaces.IConnectCallback;
import com.ralbetec.android.pay.library.interfaces.IGooglePay;
import com.ralbetec.android.pay.library.interfaces.IPurchasesPayResultListener;
import com.ralbetec.android.pay.library.mvp.IReportInAppOrderCallback;
import com.ralbetec.android.pay.library.mvp.ReportInAppOrderModelPresenter;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BBGooglePlayImpl implements IGooglePay {
    // 储存未验证的订单
    final CopyOnWriteArrayList<ReportInAppOrderBean> pendingOrders = new CopyOnWriteArrayList<>();

    // 是否正在支付
    private boolean paying;
    /**
     * Taken from the module info in init. isDebugMode is passed to each report, and when isEnabled
     * is false, purchases and supplemented orders are reported to the server.
     */
    GoogleConfigBean config;
    /**
     * Created lazily by the first reportOrder call and reused for every later report.
     */
    private ReportInAppOrderModelPresenter reportPresenter;

    /**
     * 判断订单是否存在
     *
     * @param bean 订单信息
     * @return true 存在、false 不存在
     */
    final boolean hasOrder(ReportInAppOrderBean bean) {
        // Two orders count as the same when product id, trade number, merchant number and product
        // type all match. The bean's own identity is not compared.
        if (pendingOrders != null && !pendingOrders.isEmpty()) {
            for (ReportInAppOrderBean order : pendingOrders) {
                if (order.getProductPID().equals(bean.getProductPID())
                        && order.getTradeNo().equals(bean.getTradeNo())
                        && order.getMerchantNo().equals(bean.getMerchantNo())
                        && order.getProductType() == bean.getProductType()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps a pay-type string to the numeric product type sent in reports. Consumable gives 0,
     * non-consumable gives 1 and subscription gives 2. Any other string, null included, falls back
     * to 0, so "PAY_GOOGLE_SUBSCRIBE" yields 2 and "PAY_X" yields 0.
     */
    final int toProductType(String payType) {
        if ("PAY_GOOGLE_CONSUMABLE".equals(payType)) {
            return 0;
        }
        if ("PAY_GOOGLE_NONCONSUMABLE".equals(payType)) {
            return 1;
        }
        if ("PAY_GOOGLE_SUBSCRIBE".equals(payType)) {
            return 2;
        }
        return 0;
    }

    private void queryProducts(Map<String, List<String>> paramsInfo, IGoogleQueryCallback callback) {
        //查询商品详情
        BillingManager.getInstance().queryProducts(paramsInfo, callback);
    }

    /**
     * Sends one order and updates pendingOrders from the outcome. On success the order is dropped.
     * A failed supplementary report also drops it, so it is never retried. Any other failure keeps
     * the order so the next connect or report pass sends it again. Each change is persisted at
     * once.
     */
    final void reportOrder(ReportInAppOrderBean bean) {
        if (reportPresenter == null) {
            reportPresenter = new ReportInAppOrderModelPresenter();
        }
        reportPresenter.reportInAppOrder(config.isDebugMode(), bean, new IReportInAppOrderCallback() {
            @Override
            public void submitSuccess(ReportInAppOrderBean bean) {
                L.debugWithTag("Google支付", "数据上报成功");
                if (pendingOrders != null) {
                    if (hasOrder(bean)) {
                        pendingOrders.remove(bean);
                        // Rewrites the whole stored list so the saved copy matches memory after
                        // the removal.
                        SpUtil.getInstance("google_data").put("buy_qurchase_record_map", GsonUtils.toJson(pendingOrders));
                    }
                }

            }

            @Override
            public void submitFail(boolean isSupplementary, ReportInAppOrderBean bean) {
                L.debugWithTag("Google支付", "数据上报失败");
                if (isSupplementary) {
                    if (pendingOrders != null) {
                        if (hasOrder(bean)) {
                            pendingOrders.remove(bean);
                            SpUtil.getInstance("google_data").put("buy_qurchase_record_map", GsonUtils.toJson(pendingOrders));
                        }
                    }
                } else {
                    if (pendingOrders != null) {
                        // The match check keeps a retried order from being stored twice when its
                        // report fails again.
                        if (!hasOrder(bean)) {
                            pendingOrders.add(bean);
                            SpUtil.getInstance("google_data").put("buy_qurchase_record_map", GsonUtils.toJson(pendingOrders));
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends every pending order without waiting for earlier results. Iterating a
     * CopyOnWriteArrayList walks a snapshot, so callbacks that add or remove orders during the
     * loop do not disturb it.
     */
    final void reportPendingOrders() {
        if (pendingOrders == null || pendingOrders.isEmpty()) {
            return;
        }
        for (ReportInAppOrderBean bean : pendingOrders) {
            reportOrder(bean);
        }
    }


    @Override
    public boolean areSubscriptionsSupported() {
        // Asks BillingManager whether the "subscriptions" feature is available on the current
        // connection.
        return BillingManager.getInstance().isFeatureSupported("subscriptions");
    }

    @Override
    public void connect(IConnectCallback connectCallback) {
        // With no network the callback gets -1 and "no net". No connection is attempted and stored
        // orders are not reloaded.
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            if (connectCallback != null) {
                connectCallback.onConnectedFail(-1, "no net");
            }
            return;
        }
        BillingManager.getInstance().connect(connectCallback);
        // Runs 500 ms later on the worker thread, whether or not the billing connection succeeds.
        // It replaces the in-memory orders with the stored ones, then reports them all.
        ThreadHelper.postWorkHandleThread(new Runnable() {
            @Override
            public void run() {
                if (pendingOrders != null && !pendingOrders.isEmpty()) {
                    // Clearing first means an empty or unparsable stored value leaves no orders in
                    // memory, and the report pass below then does nothing.
                    pendingOrders.clear();
                }

                String orderJson = SpUtil.getInstance("google_data").getString("buy_qurchase_record_map", "");


                if (!TextUtils.isEmpty(orderJson)) {
                    Type type = new TypeToken<CopyOnWriteArrayList<ReportInAppOrderBean>>() {
                    }.getType();
                    CopyOnWriteArrayList<ReportInAppOrderBean> list = GsonUtils.fromJson(orderJson, type);

                    if (list != null && !list.isEmpty()) {
                        pendingOrders.clear();

                        pendingOrders.addAll(list);
                        // Only the parsed copy is cleared; its elements were already copied into
                        // pendingOrders.
                        list.clear();
                    }
                }
                reportPendingOrders();
            }
        }, 500);
    }

    @Override
    public boolean currentConnectStatus() {
        return BillingManager.getInstance().isConnected();
    }

    @Override
    public void disconnect() {
        BillingManager.getInstance().disconnect();
        // Resetting paying here unblocks a later pay call, and setPaying(false) also drops the
        // BillingManager buy-result callback.
        if (isPaying()) {
            setPaying(false);
        }
    }

    public GoogleConfigBean getConfig() {
        return config;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * 开放初始化方法
     * 设置google连接状态监听回调
     * 连接google
     */
    @Override
    public void init(IModuleInfo moduleInfo, IInitResultListener listener) {
        // With null module info, config is not set, yet the listener is still told initialization
        // succeeded and the connection still starts.
        if (moduleInfo != null) {
            config = (GoogleConfigBean) moduleInfo.getConfig();
            if (config == null || TextUtils.isEmpty(config.getExtraData())) {
                if (listener != null) {
                    listener.onInitResult(false, "初始化失败，配置信息不全");
                }
                // The listener hears about the failure before the exception propagates, so connect
                // is never reached.
                throw new NullPointerException("配置不全，请检查");
            }
            // Hands the config's extra data to Security before any connection is made.
            Security.init(config.getExtraData());
        }
        if (listener != null) {
            listener.onInitResult(true, "初始化完成");
        }
        //连接google
        connect(new IConnectCallback() {
            @Override
            public void onConnectedSuccess() { //连接成功
                L.debugWithTag("Google支付", "google连接成功");

                // On each successful connection, earlier purchases are restored through
                // queryPurchases.
                queryPurchases();
            }

            @Override
            public void onConnectedFail(int responseCode, String errorMsg) { //连接失败
                L.debugWithTag("Google支付", "google连接失败，失败状态码：" + responseCode + ", errorMsg :" + errorMsg);
            }

            @Override
            public void onDisConnected() { //断开连接
                L.debugWithTag("Google支付", "google断开连接");
            }
        });
    }

    /**
     * 中断支付
     */
    @Override
    public void interruptPay() {
        //设置支付状态
        if (isPaying()) {
            setPaying(false);
        }
    }

    /**
     * 当前是否正在支付
     */
    @Override
    public boolean isPayingCurrentStatus() {
        return isPaying();
    }

    /**
     * Clearing the flag also makes BillingManager drop its stored buy-result callback, so every
     * path that ends a purchase goes through here.
     */
    public void setPaying(boolean paying) {
        this.paying = paying;
        if (!paying) {
            BillingManager.getInstance().clearBuyResultCallback();
        }
    }

    /**
     * 补单处理
     */
    @Override
    public void supplementTouristOrder(GooglePurchase googlePurchase, String tradeNo, String merchantNo, String productType, int channelID) {
        // Supplementary orders are built and reported only when config.isEnabled() is false;
        // otherwise the call does nothing.
        if (!config.isEnabled()) {
            ReportInAppOrderBean bean = new ReportInAppOrderBean();
            bean.setTradeNo(tradeNo);
            bean.setMerchantNo(merchantNo);
            bean.setReceiptData(googlePurchase.getOriginalJson());
            bean.setPackageName(googlePurchase.getPackageName());
            bean.setProductPID(googlePurchase.getSku());
            bean.setProductType(toProductType(productType));
            bean.setChannelID(channelID);
            bean.setSign(googlePurchase.getSignature());

            //把订单加入缓存
            if (!hasOrder(bean)) {
                pendingOrders.add(bean);
                SpUtil.getInstance("google_data").put("buy_qurchase_record_map", GsonUtils.toJson(pendingOrders));

                reportPendingOrders();
            } else {
                reportOrder(bean);
            }

        }
    }

    /**
     * 购买，先查询商品信息，查询到的话在进行拉起界面购买或者切换订阅套餐
     */
    private void startPay(Activity activity, GooglePayParams paramsInfo, IPurchasesPayResultListener listener, IGooglePay.Interceptor interceptor) {
        // A sku is always required. A subscription plan switch also needs the old sku, its
        // purchase token and a proration mode other than -1. A normal purchase without an
        // interceptor needs a trade number, a merchant number and channelID > 0, because with an
        // interceptor those come later from its bundle. For example, channelID 0 with no
        // interceptor gives a -1 result.
        boolean isParamsError = false;
        if (TextUtils.isEmpty(paramsInfo.getSkuID())) {
            isParamsError = true;
        } else {
            if (paramsInfo.isSwitchSubsPlan()) {
                if (TextUtils.isEmpty(paramsInfo.getOldSkuID()) || TextUtils.isEmpty(paramsInfo.getOldSkuPurchaseToken()) || paramsInfo.getReplaceSkuProrationMode() == -1) {
                    isParamsError = true;
                }
            } else {
                if (interceptor == null && (TextUtils.isEmpty(paramsInfo.getTradeNo()) || TextUtils.isEmpty(paramsInfo.getMerchantNo()) || paramsInfo.getChannelID() <= 0)) {
                    isParamsError = true;
                }
            }
        }

        if (isParamsError) {
            L.d("Google支付", TextUtils.isEmpty(paramsInfo.getSkuID()) ? "支付失败 skuId为空" : "支付失败 无效订单信息");
            if (listener != null) {
                listener.onResult("PAY_GOOGLE", -1, null);
            }
            return;
        }

        // A second call during an active flow returns without calling its listener.
        if (isPaying()) {
            return;
        }
        setPaying(true);

        // The query map is keyed by pay type and holds just the requested sku.
        final Map<String, List<String>> params = new HashMap<>();
        final List<String> skuList = new ArrayList<>();
        skuList.add(paramsInfo.getSkuID());
        params.put(paramsInfo.getPayType(), skuList);

        queryProducts(params, new IGoogleQueryCallback<Map<String, ProductDetails>>() {
            @Override
            public void onQuerySuccess(Map<String, ProductDetails> map) {
                Collection<ProductDetails> collection = map.values();
                if (collection == null || collection.isEmpty()) {
                    L.d("Google支付", "查询商品失败： 空");
                    setPaying(false);
                    if (listener != null) {
                        listener.onResult("PAY_GOOGLE", -1, null);
                    }
                    return;
                }
                //查询商品成功
                L.d("Google支付", "查询商品成功");
                List<ProductDetails> list = new ArrayList<>(collection);

                // Only the first returned product is used, since the query asked for a single sku.
                ProductDetails skuDetail = list.get(0);

                //开始拉起谷歌支付界面
                BillingManager.getInstance().launchPurchaseFlow(activity, skuDetail, paramsInfo, new AbsBuyResultAdapter() {
                    // Listener result codes are 0 for success or plan switch, -1 for failure, -2
                    // for cancel, and 4 or 5 for already owned.
                    @Override
                    public void onPayCancel(String orderId, String purchaseToken) {
                        //支付取消
                        L.d("Google支付", "buy, 订单取消");
                        setPaying(false);
                        if (listener != null) {
                            GooglePurchase purchase = new GooglePurchase();
                            // The order id is placed in the result's sku field.
                            purchase.setSku(orderId);
                            purchase.setPurchaseToken(purchaseToken);
                            purchase.setMessage("订单取消");
                            listener.onResult("PAY_GOOGLE", -2, purchase);
                        }
                    }

                    @Override
                    public void onSwitchPlanSuccess() {
                        //切换订阅成功
                        L.d("Google支付", "buy, 切换订阅套餐成功");
                        setPaying(false);
                        if (listener != null) {
                            listener.onResult("PAY_GOOGLE", 0, null);
                        }
                    }

                    @Override
                    public void onItemAlreadyOwned(String orderId, String purchaseToken) {
                        //无法购买，因为已经拥有
                        L.d("Google支付", "buy, 无法购买，因为项目已经拥有");
                        setPaying(false);
                        if (listener != null) {
                            GooglePurchase purchase = new GooglePurchase();
                            purchase.setSku(orderId);
                            purchase.setPurchaseToken(purchaseToken);
                            purchase.setMessage("无法购买，因为项目已经拥有");
                            // An owned item gives 4 for a subscription and 5 for any other pay
                            // type.
                            int resultCode = "PAY_GOOGLE_SUBSCRIBE".equals(paramsInfo.getPayType()) ? 4 : 5;
                            listener.onResult("PAY_GOOGLE", resultCode, purchase);
                        }
                    }

                    @Override
                    public void onPayFailure(String orderId, String purchaseToken, int responseCode, String errorMsg) {
                        //支付失败
                        L.d("Google支付", "buy, 支付失败 errorCode:" + responseCode);
                        setPaying(false);
                        if (listener != null) {
                            GooglePurchase purchase = new GooglePurchase();
                            purchase.setSku(orderId);
                            purchase.setPurchaseToken(purchaseToken);
                            purchase.setErrorCode(responseCode);
                            purchase.setMessage(errorMsg);
                            listener.onResult("PAY_GOOGLE", -1, purchase);
                        }
                    }

                    @Override
                    public void onPaySuccess(Purchase purchase, String orderId, String purchaseToken) {
                        //支付成功
                        L.d("Google支付", "buy, 支付成功");
                        // The flag is cleared before the purchase JSON is parsed. Parsed fields
                        // are then overwritten with the raw JSON, the signature and the first sku
                        // of the purchase.
                        setPaying(false);
                        GooglePurchase googlePurchase = GsonUtils.fromJson(purchase.getOriginalJson(), GooglePurchase.class);
                        googlePurchase.setOriginalJson(purchase.getOriginalJson());
                        googlePurchase.setSignature(purchase.getSignature());
                        googlePurchase.setSku(Utils.getFirstSku(purchase));
                        if (interceptor == null) {

                            notifyPaySuccess(purchase, googlePurchase, paramsInfo.getTradeNo(), paramsInfo.getMerchantNo(), paramsInfo.getChannelID());
                        } else {
                            // The interceptor supplies trade number, merchant number and channel
                            // id in a bundle. Success is delivered and reported only when it
                            // invokes this callback.
                            interceptor.intercept(googlePurchase, bundle -> {
                                String tradeNo = bundle.getString("tradeNo");
                                String merchantNo = bundle.getString("merchantNo");
                                int channelID = bundle.getInt("channelID");
                                notifyPaySuccess(purchase, googlePurchase, tradeNo, merchantNo, channelID);
                            });
                        }
                    }

                    // The listener gets code 0 first. When reporting is on, the order is then
                    // stored if new and persisted, and every pending order is sent, this one
                    // included.
                    private void notifyPaySuccess(Purchase purchase, GooglePurchase googlePurchase, String tradeNo, String merchantNo, int channelID) {
                        if (listener != null) {
                            if (googlePurchase != null) {
                                googlePurchase.setMessage("支付成功");
                            }
                            listener.onResult("PAY_GOOGLE", 0, googlePurchase);
                        }

                        //上报
                        if (!config.isEnabled()) {

                            ReportInAppOrderBean bean = new ReportInAppOrderBean();
                            bean.setTradeNo(tradeNo);
                            bean.setMerchantNo(merchantNo);
                            bean.setReceiptData(purchase.getOriginalJson());
                            bean.setPackageName(purchase.getPackageName());
                            bean.setProductPID(Utils.getFirstSku(purchase));
                            bean.setProductType(toProductType(paramsInfo.getPayType()));
                            bean.setChannelID(channelID);
                            bean.setSign(purchase.getSignature());

                            if (pendingOrders != null) {
                                if (!hasOrder(bean)) {
                                    pendingOrders.add(bean);
                                    SpUtil.getInstance("google_data").put("buy_qurchase_record_map", GsonUtils.toJson(pendingOrders));
                                }

                                if (!pendingOrders.isEmpty()) {
                                    reportPendingOrders();
                                }
                            } else {
                                reportOrder(bean);
                            }
                        }
                    }

                });
            }

            @Override
            public void onQueryFail(Exception e) {
                //查询商品失败
                L.d("Google支付", "查询商品失败： " + e.getMessage());
                // A failed product query ends the flow with a -1 result, so the next pay call is
                // not blocked.
                setPaying(false);
                if (listener != null) {
                    listener.onResult("PAY_GOOGLE", -1, null);
                }
            }
        });
    }

    @Override
    public void pay(Activity activity, GooglePayParams paramsInfo, IGooglePay.Interceptor interceptor, IPurchasesPayResultListener listener) {
        // The interceptor version lets trade details be supplied after Google confirms the
        // purchase.
        startPay(activity, paramsInfo, listener, interceptor);
    }

    /**
     * 购买，先查询商品信息，查询到的话在进行拉起界面购买或者切换订阅套餐
     */
    @Override
    public void pay(Activity activity, GooglePayParams paramsInfo, IPurchasesPayResultListener listener) {
        // Without an interceptor, trade number, merchant number and channel id must be present in
        // paramsInfo for a normal purchase.
        startPay(activity, paramsInfo, listener, null);
    }

    @Override
    public void queryPurchases() {
        // Delegates to BillingManager.restorePurchases; init calls this after each successful
        // connection.
        BillingManager.getInstance().restorePurchases();
    }

}
