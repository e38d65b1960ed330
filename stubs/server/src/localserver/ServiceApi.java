package localserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Feedback, analytics events (stored), legal pages, the customer service page and the help centre's
 * questions (HTML from the data directory) and the signed-in account's growth report.
 */
final class ServiceApi {

    private ServiceApi() {
    }

    static void register(Routes routes) {
        routes.on("FeedBack/SetFeedBack", ServiceApi::feedback);
        routes.on("v1/device/init", ServiceApi::deviceInit);
        routes.on("v1/records", ServiceApi::records);
        routes.on("ActionData/EventData", ServiceApi::eventData);
        routes.on("ActionData/PushClick", (request, store) -> event(store, "PushClick", request, request.json()));
        routes.on("OAuthApi/ProductPrivacyVer", ServiceApi::privacyVersion);
        routes.prefix("Account/", ServiceApi::legalPage);
        routes.prefix("AccountH5/", ServiceApi::legalPage);
        routes.on("customer/v2", (request, store) -> legalPage(request, store, "CustomerService"));
        routes.on("QuestionH5/List", ServiceApi::questions);
        routes.on("IndexV4/GetGrowthInfo", ServiceApi::growthInfo);
    }

    /** Stores the message with the device that sent it; a message with no content is refused. */
    static Response feedback(Request request, Store store) {
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Response.error("1001", "content is empty");
        }
        store.append("feedback", Json.obj("id", store.newId(), "content", content,
                "contract", request.param("contract"), "tags", request.param("feedbackTags"),
                "device", request.info("DeviceID")));
        return Response.ok(null);
    }

    /** The analytics module's device registration (form field header): its analytics id, kept or new. */
    static Response deviceInit(Request request, Store store) {
        Object id = Json.map(parseOrNull(request.param("header"))).get("AnalysisDeviceID");
        return Response.json(Json.obj("AnalysisDeviceID", id == null ? "A" + store.newId() : id));
    }

    /**
     * The analytics module's upload (form field data: its events, each a JSON text, with the device
     * and app): one record per event. An upload with no events is refused, so the app keeps it.
     */
    static Response records(Request request, Store store) {
        Map<String, Object> data = Json.map(parseOrNull(request.param("data")));
        if (Json.list(data.get("events")).isEmpty()) {
            return Response.text(400, "text/plain", "no events");
        }
        for (Object item : Json.list(data.get("events"))) {
            store.append("analytics", Json.obj("source", "records", "device", Json.map(data.get("dev")).get("devid"),
                    "app", data.get("app"), "event", parseOrNull(String.valueOf(item))));
        }
        return Response.ok(null);
    }

    /** The event module's batch (a JSON list of behaviour entries): one record per entry. */
    static Response eventData(Request request, Store store) {
        if (!(request.json() instanceof List)) {
            return Response.error("1001", "no events");
        }
        for (Object item : Json.list(request.json())) {
            event(store, "EventData", request, item);
        }
        return Response.ok(null);
    }

    static Response event(Store store, String source, Request request, Object event) {
        store.append("analytics", Json.obj("source", source, "device", request.info("DeviceID"), "event", event));
        return Response.ok(null);
    }

    /** The privacy policy's version: a name-based id of the page that the data holds. */
    static Response privacyVersion(Request request, Store store) throws Exception {
        Path page = store.data.resolve("legal/ProductPrivacy.html");
        if (!Files.isRegularFile(page)) {
            return Response.error("1001", "no privacy policy");
        }
        return Response.ok(Json.obj("updateVer", UUID.nameUUIDFromBytes(Files.readAllBytes(page)).toString()));
    }

    /** A legal page (Account/ProductPrivacy, AgreementInfo, CopyRight, ...): data/legal/<name>.html. */
    static Response legalPage(Request request, Store store) {
        return legalPage(request, store, request.path.substring(request.path.indexOf('/') + 1));
    }

    static Response legalPage(Request request, Store store, String name) {
        Path page = store.data.resolve("legal").resolve(name + ".html");
        if (!name.matches("[A-Za-z]+") || !Files.isRegularFile(page)) {
            return Response.notFound(request.path);
        }
        return Response.file(page, "text/html; charset=UTF-8");
    }

    /**
     * The help centre's question list as a page, from data/help/questions.json ({title, questions:
     * [{question, answer, sources}]}): the questions whose sources name the request's Transfer_Source
     * first, each answer folded under its question for the Transfer_Template Collapse.
     */
    static Response questions(Request request, Store store) {
        Map<String, Object> help = Json.map(store.data("help/questions.json"));
        List<Object> questions = new ArrayList<>(Json.list(help.get("questions")));
        if (questions.isEmpty()) {
            return Response.notFound(request.path);
        }
        String source = request.param("Transfer_Source");
        questions.sort(Comparator.comparing(q -> !Json.list(Json.map(q).get("sources")).contains(source)));
        String open = "Collapse".equalsIgnoreCase(request.param("Transfer_Template")) ? "" : " open";
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + help.get("title")
                + "</title></head>\n<body>\n<h1>" + help.get("title") + "</h1>\n");
        for (Object q : questions) {
            page.append("<details").append(open).append("><summary>").append(Json.map(q).get("question"))
                    .append("</summary><p>").append(Json.map(q).get("answer")).append("</p></details>\n");
        }
        return Response.text(200, "text/html; charset=UTF-8", page.append("</body></html>\n").toString());
    }

    /**
     * The growth report of the signed-in account (the request's ClientHeaderInfo): the seven days up
     * to the request's day, from data/growth/<AccountID>.json, which holds the records as the app
     * uploads them (usageList, videoAlbumPlayList, audioAlbumPlayList), each with daysAgo for its day.
     * As the app sums its own records, a day's usage is its video and audio time; the albums are
     * summed over the week, named from the album data, the longest watched and most heard first.
     * What the data does not hold counts 0; with no live sign-in it asks to sign in again.
     */
    static Response growthInfo(Request request, Store store) {
        if (AccountApi.session(request, store) == null) {
            return Response.error("Login", "please sign in again");
        }
        Map<String, Object> records = Json.map(store.data("growth/" + request.info("AccountID") + ".json"));
        List<Object> usage = new ArrayList<>();
        Map<Object, Map<String, Object>> videos = new LinkedHashMap<>();
        Map<Object, Map<String, Object>> audios = new LinkedHashMap<>();
        Map<String, Object> report = Json.obj("usageList", usage, "usageTime", 0L, "startupCount", 0L,
                "disReCheckCount", 0L, "disReMaskCount", 0L);
        for (long ago = 6; ago >= 0; ago--) {
            int day = Integer.parseInt(LocalDate.now().minusDays(ago).format(DateTimeFormatter.BASIC_ISO_DATE));
            Map<String, Object> entry = Json.obj("createDay", day, "usageTime", 0L, "startupCount", 0L,
                    "videoPlayTime", 0L, "videoPlayCount", 0L, "audioPlayTime", 0L, "audioPlayCount", 0L,
                    "disReCheckCount", 0L, "disReMaskCount", 0L);
            for (Map<String, Object> r : onDay(records.get("usageList"), ago)) {
                add(entry, "startupCount", r, "startupCount");
                add(entry, "disReCheckCount", r, "disReCheckCount");
                add(entry, "disReMaskCount", r, "disReMaskCount");
            }
            for (Map<String, Object> r : onDay(records.get("videoAlbumPlayList"), ago)) {
                add(entry, "videoPlayTime", r, "playTime");
                add(entry, "videoPlayCount", r, "playCount");
                Map<String, Object> album = Json.map(store.data("albums/" + r.get("albumID") + ".json"));
                played(videos, r, day, "albumName", album.get("name"));
            }
            for (Map<String, Object> r : onDay(records.get("audioAlbumPlayList"), ago)) {
                add(entry, "audioPlayTime", r, "playTime");
                add(entry, "audioPlayCount", r, "playCount");
                Map<String, Object> album = Json.map(store.data("audio/albums/" + r.get("albumID") + ".json"));
                played(audios, r, day, "albumName", album.get("name"), "subTitle", album.get("subTitle"),
                        "img", album.get("img") == null ? null : store.fileUrl(String.valueOf(album.get("img"))));
            }
            entry.put("usageTime", (long) entry.get("videoPlayTime") + (long) entry.get("audioPlayTime"));
            for (String key : new String[] {"usageTime", "startupCount", "disReCheckCount", "disReMaskCount"}) {
                add(report, key, entry, key);
            }
            usage.add(entry);
        }
        report.put("todayVideoPlayTime", ((Map<?, ?>) usage.get(6)).get("videoPlayTime"));
        report.put("todayAudioPlayTime", ((Map<?, ?>) usage.get(6)).get("audioPlayTime"));
        report.put("videoAlbumUsageList", sortedBy(videos, "playTime"));
        report.put("audioAlbumUsageList", sortedBy(audios, "playCount"));
        return Response.ok(report);
    }

    /** The records of a list that fall on the day so many days before the request's. */
    private static List<Map<String, Object>> onDay(Object list, long ago) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object r : Json.list(list)) {
            if (Json.map(r).get("daysAgo") instanceof Number days && days.longValue() == ago) {
                found.add(Json.map(r));
            }
        }
        return found;
    }

    /** Adds the record's plays to the week's entry of its album (with these fields), its day the latest. */
    private static void played(Map<Object, Map<String, Object>> albums, Map<String, Object> record, int day,
                               Object... fields) {
        Map<String, Object> album = albums.computeIfAbsent(record.get("albumID"), id -> Json.obj("albumID", id,
                "playTime", 0L, "playCount", 0L));
        album.putAll(Json.obj(fields));
        album.put("createDay", day);
        add(album, "playTime", record, "playTime");
        add(album, "playCount", record, "playCount");
    }

    private static void add(Map<String, Object> to, String key, Map<String, Object> from, String field) {
        Object value = from.get(field);
        to.put(key, (long) to.get(key) + (value instanceof Number ? ((Number) value).longValue() : 0L));
    }

    private static List<Object> sortedBy(Map<Object, Map<String, Object>> albums, String key) {
        List<Object> list = new ArrayList<>(albums.values());
        list.sort(Comparator.comparing(a -> -(long) Json.map(a).get(key)));
        return list;
    }

    private static Object parseOrNull(String text) {
        try {
            return text == null ? null : Json.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
