package localserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Feedback, analytics events (stored) and legal pages (HTML from the data directory). */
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
        String name = request.path.substring(request.path.indexOf('/') + 1);
        Path page = store.data.resolve("legal").resolve(name + ".html");
        if (!name.matches("[A-Za-z]+") || !Files.isRegularFile(page)) {
            return Response.notFound(request.path);
        }
        return Response.file(page, "text/html; charset=UTF-8");
    }

    private static Object parseOrNull(String text) {
        try {
            return text == null ? null : Json.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
