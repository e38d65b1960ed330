package localserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The server's data: the data directory that a run supplies (read only: catalog, config, ads,
 * games, legal pages, media files) and the state directory that it writes as the run goes (users,
 * codes, orders, feedback, events, the mailbox).
 */
public final class Store {

    /** The host under which the data directory's files are served (data/files/...). */
    public static final String FILE_HOST = "cdn.example";

    public final Path data;
    public final Path state;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);

    Store(Path data, Path state) throws IOException {
        this.data = data;
        this.state = state;
        Files.createDirectories(state);
    }

    /** The JSON of a data file (e.g. "pages/index.json"); null when it is not there. */
    public Object data(String relative) {
        Path file = data.resolve(relative);
        if (!Files.isRegularFile(file)) {
            return null;
        }
        try {
            return Json.parse(Files.readString(file, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The JSON of every .json file in a data folder, in name order. */
    public List<Object> dataAll(String folder) {
        List<Object> all = new ArrayList<>();
        Path dir = data.resolve(folder);
        if (!Files.isDirectory(dir)) {
            return all;
        }
        try (var files = Files.list(dir)) {
            files.filter(f -> f.toString().endsWith(".json")).sorted()
                    .forEach(f -> all.add(data(data.relativize(f).toString())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return all;
    }

    /** The address under which a file of data/files is served, e.g. "media/a1.mp4". */
    public String fileUrl(String relative) {
        return "https://" + FILE_HOST + "/files/" + relative;
    }

    /** A state value (a JSON file of the state directory), or the fallback. */
    public synchronized Object state(String name, Object fallback) {
        Path file = state.resolve(name + ".json");
        try {
            return Files.isRegularFile(file) ? Json.parse(Files.readString(file, StandardCharsets.UTF_8)) : fallback;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized void saveState(String name, Object value) {
        write(state.resolve(name + ".json"), Json.write(value), false);
    }

    /** Adds one JSON line to a state log (e.g. feedback.jsonl). */
    public synchronized void append(String name, Object record) {
        write(state.resolve(name + ".jsonl"), Json.write(record) + "\n", true);
    }

    /** Adds one text line to a state text file (e.g. mailbox.txt). */
    public synchronized void appendText(String fileName, String line) {
        write(state.resolve(fileName), line + "\n", true);
    }

    /** A new id, unique in this run. */
    public long newId() {
        return ids.incrementAndGet();
    }

    private static void write(Path file, String text, boolean append) {
        try {
            Files.writeString(file, text, StandardCharsets.UTF_8, StandardOpenOption.CREATE,
                    append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
