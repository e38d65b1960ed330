package com.jalnoren.aiolos.log;

import android.content.Context;

import com.ralbetec.android.util.ProcessUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessUtil {

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(ProcessUtils.getCurrentProcessName());
    }

    /**
     * Paths of the native libraries mapped into this process, each once.
     */
    public static List<String> getLoadedLibraries() {
        List<String> libs = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int start = line.indexOf('/');
                if (start >= 0 && line.endsWith(".so")) {
                    String path = line.substring(start);
                    if (!libs.contains(path)) {
                        libs.add(path);
                    }
                }
            }
        } catch (IOException e) {
            AiolosLogger.logWarning("读取已加载库失败:" + e);
        }
        return libs;
    }
}
