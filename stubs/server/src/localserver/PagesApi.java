package localserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pages: the home tabs' recommend pages (IndexV3/MediaV2/PlayV3 GetRecommendPage), the subject,
 * education and column pages (CommonV2 GetPageData), an area's "more" list (GetAreaInfoData), and
 * the collections and column lists (GetCollectData, GetColumnDetail), from data/pages: one file a
 * page ({pageID, columnCode, areaData}) or a list ({collectID, data}). Pages are sliced by area,
 * lists by item, with pageIndex (from 0) and pageSize; picture paths of the data become the
 * addresses under which the server serves data/files.
 */
final class PagesApi {

    static final String NOT_FOUND = "10404";

    private PagesApi() {
    }

    static void register(Routes routes) {
        // each home tab asks its own path, with no page id: the path names the tab's column
        routes.on("Oversea/IndexV3/GetRecommendPage", (request, store) -> page(request, store, "columnCode", "Index"));
        routes.on("Oversea/MediaV2/GetRecommendPage", (request, store) -> page(request, store, "columnCode", "BabySee"));
        routes.on("Oversea/PlayV3/GetRecommendPage", (request, store) -> page(request, store, "columnCode", "BabyPlay"));
        routes.on("Oversea/CommonV2/GetPageData", (request, store) -> page(request, store, "pageID", request.param("pageID")));
        routes.on("Oversea/CommonV2/GetAreaInfoData", PagesApi::areaInfo);
        routes.on("Oversea/CommonV2/GetCollectData", (request, store) -> list(request, store, request.param("collectID")));
        routes.on("Oversea/CommonV2/GetColumnDetail", (request, store) -> list(request, store, request.param("columnID")));
    }

    /** The page whose field holds this value, its areas sliced; areaCount counts all of them. */
    static Response page(Request request, Store store, String field, String value) {
        Map<String, Object> page = find(store, field, value);
        if (page == null || !page.containsKey("areaData")) {
            return Response.error(NOT_FOUND, "no page " + value);
        }
        List<Object> areas = Json.list(page.get("areaData"));
        return Response.ok(Json.obj("pageID", page.get("pageID"), "areaCount", areas.size(), "abGroupNo", "",
                "fieldData", page.get("fieldData"), "areaData", withFileUrls(slice(request, areas), store)));
    }

    /** The items of one area of a page, sliced. */
    static Response areaInfo(Request request, Store store) {
        Map<String, Object> page = find(store, "pageID", request.param("pageID"));
        for (Object area : Json.list(page == null ? null : page.get("areaData"))) {
            if (String.valueOf(Json.map(area).get("areaID")).equals(request.param("areaID"))) {
                return Response.ok(Json.obj("data", withFileUrls(slice(request, Json.list(Json.map(area).get("data"))), store)));
            }
        }
        return Response.error(NOT_FOUND, "no area " + request.param("areaID") + " in page " + request.param("pageID"));
    }

    /** A collection or column list by its id, sliced. */
    static Response list(Request request, Store store, String id) {
        Map<String, Object> list = find(store, "collectID", id);
        if (list == null) {
            return Response.error(NOT_FOUND, "no list " + id);
        }
        return Response.ok(Json.obj("data", withFileUrls(slice(request, Json.list(list.get("data"))), store)));
    }

    private static Map<String, Object> find(Store store, String field, String value) {
        for (Object file : store.dataAll("pages")) {
            if (value != null && value.equals(String.valueOf(Json.map(file).get(field)))) {
                return Json.map(file);
            }
        }
        return null;
    }

    /** Page pageIndex (from 0) of pageSize entries; all of them when the request gives no size. */
    static List<Object> slice(Request request, List<Object> all) {
        int size = request.intParam(0, "pageSize");
        int from = size <= 0 ? 0 : Math.max(0, request.intParam(0, "pageIndex")) * size;
        int to = size <= 0 ? all.size() : Math.min(all.size(), from + size);
        return from >= to ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
    }

    /** The same JSON, with each picture or media path of the data ("pages/a.png") as its served address. */
    @SuppressWarnings("unchecked")
    static <T> T withFileUrls(T json, Store store) {
        if (json instanceof Map) {
            ((Map<String, Object>) json).replaceAll((k, v) -> withFileUrls(v, store));
        } else if (json instanceof List) {
            ((List<Object>) json).replaceAll(v -> withFileUrls(v, store));
        } else if (json instanceof String && !((String) json).contains("://")
                && ((String) json).matches("[\\w-]+/[\\w./-]+\\.(png|jpg|webp|gif|mp4|mp3)")) {
            return (T) store.fileUrl((String) json);
        }
        return json;
    }
}
