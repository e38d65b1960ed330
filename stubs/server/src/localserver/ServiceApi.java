package localserver;

/** Feedback, analytics events (stored) and legal pages (HTML from the data directory). */
final class ServiceApi {

    private ServiceApi() {
    }

    static void register(Routes routes) {
        routes.on("FeedBack/SetFeedBack", ServiceApi::feedback);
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
}
