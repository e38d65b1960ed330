/*
 * Holds process-wide static state for the IPC layer: the application context, cached package and
 * process names, a shared Gson, a debug flag and an optional thread pool. Registered authority
 * providers map a tag to an authority string. When no provider is registered, the default is the
 * package name plus ".ipchelper". setContext must run before the package name, process name and
 * main-process checks can give real answers; until then they return an empty string or false. The
 * JSON helpers and runInThread are thin shared utilities.
 */
package com.ralbetec.jalnoren.ipc;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ipc.core.IIPCAuthorityProvider;
import com.ralbetec.jalnoren.ipc.core.IThreadPool;
import com.ralbetec.jalnoren.ipc.utils.ProcessHelper;
import com.ralbetec.jalnoren.ipc.utils.ThreadUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IPCHelper {
    public static final String TAG = "BBIPC";
    //Application上下文
    private static Context APP_CONTEXT;
    //当前进程名
    private static String PROCESS_NAME;
    //当前包名
    private static String PACKAGE_NAME;
    //Json解析器
    private static Gson gson = new Gson();
    //IPC提供authorities的入口list
    private static List<IIPCAuthorityProvider> authorityProviderList = new ArrayList<>();

    /**
     * Tags already registered, kept in step with authorityProviderList so each tag is added only
     * once.
     */
    private static List<String> authorityProviderTagList = new ArrayList<>();

    private static boolean isDebug = false;

    private static IPCHelper instance = new IPCHelper();

    public static void addAuthorityProvider(IIPCAuthorityProvider authorityProvider) {
        if (authorityProviderList == null) {
            authorityProviderList = new ArrayList<>();
        }
        if (authorityProviderTagList == null) {
            authorityProviderTagList = new ArrayList<>();
        }
        // A provider whose tag is already registered is dropped, so the first provider registered
        // for a tag stays.
        if (!authorityProviderTagList.contains(authorityProvider.getTag())) {
            authorityProviderTagList.add(authorityProvider.getTag());
            authorityProviderList.add(authorityProvider);
        }
    }

    public static <T> T fromJson(String result, Class<T> clas) {
        // Unlike toJson, parse errors from Gson are not caught here and reach the caller.
        return gson.fromJson(result, clas);
    }

    public static <T> T fromJson(String result, Type type) {
        return gson.fromJson(result, type);
    }

    public static IPCHelper get() {
        return instance;
    }

    public static Context getAppContext() {
        return APP_CONTEXT;
    }

    private static String getAuthoritiesFromProvider(String tag) {
        if (authorityProviderList == null || authorityProviderList.isEmpty()) {
            return null;
        }
        // Providers are asked in registration order and the first non-null authority wins; any
        // provider may answer for any tag, not only its own.
        for (int i = 0; i < authorityProviderList.size(); i++) {
            try {
                String authority = authorityProviderList.get(i).getAuthorities(tag);
                if (authority != null) {
                    return authority;
                }
            } catch (Throwable e) {
                // In debug mode a failing provider aborts the lookup by rethrowing; otherwise it
                // is skipped and the next provider is tried.
                if (isDebug()) {
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }

    public static String getAuthority(String tag) {
        // With no providers, every tag, main or not, gets the default authority.
        if (!hasProvider()) {
            return getDefaultAuthorities();
        }
        String authority = getAuthoritiesFromProvider(tag);
        // Only an empty tag or "Main" falls back to the default; any other tag no provider answers
        // for returns null. Example: package com.example.app, tag "Main", no provider answering,
        // gives "com.example.app.ipchelper".
        if (authority == null && (TextUtils.isEmpty(tag) || TextUtils.equals("Main", tag))) {
            return getDefaultAuthorities();
        }
        return authority;
    }

    //获取当前进程名
    private static String getCurrentProcessName() {
        String processName = "";
        int pid = android.os.Process.myPid();
        try {
            ActivityManager am = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String getDefaultAuthorities() {
        // If no context has been set, the package name is empty and this yields just ".ipchelper".
        return getPackageName() + ".ipchelper";
    }

    public static String getPackageName() {
        if (!TextUtils.isEmpty(PACKAGE_NAME)) {
            return PACKAGE_NAME;
        }
        // The empty result is not cached, so after a later setContext the real name is still
        // found.
        if (APP_CONTEXT == null) {
            return "";
        }
        PACKAGE_NAME = APP_CONTEXT.getPackageName();
        return PACKAGE_NAME;
    }

    //获取当前进程名
    private static String getProcessName() {
        if (!TextUtils.isEmpty(PROCESS_NAME)) {
            return PROCESS_NAME;
        }
        if (APP_CONTEXT == null) {
            return "";
        }
        PROCESS_NAME = ProcessHelper.getCurrentProcessName(APP_CONTEXT);
        return PROCESS_NAME;
    }

    public static boolean hasProvider() {
        return authorityProviderList != null && !authorityProviderList.isEmpty();
    }


    public static boolean isDebug() {
        return isDebug;
    }

    static boolean isMainProcess = false;

    //检测是否主进程
    public static boolean isMainProcess() {
        try {
            if (getAppContext() == null) {
                return false;
            }
            // Only a true result is cached; a false result is recomputed on every call.
            if (!isMainProcess) {
                isMainProcess = TextUtils.equals(getPackageName(), getProcessName());
            }
            return isMainProcess;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the check throws, and then the process is treated as the main one.
        return true;
    }

    public static void log(String msg, Object... args) {
        // Logging stays silent unless setDebug(true) has been called.
        if (!isDebug) {
            return;
        }
        L.debug(msg, args);
    }

    public static void logE(String msg, Object... args) {
        if (!isDebug) {
            return;
        }
        L.error(msg, args);
    }

    private static IThreadPool mThreadPool;

    public static void runInThread(Runnable runnable) {
        // A pool set through setThreadPool takes precedence; otherwise the task goes to
        // ThreadUtil's cached executor with an empty success handler.
        if (mThreadPool != null) {
            mThreadPool.run(runnable);
        } else {
            ThreadUtil.executeByCached(new ThreadUtil.SimpleTask<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    runnable.run();
                    return null;
                }

                @Override
                public void onSuccess(Object result) {

                }
            });
        }
    }

    public static void setContext(Context context) {
        if (context == null) {
            return;
        }
        // Only the application context is kept, so a passed activity is not retained.
        APP_CONTEXT = context.getApplicationContext();
    }

    public static void setDebug(boolean isDebug) {
        IPCHelper.isDebug = isDebug;
    }

    public static void setThreadPool(IThreadPool threadPool) {
        mThreadPool = threadPool;
    }

    public static String toJson(Object obj) {
        // Null input and any serialisation exception both give null, so callers cannot tell them
        // apart.
        if (obj == null) {
            return null;
        }
        try {
            return gson.toJson(obj);
        } catch (Exception e) {
            return null;
        }
    }

}
