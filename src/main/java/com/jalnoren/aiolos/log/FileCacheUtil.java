package com.jalnoren.aiolos.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Module caches: one record a line.
 */
public class FileCacheUtil {

    /**
     * Writes the text as one line, after what the file holds when append is true.
     */
    public static void writeString(File file, String text, boolean append) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(text);
            writer.write('\n');
        }
    }

    /**
     * The non-empty lines of the file, none when it does not exist.
     */
    public static List<String> readLines(File file) throws IOException {
        List<String> lines = new ArrayList<>();
        if (file.exists()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }
}
