/*
 * Reads the first line of /proc/cpuinfo and returns the text after its first colon and the
 * whitespace that follows it. It returns null if the file cannot be opened or read.
 */
package com.ralbetec.jalnoren.base.distance;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CPUUtil {
    /**
     * 读取/proc/cpuinfo第一行冒号后的值
     */
    public static String readFirstCpuInfoValue() {
        String result = null;
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr)) {
            String text = br.readLine();
            // A limit of 2 splits only at the first match, so "key:  a: b" gives ["key", "a: b"].
            final String[] array = text.split(":\\s+", 2);
            for (int i = 0; i < array.length; i++) {
            }
            result = array[1];

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
