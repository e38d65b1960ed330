package localserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * VIP and pay: packages (data/vip/packages.json), pay channels (data/vip/channels.json), orders
 * (state orders.json). An order is paid only when the store confirms the purchase token that is
 * reported for it; there is no store here, so a reported purchase is recorded with the order and
 * refused as unverified: every order stays unpaid and nothing here grants VIP.
 */
final class PayApi {

    private PayApi() {
    }

    static void register(Routes routes) {
        routes.on("VipApi/GetVipSuperAndProductPackage", PayApi::packages);
        routes.on("PayApi/GetPayChannelList", PayApi::channels);
        routes.on("PayApi/CreateVipOrder", PayApi::createOrder);
        routes.on("PayApi/QueryOrderStatus", PayApi::orderStatus);
        routes.on("PayApi/ReportInAppOrder", PayApi::reportInAppOrder);
        routes.on("OAuthApi/BackInitGoogle", PayApi::restorePurchase);
    }

    static Response packages(Request request, Store store) {
        return Response.ok(Json.obj("packageInfoList", Json.list(store.data("vip/packages.json"))));
    }

    /** The channels for the request's orderSource (all of them when it names none). */
    static Response channels(Request request, Store store) {
        String source = request.param("orderSource");
        List<Object> list = new ArrayList<>();
        for (Object channel : Json.list(store.data("vip/channels.json"))) {
            if (source == null || Json.list(Json.map(channel).get("orderSources")).stream()
                    .anyMatch(s -> String.valueOf(s).equals(source))) {
                list.add(channel);
            }
        }
        return Response.ok(Json.obj("payChannelList", list));
    }

    /**
     * Records an unpaid order for a package and channel of the data, for the signed-in account when
     * the request names one; payData carries the ids that the store purchase is tagged with.
     */
    static synchronized Response createOrder(Request request, Store store) {
        Map<String, Object> pack = find(store, "vip/packages.json", "packageID", request.param("packageID"));
        Map<String, Object> channel = find(store, "vip/channels.json", "channelID", request.param("channelID"));
        if (pack == null || channel == null) {
            return Response.error("CreateFail", pack == null ? "no such package" : "no such pay channel");
        }
        Map<String, Object> session = AccountApi.session(request, store);
        Object accountId = session == null ? 0L : session.get("accountID");
        String tradeNo = "T" + store.newId();
        Map<String, Object> order = Json.obj("tradeNo", tradeNo, "merchantNo", channel.get("merchantNo"),
                "packageID", pack.get("packageID"), "productID", pack.get("apple_ProductID"), "price", pack.get("price"),
                "channelID", channel.get("channelID"), "channelCode", channel.get("channelCode"),
                "accountID", accountId, "device", request.info("DeviceID"), "tradeStatus", 0,
                "created", System.currentTimeMillis());
        Map<String, Object> orders = Json.map(store.state("orders", null));
        orders.put(tradeNo, order);
        store.saveState("orders", orders);
        Map<String, Object> payData = Json.obj("obfuscatedAccountid", Json.write(Json.obj("id", String.valueOf(accountId),
                "groupID", String.valueOf(pack.get("vipGroupID")))),
                "obfuscatedProfileId", tradeNo);
        return Response.ok(Json.obj("tradeNo", tradeNo, "merchantNo", channel.get("merchantNo"),
                "providerCode", channel.get("channelCode"), "payData", payData));
    }

    static synchronized Response orderStatus(Request request, Store store) {
        Map<String, Object> order = Json.map(Json.map(store.state("orders", null)).get(request.param("tradeNo")));
        if (order.isEmpty()) {
            return Response.error("NoTrade", "no such order");
        }
        return Response.ok(Json.obj("tradeNo", order.get("tradeNo"), "merchantNo", order.get("merchantNo"),
                "channelCode", order.get("channelCode"), "providerCode", order.get("channelCode"),
                "tradeStatus", order.get("tradeStatus"), "payStatus", order.get("tradeStatus"),
                "startTime", 0, "endTime", 0, "subscribePackageID", order.get("packageID")));
    }

    /**
     * A purchase reported for an order: it must name the order's product; it is recorded with the
     * order, and, with no store here to confirm its token, answered Verify_Fail (the order stays
     * unpaid).
     */
    static synchronized Response reportInAppOrder(Request request, Store store) {
        Map<String, Object> orders = Json.map(store.state("orders", null));
        Map<String, Object> order = Json.map(orders.get(request.param("tradeNo")));
        if (order.isEmpty()) {
            return Response.error("NoTrade", "no such order");
        }
        if (!String.valueOf(order.get("productID")).equals(request.param("productPID"))) {
            return Response.error("ProductPIDFail", "the purchase is not of this order's product");
        }
        Json.list(order.computeIfAbsent("reports", k -> new ArrayList<>())).add(Json.obj("receiptData",
                request.param("receiptData"), "sign", request.param("sign"), "at", System.currentTimeMillis()));
        orders.put(String.valueOf(order.get("tradeNo")), order);
        store.saveState("orders", orders);
        return Response.error("Verify_Fail", "the store cannot confirm this purchase");
    }

    /** Restoring a store purchase: only a store can tell whose it is, so no account holds it here. */
    static Response restorePurchase(Request request, Store store) {
        if (request.param("verifyToken") == null) {
            return Response.error("Verify_Fail", "no purchase token");
        }
        return Response.error("No_Account", "no account holds this purchase");
    }

    private static Map<String, Object> find(Store store, String file, String key, String id) {
        for (Object item : Json.list(store.data(file))) {
            if (String.valueOf(Json.map(item).get(key)).equals(id)) {
                return Json.map(item);
            }
        }
        return null;
    }
}
