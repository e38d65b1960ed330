package localserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLSocket;

/**
 * The listener. The app's JVM uses it as its HTTP and HTTPS proxy: a plain request names its whole
 * address; for HTTPS the app asks CONNECT host:443 and the server then speaks TLS as that host in the
 * tunnel. Each request goes to the endpoint of its path.
 */
final class Server {

    private final ServerSocket socket;
    private final Tls tls;
    private final Routes routes;
    private final Store store;
    private final BodyCodec codec;

    Server(int port, Tls tls, Routes routes, Store store, BodyCodec codec) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.tls = tls;
        this.routes = routes;
        this.store = store;
        this.codec = codec;
    }

    void start() {
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread t = new Thread(() -> serve(client), "conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "accept");
        accept.start();
    }

    private void serve(Socket client) {
        Socket current = client;
        try {
            InputStream in = new BufferedInputStream(current.getInputStream());
            OutputStream out = current.getOutputStream();
            String scheme = "http";
            String tunnelHost = null;
            while (true) {
                String line = readLine(in);
                if (line == null) {
                    return;
                }
                if (line.isEmpty()) {
                    continue;
                }
                String[] parts = line.split(" ");
                Map<String, String> headers = readHeaders(in);
                if ("CONNECT".equals(parts[0])) {
                    String host = parts[1].contains(":") ? parts[1].substring(0, parts[1].lastIndexOf(':')) : parts[1];
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket ssl = (SSLSocket) tls.factory().createSocket(current, host, current.getPort(), true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    current = ssl;
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = ssl.getOutputStream();
                    scheme = "https";
                    tunnelHost = host;
                    continue;
                }
                byte[] body = readBody(in, headers);
                String target = parts.length > 1 ? parts[1] : "/";
                String host = tunnelHost != null ? tunnelHost : stripPort(headers.getOrDefault("host", ""));
                String rawPath = target;
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    URI uri = URI.create(target);
                    host = uri.getHost();
                    scheme = uri.getScheme();
                    rawPath = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
                }
                int q = rawPath.indexOf('?');
                String path = q < 0 ? rawPath : rawPath.substring(0, q);
                Map<String, String> query = Request.decodeQuery(q < 0 ? "" : rawPath.substring(q + 1));
                Request request = new Request(parts[0], scheme, host, path.startsWith("/") ? path.substring(1) : path,
                        query, headers, body, codec);
                Response response = answer(request);
                System.out.println("[server] " + request + " -> " + response.status);
                write(out, request, response);
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the app closed the connection, or sent what this server does not read
        } finally {
            try {
                current.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private Response answer(Request request) {
        Routes.Handler handler = routes.find(request.path);
        if (handler == null) {
            System.out.println("[server] no endpoint for " + request);
            return Response.notFound(request.path);
        }
        try {
            return handler.handle(request, store);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return Response.text(500, "text/plain", String.valueOf(e));
        }
    }

    private static void write(OutputStream out, Request request, Response response) throws IOException {
        int status = response.status;
        byte[] body = response.body;
        long start = 0;
        long length = body == null ? 0 : body.length;
        String contentRange = null;
        if (response.file != null) {
            long size = Files.size(response.file);
            length = size;
            String range = request.header("range");
            if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
                String[] se = range.substring(6).split("-", -1);
                long from = se[0].isEmpty() ? Math.max(0, size - Long.parseLong(se[1])) : Long.parseLong(se[0]);
                long to = se[0].isEmpty() || se[1].isEmpty() ? size - 1 : Math.min(size - 1, Long.parseLong(se[1]));
                if (from >= size || from > to) {
                    status = 416;
                    length = 0;
                    contentRange = "bytes */" + size;
                } else {
                    status = 206;
                    start = from;
                    length = to - from + 1;
                    contentRange = "bytes " + from + "-" + to + "/" + size;
                }
            }
        }
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(reason(status)).append("\r\n");
        head.append("Date: ").append(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).format(ZonedDateTime.now(ZoneOffset.UTC))).append("\r\n");
        head.append("Content-Type: ").append(response.contentType).append("\r\n");
        head.append("Content-Length: ").append(length).append("\r\n");
        if (response.file != null) {
            head.append("Accept-Ranges: bytes\r\n");
        }
        if (contentRange != null) {
            head.append("Content-Range: ").append(contentRange).append("\r\n");
        }
        for (Map.Entry<String, String> e : response.headers.entrySet()) {
            head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(request.method)) {
            if (response.file != null) {
                try (RandomAccessFile file = new RandomAccessFile(response.file.toFile(), "r")) {
                    file.seek(start);
                    byte[] buffer = new byte[64 * 1024];
                    long left = length;
                    while (left > 0) {
                        int n = file.read(buffer, 0, (int) Math.min(buffer.length, left));
                        if (n < 0) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        left -= n;
                    }
                }
            } else if (body != null) {
                out.write(body);
            }
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 206: return "Partial Content";
            case 404: return "Not Found";
            case 416: return "Range Not Satisfiable";
            default: return "Status";
        }
    }

    private static String stripPort(String host) {
        int colon = host.lastIndexOf(':');
        return colon > 0 && !host.endsWith("]") ? host.substring(0, colon) : host;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    readHeaders(in);
                    return body.toByteArray();
                }
                body.write(in.readNBytes(n));
                readLine(in);
            }
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
    }
}
