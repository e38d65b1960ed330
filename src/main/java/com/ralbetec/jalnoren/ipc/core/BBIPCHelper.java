package com.ralbetec.jalnoren.ipc.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ralbetec.jalnoren.ipc.IPCHelper;

/**
 * 通过目标进程的 BaseIPCContentProvider 发起调用
 */
public final class BBIPCHelper {

    static final String METHOD_INVOKE = "ipc_invoke";
    static final String KEY_RESULT = "ipc_result";

    private static final BBIPCHelper INSTANCE = new BBIPCHelper();

    private BBIPCHelper() {
    }

    public static BBIPCHelper getInstance() {
        return INSTANCE;
    }

    /**
     * IPC is in use once IPCHelper has the app context; until then every annotated method runs in
     * the calling process.
     */
    public boolean needIPC() {
        return IPCHelper.getAppContext() != null;
    }

    /**
     * @return the JSON of the method's result, or null when the call fails or returns null
     */
    public String communicate(String authority, String methodJson, boolean async) {
        Context context = IPCHelper.getAppContext();
        if (context == null) {
            return null;
        }
        try {
            Bundle reply = context.getContentResolver()
                    .call(Uri.parse("content://" + authority), METHOD_INVOKE, methodJson, null);
            return reply == null ? null : reply.getString(KEY_RESULT);
        } catch (RuntimeException e) {
            IPCHelper.logE(IPCHelper.TAG, "IPC 调用失败: " + authority + " " + e);
            return null;
        }
    }
}
