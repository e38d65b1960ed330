package localserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An answer: the app's envelope {code, message, data} (code "0" on success), any other JSON or
 * text, or a file that is sent whole or by Range.
 */
public final class Response {

    public static final String CODE_SUCCESS = "0";

    final int status;
    final String contentType;
    final byte[] body;
    final Path file;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Response(int status, String contentType, byte[] body, Path file) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.file = file;
    }

    /** The envelope with code "0" and this data. */
    public static Response ok(Object data) {
        return json(Json.obj("code", CODE_SUCCESS, "message", "success", "data", data));
    }

    /** The envelope with an error code, a message and no data. */
    public static Response error(String code, String message) {
        return json(Json.obj("code", code, "message", message, "data", null));
    }

    /** JSON as it is, for answers that are not in the envelope. */
    public static Response json(Object value) {
        return text(200, "application/json; charset=UTF-8", Json.write(value));
    }

    public static Response text(int status, String contentType, String text) {
        return new Response(status, contentType, text.getBytes(StandardCharsets.UTF_8), null);
    }

    public static Response file(Path file, String contentType) {
        return new Response(200, contentType, null, file);
    }

    public static Response notFound(String what) {
        return new Response(404, "application/json; charset=UTF-8",
                Json.write(Json.obj("code", "404", "message", "not found: " + what, "data", null))
                        .getBytes(StandardCharsets.UTF_8), null);
    }

    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
