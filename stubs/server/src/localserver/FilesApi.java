package localserver;

import java.nio.file.Files;
import java.nio.file.Path;

/** The data directory's files (data/files/...): media, images, packages, pages; whole or by Range. */
final class FilesApi {

    private FilesApi() {
    }

    static Response serve(Request request, Store store) throws Exception {
        Path root = store.data.resolve("files").normalize();
        Path file = root.resolve(request.path.substring("files/".length())).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            return Response.notFound(request.path);
        }
        String type = Files.probeContentType(file);
        return Response.file(file, type == null ? "application/octet-stream" : type);
    }
}
