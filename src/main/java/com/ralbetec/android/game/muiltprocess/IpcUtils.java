package com.ralbetec.android.game.muiltprocess;

import common.BuildInfo;

import ipc.IpcCall;

public class IpcUtils {


    @IpcCall()
    public static String getCurrentAppLanguage() {
        // Keeps only the part before the first hyphen and maps "id" to "in". For example, "id-ID"
        // gives "in".
        String[] split = BuildInfo.getLanguageTag().split("-");
        if (split[0].equals("id")) {
            return "in";
        }
        return split[0];
    }

}
