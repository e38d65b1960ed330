package com.ralbetec.jalnoren.android;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Starts the local server (stubs/server, compiled to target/server-classes) as its own process on
 * the port that the test JVM's proxy settings name (pom.xml), with a data directory and a fresh state
 * directory, and stops it again. Its log goes to target/server/server.log.
 */
public final class LocalServer implements AutoCloseable {

    /** The data directory of the start and of tests that do not name one: -Dserver.data or the shipped one. */
    public static final String DATA = System.getProperty("server.data", "stubs/server/data");

    public final File state;
    private final Process process;

    private LocalServer(File data, File state) throws IOException, InterruptedException {
        this.state = state;
        String port = System.getProperty("https.proxyPort", "18443");
        File log = new File("target/server/server.log");
        log.getParentFile().mkdirs();
        process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", "target/server-classes", "localserver.Main", "--port", port,
                "--data", data.getPath(), "--state", state.getPath())
                .redirectErrorStream(true).start();
        CountDownLatch ready = new CountDownLatch(1);
        Thread pump = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                 PrintStream out = new PrintStream(new FileOutputStream(log, true), true, "UTF-8")) {
                String line;
                while ((line = in.readLine()) != null) {
                    out.println(line);
                    if (line.startsWith("localserver ready")) {
                        ready.countDown();
                    }
                }
            } catch (IOException ignored) {
                // the server stopped
            }
        }, "local-server-log");
        pump.setDaemon(true);
        pump.start();
        if (!ready.await(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new IOException("the local server did not start; see " + log.getPath());
        }
    }

    /** The server on the shipped data directory (or -Dserver.data). */
    public static LocalServer start() throws IOException, InterruptedException {
        return start(new File(DATA));
    }

    public static LocalServer start(File data) throws IOException, InterruptedException {
        File state = Files.createTempDirectory("server-state").toFile();
        return new LocalServer(data, state);
    }

    /** A copy of the data directory in a new temporary directory, for a test to change before it starts the server. */
    public static Path copyOfData() throws IOException {
        Path shipped = Path.of(DATA);
        Path data = Files.createTempDirectory("server-data");
        try (Stream<Path> files = Files.walk(shipped)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(shipped.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return data;
    }

    /** A text file that the server wrote to its state directory (e.g. mailbox.txt), "" when none. */
    public String stateText(String name) throws IOException {
        File file = new File(state, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor(10, TimeUnit.SECONDS);
    }
}
