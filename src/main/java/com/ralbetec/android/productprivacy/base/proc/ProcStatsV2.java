/*
 * Records process starts as files under filesDir/proc, one file per process name holding that
 * process's pid. Building the singleton runs startStats. In the main process, processFirst becomes
 * true when the folder is absent, empty, or its newest file is older than staleThresholdMillis,
 * and the main pid is written after that check. Other processes only write their pid. resetStats
 * empties the folder, and every step is logged at error level under "procStatV2".
 */
package com.ralbetec.android.productprivacy.base.proc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.productprivacy.base.utils.AppUtils;
import com.ralbetec.android.productprivacy.base.utils.FileUtils;

import java.io.File;
import java.util.Arrays;

public class ProcStatsV2 implements IProcStats {

    //从时间上差异，如果超过15s，也认为是首次启动
    public static long staleThresholdMillis = 15 * 1000;

    //发现是第一次开的进程
    private boolean processFirst = false;
    /**
     * Replaced with a new builder on every logStats call.
     */
    StringBuilder logBuilder;

    //记录用的
    private File getLatestFile(File folder) {
        // A missing path, or one that is not a directory, has no newest file.
        if (!folder.exists() || !folder.isDirectory()) {
            return null;
        }
        File[] files = folder.listFiles();
        if (files == null || files.length == 0) return null;
        //最新的那个，时间越大，说明 他是最新的
        Arrays.sort(files, (f1, f2) -> {
            // Compares by the sign of the long difference instead of casting it to int, which
            // could overflow. For f1 at 1000 and f2 at 5000, diff is 4000, the result is 1, and f2
            // sorts first, so the order is newest first.
            long diff = f2.lastModified() - f1.lastModified();
            if (diff > 0)
                return 1;
            else if (diff < 0)
                return -1;
            return 0;
        });
        return files[0];
    }

    //记录其他进程的
    private void recordSecondaryProcess(Context context, File procFolder, String processName) {
        // mkdir creates only the last path level, which is enough because the files directory
        // already exists.
        if (!procFolder.exists()) {
            procFolder.mkdir();
        }
        logStats("processName = ", processName);
        writePid(procFolder, processName);

    }

    /**
     * For example, a newest file modified 20000 ms ago gives 20000 > 15000, so processFirst is
     * true; one modified 5000 ms ago gives false. An empty folder also gives true.
     */
    private void checkLastModified(File procFolder, String packageName) {
        //记录时间最晚的
        File latestFile = getLatestFile(procFolder);

        if (latestFile != null) {
            logStats("file = ", latestFile.getName());

            logStats("currentTime = ", System.currentTimeMillis() + ""
                    , " lastModified = ", latestFile.lastModified() + "");

            // 如果现在时间，减去 最新文件 最后一次修改的时间 timeDiv 超过了 staleThresholdMillis
            // 现在的判断，只是判断 时间间隔,在本地存储上作判断
            long timeDiv = System.currentTimeMillis() - latestFile.lastModified();
            logStats("timeDiv = " + timeDiv);
            // staleThresholdMillis  =15s
            processFirst = timeDiv > staleThresholdMillis;
        } else {
            processFirst = true;
        }

    }

    private void recordMainProcess(File procFolder, String packageName) {
        if (procFolder.exists()) {

            logStats("非首次启动");
            // This check runs before writePid, so the current process's own write cannot make the
            // folder look fresh.
            checkLastModified(procFolder, packageName);

        } else {
            //第一次启动
            logStats("首次启动");
            procFolder.mkdir();
            // A new folder has nothing to compare against, so the start counts as first.
            processFirst = true;
        }

        logStats("isPackageNameProcessFirst = ", processFirst + "");

        //记录  本次开启了以次
        writePid(procFolder, packageName);

    }

    private void logStats(String... text) {
        // All the pieces are joined without separators, so callers pass their own spacing and
        // labels.
        logBuilder = new StringBuilder(8);
        for (String text1 : text) {
            logBuilder.append(text1);
        }
        Log.e("procStatV2", logBuilder.toString());
    }

    private void startStats(Context context) {
        // Without a context there is no files directory, so nothing is recorded.
        if (context == null) {
            return;
        }

        //存放记录进程文件 files
        File procFolder = new File(context.getFilesDir(), "proc");
        boolean isMainProcess = AppUtils.isMainProcess(context);
        String packageName = context.getPackageName();

        String processName = AppUtils.getCurrentProcessName(context);
        logStats("procFolder.exists() = ", procFolder.exists() + "");
        logStats("isMainProcess = ", isMainProcess+"");

        // Shows the bare name for the main process and the package-prefixed form for others.
        if (TextUtils.equals(processName, packageName)) {
            logStats("processName = ", processName);
        } else {
            logStats("processName = ", packageName, ":", processName);
        }
        logStats("processId = ", android.os.Process.myPid() + "");


        // Only the main process evaluates processFirst; other processes just add or overwrite
        // their own pid file.
        if (isMainProcess) {
            logStats("主进程判断");
            recordMainProcess(procFolder, packageName);
        } else {
            recordSecondaryProcess(context, procFolder, processName);
        }
    }

    private void writePid(File procFolder, String processName) {
        // Overwrites, rather than appends, a file named after the process, so each process keeps
        // only its latest pid and a fresh modification time.
        FileUtils.writeFileFromString(new File(procFolder, processName), android.os.Process.myPid() + "", false);

    }



    /**
     * Deletes the files but keeps the folder. The next main start therefore goes through
     * checkLastModified with an empty folder, and processFirst becomes true.
     */
    @Override
    public void resetStats(Context context) {
        logStats("resetStats");
        if (context == null) {
            return;
        }
        File procFolder = new File(context.getFilesDir(), "proc");
        if (procFolder.exists()) {
            //删除所有文件
            File[] files = procFolder.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Initialised on the first getInstance call, or when ProcStatsCompat is loaded, so startStats
     * runs once per process.
     */
    private static class Holder {
        private static ProcStatsV2 instance = new ProcStatsV2();
    }

    public static ProcStatsV2 getInstance() {
        return Holder.instance;
    }

    private ProcStatsV2() {
        try {
            // Any Exception from startStats is printed, so the singleton is still created.
            startStats(AppUtils.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
