package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Config, ads and hosts: config items by category (AppConfig/GetConfigPageData), the update package of the channel (AppConfig/GetSoftUpdate), ad places (ad/GetPlace), the region (domain suffix) that picks the regional hosts (AreaData/Domain, OAuthApi/Domain). */
final class ConfigApi {

    private ConfigApi() {
    }

    static void register(Routes routes) {
        routes.on("AppConfig/GetConfigPageData", ConfigApi::configPage);
        routes.on("AppConfig/GetSoftUpdate", ConfigApi::softUpdate);
        routes.on("ad/GetPlace", ConfigApi::places);
        routes.on("AreaData/Domain", ConfigApi::areaDomain);
        routes.on("OAuthApi/Domain", ConfigApi::accountDomain);
    }

    /**
     * The config items of the asked category (data/config/items, one file a category), or of every
     * category when none is asked; each item's data goes out as the JSON text that the app parses.
     */
    static Response configPage(Request request, Store store) {
        String asked = request.param("CategoryCode");
        Map<String, Object> configData = new LinkedHashMap<>();
        for (Object file : store.dataAll("config/items")) {
            Map<String, Object> category = Json.map(file);
            String code = String.valueOf(category.get("category"));
            if (asked != null && !asked.equalsIgnoreCase(code)) {
                continue;
            }
            List<Object> items = new ArrayList<>();
            for (Object value : Json.list(category.get("items"))) {
                Map<String, Object> item = new LinkedHashMap<>(Json.map(value));
                Object data = item.get("data");
                item.put("data", data instanceof String ? data : Json.write(data));
                items.add(item);
            }
            configData.put(code, items);
        }
        if (configData.isEmpty()) {
            return Response.error("2001", "no config category " + asked);
        }
        return Response.ok(Json.obj("configData", configData));
    }

    /**
     * The update package of the app's channel (the ClientHeaderInfo's ChannelCode) in
     * data/config/softupdate.json: where to download it and the channel; an error for a channel
     * the data has no package for. The update prompt's button names this address (arg1).
     */
    static Response softUpdate(Request request, Store store) {
        String channel = request.info("ChannelCode");
        Object file = Json.map(Json.map(store.data("config/softupdate.json")).get("channels")).get(channel);
        if (file == null) {
            return Response.error("2004", "no update package for channel " + channel);
        }
        return Response.ok(Json.obj("downLoUrl", store.fileUrl(String.valueOf(file)), "channelCode", channel));
    }

    /** The ad places of data/ads/places.json, each marked with this answer's request id (the ad service's own envelope: code, msg, data). */
    static Response places(Request request, Store store) {
        Map<String, Object> all = Json.map(store.data("ads/places.json"));
        if (all.isEmpty()) {
            return Response.json(Json.obj("code", "2002", "msg", "no ad places", "data", null));
        }
        String requestId = String.valueOf(store.newId());
        List<Object> places = new ArrayList<>();
        for (Object value : Json.list(all.get("places"))) {
            Map<String, Object> place = new LinkedHashMap<>(Json.map(value));
            place.put("requestId", requestId);
            places.add(place);
        }
        all.put("places", places);
        return Response.json(Json.obj("code", Response.CODE_SUCCESS, "msg", "success", "data", all));
    }

    /** The region (domain suffix) of the device: the one it asks with when data/config/domains.json knows it, else the default region. */
    static Response areaDomain(Request request, Store store) {
        return Response.ok(Json.obj("Domain", region(store, request.param("domain"))));
    }

    /** The region of an account: the account's own in data/config/domains.json, else as for the device. */
    static Response accountDomain(Request request, Store store) {
        String account = request.param("accountValue");
        if (account == null) {
            return Response.error("2003", "accountValue is empty");
        }
        Object own = Json.map(Json.map(store.data("config/domains.json")).get("accounts")).get(account.toLowerCase(Locale.ROOT));
        return Response.ok(Json.obj("domain", own != null ? own : region(store, request.param("domain"))));
    }

    private static String region(Store store, String asked) {
        Map<String, Object> domains = Json.map(store.data("config/domains.json"));
        return asked != null && Json.list(domains.get("regions")).contains(asked)
                ? asked : String.valueOf(domains.get("region"));
    }
}
