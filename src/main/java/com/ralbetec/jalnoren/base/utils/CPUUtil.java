/*
 * Reads the first line of /proc/cpuinfo and returns the text after its first colon, or null on a
 * read error.
 */
package com.ralbetec.jalnoren.base.utils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CPUUtil {
    public static String getCpuInfo() {
        // 将 /proc/cpuinfo 这个虚拟文件当做一个普通文件读取进来。这个文件包括CPU型号等信息。
        String firstLine;
        String[] keyAndValue;
        try (FileReader localFileReader = new FileReader("/proc/cpuinfo");
             BufferedReader localBufferedReader = new BufferedReader(localFileReader)) {
            firstLine = localBufferedReader.readLine();
            // Limit 2 keeps later colons in the value; for example, the line "Processor\t: X: Y"
            // yields "X: Y". A line without a colon followed by whitespace leaves one element, and
            // the uncaught index 1 read then throws.
            keyAndValue = firstLine.split(":\\s+", 2);
            for (int i = 0; i < keyAndValue.length; i++) {
            }
            return keyAndValue[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
