package com.ralbetec.android.ad.ui.library.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Hardware facts for the device's performance tier.
 */
public class DeviceInfo {

    /**
     * The highest maximum frequency of the CPU cores in kHz, read from cpufreq; -1 when the system
     * does not tell it.
     */
    public static long getCPUMaxFreqKHz() {
        long max = -1;
        int cores = Runtime.getRuntime().availableProcessors();
        for (int i = 0; i < cores; i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (!file.canRead()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line != null) {
                    max = Math.max(max, Long.parseLong(line.trim()));
                }
            } catch (IOException | NumberFormatException e) {
                // this core's value is left out
            }
        }
        return max;
    }
}
