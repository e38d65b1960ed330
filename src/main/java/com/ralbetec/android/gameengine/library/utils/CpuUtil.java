/*
 * Decides whether the device should be treated as 64-bit ARM. isArm64 first reads a stored value,
 * and only when that is empty does it ask the system property through execCommand, which runs a
 * shell command and collects its output.
 */
package com.ralbetec.android.gameengine.library.utils;

import android.text.TextUtils;

import com.ralbetec.android.base.util.SpUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CpuUtil {
    /**
     * Waits for the process to exit, then reads all of its stdout, ending every line with "\n". An
     * IOException or an interruption is printed and whatever was collected is returned, which may
     * be an empty string.
     */
    private static String execCommand(String command) {
        StringBuilder output = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(command);// 开启独立进程执行命令
            InputStream is = process.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String line = "";
            while ((line = br.readLine()) != null) {
                output.append(line);
                output.append("\n");
            }
            is.close();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output.toString();
    }


    public static boolean isArm64() {
        String key = "sp_key_cpu_type_for_game_so_download";
        String cpuAbi = SpUtil.getInstance().getString(key,"");
        // A non-empty stored value decides the result on its own: only the exact text "64" gives
        // true.
        if(!TextUtils.isEmpty(cpuAbi)){
            return "64".equals(cpuAbi);
        }else {
            String command = "getprop ro.product.cpu.abi";
            // trim strips the trailing "\n" that execCommand adds, so output "arm64-v8a\n"
            // compares equal.
            String result = execCommand(command).trim();
            return "arm64-v8a".equals(result);
        }
    }
}
