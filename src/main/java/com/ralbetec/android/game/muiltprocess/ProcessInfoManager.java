/*
 * Registers a fixed set of game processes, each tied to a landscape and a portrait Activity class
 * and to a preload Service class, then chooses which process a game should run in.
 * initCurProcessInfo records the running process and its game id in the LRU cache.
 * computeNextAvailableProcess and computePreloadProcess read that cache to prefer a process
 * already holding the same game, then one absent from the cache, and otherwise fall back to game0.
 * Messengers registered per process name let callers reach a game's process by game id. Kill
 * helpers end processes whose names end in ":" plus the registered name.
 */
package com.ralbetec.android.game.muiltprocess;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.GameFiveActivity;
import com.ralbetec.android.game.GameFivePortActivity;
import com.ralbetec.android.game.GameFourActivity;
import com.ralbetec.android.game.GameFourPortActivity;
import com.ralbetec.android.game.GameOneActivity;
import com.ralbetec.android.game.GameOnePortActivity;
import com.ralbetec.android.game.GameThreeActivity;
import com.ralbetec.android.game.GameThreePortActivity;
import com.ralbetec.android.game.GameTwoActivity;
import com.ralbetec.android.game.GameTwoPortActivity;
import com.ralbetec.android.game.GameZeroActivity;
import com.ralbetec.android.game.GameZeroPortActivity;
import com.ralbetec.android.game.muiltprocess.bean.AppProcessInfo;
import com.ralbetec.android.game.muiltprocess.interfaces.IRemoveCacheListener;
import com.ralbetec.android.game.preload.GameFiveService;
import com.ralbetec.android.game.preload.GameFourService;
import com.ralbetec.android.game.preload.GameOneService;
import com.ralbetec.android.game.preload.GameThreeService;
import com.ralbetec.android.game.preload.GameTwoService;
import com.ralbetec.android.game.preload.GameZeroService;
import com.ralbetec.android.util.ProcessUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.ralbetec.android.base.util.L;

/**
 * 自研 游戏进程管理类
 */
public class ProcessInfoManager {
    private static final String TAG = "自研--ProcessInfoManager";
    /**
     * Static, so every instance shares the registrations; the constructor is the only place in
     * this class that adds to it, and it stays fixed afterwards.
     */
    private static final ConcurrentHashMap<String, AppProcessInfo> processInfoMap;
    /**
     * Keyed by the same short process names as processInfoMap, for example "game0", so
     * computePreloadProcess can turn a chosen process name into a service class name.
     */
    private static final ConcurrentHashMap<String, String> serviceNameMap;    // key:进程名  value:服务名

    /**
     * Filled through addMessengerInfo and emptied per process by clearMessenger; null keys and
     * null messengers are rejected before insertion.
     */
    private volatile ConcurrentHashMap<String, Messenger> messengerMap;  // key:进程名，value:对应的进程的messenger
    private ActivityManager am;
    /**
     * Upper bound for setMaxProcessCount, and the count the constructor uses when no count was set
     * beforehand.
     */
    public static int MAX_PROCESS_COUNT_AVAILABLE = 6; //游戏最大进程数量
    private static int MAX_PROCESS_COUNT_NOT_SET = -1;
    /**
     * Stays -1 until setMaxProcessCount or the constructor assigns it; after that
     * setMaxProcessCount refuses any change.
     */
    private static int sMaxProcessCount = -1;         //游戏进程最大数量

    /**
     * Sized in the constructor to one less than the number of registered processes.
     */
    private LRUCache<String, AppProcessInfo> lruCache;
    /**
     * Set only by initCurProcessInfo; getAppProcessInfo returns it for any game id until the
     * sorted list has been built.
     */
    private AppProcessInfo curProcessInfo;  //初始化加载小程序进程时使用
    /**
     * Built lazily by the first compute call that finds a non-empty LRU cache, sorted by process
     * id, and reused afterwards; it holds the same AppProcessInfo objects as processInfoMap, so
     * program ids set on those objects show up here.
     */
    List<Map.Entry<String, AppProcessInfo>> list;

    private static class SingletonHolder {
        public static final ProcessInfoManager instance = new ProcessInfoManager();
    }

    /**
     * Plain substring test, so both "game2" and a full name such as "pkg:game2" pass, while null
     * or empty names fail.
     */
    public static boolean isGameAppProcess(String currentProcessName) {
        return !TextUtils.isEmpty(currentProcessName) && currentProcessName.contains("game");

    }

    private <T> boolean isEmpty(T[] array) {
        if (array == null || array.length == 0) {
            return true;
        }
        return false;
    }

    /**
     * Null-aware membership test used to check a process name against the cache keys split from
     * the LRU string; an empty or null array never contains anything.
     */
    private <T> boolean contains(T[] array, T target) {

        if (isEmpty(array)) {
            return false;
        }
        if (target == null) {
            for (T el : array) {
                if (el == null) {
                    return true;
                }
            }
        } else {
            for (T el : array) {
                if (target.equals(el)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reads -1 before setMaxProcessCount or the singleton's construction has assigned a count.
     */
    public static int getMaxProcessCount() {
        return sMaxProcessCount;
    }

    static {
        processInfoMap = new ConcurrentHashMap<String, AppProcessInfo>();
        serviceNameMap = new ConcurrentHashMap<String, String>();
    }

    /**
     * Runs once, on the first getDefault call, so setMaxProcessCount only takes effect if called
     * before that; if no count was set, 6 is used and the event is reported.
     */
    private ProcessInfoManager() {
        if (sMaxProcessCount == MAX_PROCESS_COUNT_NOT_SET) {
            sMaxProcessCount = MAX_PROCESS_COUNT_AVAILABLE;
            reportProcessInfo("", "", "ProcessInfoManager()构造方法");
        }

        // 按最大进程数依次向下注册进程 (case 贯穿)
        switch (sMaxProcessCount) {
            // Cases fall through with no break: a count of 3 enters at case 3 and registers game2,
            // game1 and game0, so count n always registers game0 up to game(n-1); counts outside 1
            // to 6 register nothing.
            case 6:
                processInfoMap.put("game5",
                        new AppProcessInfo("game5",
                                GameFiveActivity.class,
                                GameFivePortActivity.class));
                serviceNameMap.put("game5", GameFiveService.class.getName());
            case 5:
                processInfoMap.put("game4",
                        new AppProcessInfo("game4",
                                GameFourActivity.class,
                                GameFourPortActivity.class));
                serviceNameMap.put("game4", GameFourService.class.getName());
            case 4:
                processInfoMap.put("game3",
                        new AppProcessInfo("game3",
                                GameThreeActivity.class,
                                GameThreePortActivity.class));
                serviceNameMap.put("game3", GameThreeService.class.getName());
            case 3:
                processInfoMap.put("game2",
                        new AppProcessInfo("game2",
                                GameTwoActivity.class,
                                GameTwoPortActivity.class));
                serviceNameMap.put("game2", GameTwoService.class.getName());
            case 2:
                processInfoMap.put("game1",
                        new AppProcessInfo("game1",
                                GameOneActivity.class,
                                GameOnePortActivity.class));
                serviceNameMap.put("game1", GameOneService.class.getName());
            case 1:
                processInfoMap.put("game0",
                        new AppProcessInfo("game0",
                                GameZeroActivity.class,
                                GameZeroPortActivity.class));
                serviceNameMap.put("game0", GameZeroService.class.getName());
            default:
                break;
        }
        messengerMap = new ConcurrentHashMap<>();
        L.d(TAG, "max game process count is " + sMaxProcessCount);

        // With a count of 3 there are 3 registrations, so the cache holds at most 2 entries,
        // leaving at least one process outside the cache for the idle-process search.
        int maxCacheSize = processInfoMap.size() - 1;
        lruCache = new LRUCache<>(maxCacheSize);
    }


    /**
     * Silently ignores an empty process name or a null messenger; an existing entry for the same
     * name is replaced.
     */
    public void addMessengerInfo(String processName, Messenger messenger) {
        if (null == messengerMap || TextUtils.isEmpty(processName) || messenger == null) {
            return;
        }
        messengerMap.put(processName, messenger);
    }

    /**
     * Removes the process from both the messenger map and the LRU cache, so a later compute call
     * can treat it as idle again.
     */
    public void clearMessenger(String processName) {
        if (messengerMap != null && !messengerMap.isEmpty()) {
            messengerMap.remove(processName);
        }
        // getSize is checked first, so remove is only called on a cache that holds entries.
        if (getLruCache() != null && getLruCache().getSize() > 0) {
            getLruCache().remove(processName);
        }
    }

    /**
     * 计算当前可用的进程
     *
     * @return 可用的进程信息
     */
    public synchronized AppProcessInfo computeNextAvailableProcess(String gameId) {
        // appProcessInfo is a process already running the same game; appProcessInfoTemp is an idle
        // process found in step 6, and it overrides appProcessInfo after the block.
        AppProcessInfo appProcessInfo = null,appProcessInfoTemp =null;
        ConcurrentHashMap<String, AppProcessInfo> processMap = processInfoMap;
        // 1.进程数据未初始化
        if (processMap == null) {
            return null;
        }

        // Class.isInstance on the primitive boolean class returns false even for a boxed true, so
        // this block runs exactly once and each break jumps straight to the fallback steps.
        do {
            // 2.读取lru缓存中的进程名
            if (getLruCache() == null) {
                break;
            }
            // The cached process names come back as one comma-joined string; when it is empty,
            // nothing is cached and the method ends with game0.
            String names = getLruCache().processNameByLru();
            if (TextUtils.isEmpty(names)) {
                break;
            }
            // 3.按进程id升序排序
            if (list == null || list.isEmpty()) {
                // Sorting by process id makes the idle search deterministic: among processes
                // absent from the cache, the one with the lowest id wins.
                list = new ArrayList<Map.Entry<String, AppProcessInfo>>(processMap.entrySet());
                Collections.sort(list, new Comparator<Map.Entry<String, AppProcessInfo>>() {
                    //升序排序
                    @Override
                    public int compare(Map.Entry<String, AppProcessInfo> o1, Map.Entry<String, AppProcessInfo> o2) {
                        return o1.getValue().getProcessId() - o2.getValue().getProcessId();
                    }
                });
            }
            // For example "game0,game1" gives two keys; a string made only of commas splits to an
            // empty array, which the next check turns into a fallback to game0.
            String[] cachekeys = names.split(",");

            if (isEmpty(cachekeys)) {
                break;
            }
            // 5.优先查找同一个gameId的小程序
            if (!TextUtils.isEmpty(gameId)) {
                // Reuses the process already bound to this game so the same game is not started in
                // a second process; an empty gameId skips this search.
                for (String cachekey : cachekeys) {
                    AppProcessInfo appProcessInfo2 = getLruCache().get(cachekey);
                    if (appProcessInfo2!=null && gameId.equals(appProcessInfo2.getProgramId())) {
                        appProcessInfo = appProcessInfo2;
                        break;
                    }
                }
            }
            if (appProcessInfo!=null) {
                break;
            }

            // 6.如果存在空闲的进程名 优先选其为使用进程
            for (Map.Entry<String, AppProcessInfo> record : list) {
                // With game0 to game2 registered and "game0,game1" cached, game2 is the only entry
                // missing from the keys and is chosen.
                if (!contains(cachekeys, record.getKey())) {
                    appProcessInfoTemp = record.getValue();
                    break;
                }
            }

        } while (boolean.class.isInstance(true));

        // This only happens when no same-game process was found, because step 5 breaks before step
        // 6 runs.
        if (appProcessInfoTemp != null) {
            appProcessInfo = appProcessInfoTemp;
        }
        // 7.上报选中的 game3/game4/game5 进程
        if (appProcessInfo != null && (appProcessInfo.getProcessName().equals("game3")
                || appProcessInfo.getProcessName().equals("game4")
                || appProcessInfo.getProcessName().equals("game5"))) {
            // A report is sent whenever game3, game4 or game5 is chosen, including normal choices.
            reportProcessInfo(appProcessInfo.getProcessName(), appProcessInfo.getProgramId(),
                    "computeNextAvailableProcess()+getErrorProcess");
        }
        // 8.进程不在进程表中时上报并回退到 game0
        if (appProcessInfo != null && processMap.get(appProcessInfo.getProcessName()) == null) {
            // Falls back to game0 when the chosen name has no registration; with no game0
            // registered the result becomes null.
            reportProcessInfo(appProcessInfo.getProcessName(), appProcessInfo.getProgramId(),
                    "computeNextAvailableProcess()");
            appProcessInfo = processMap.get("game0");
        }
        // Also covers the cases where the cache was empty or every registered process was already
        // cached.
        if (appProcessInfo == null && !processMap.isEmpty()) {
            appProcessInfo = processMap.get("game0");
        }
        return appProcessInfo;

    }

    /**
     * Same selection as computeNextAvailableProcess without the same-game step, but returns the
     * preload service class name of the chosen process instead of its process info.
     */
    public synchronized String computePreloadProcess() {
        String serviceNameTemp=null;
        ConcurrentHashMap<String, AppProcessInfo> processMap = processInfoMap;
        // 1.进程数据未初始化
        if (processMap == null) {
            return null;
        }
        // As above, this block runs once; each break leads to the game0 fallback below.
        do {
            // 2.读取lru缓存中的进程名
            if (getLruCache() == null) {
                break;
            }
            String names = getLruCache().processNameByLru();
            if (TextUtils.isEmpty(names)) {
                break;
            }
            // 3.按进程id升序排序
            if (list == null || list.isEmpty()) {
                list = new ArrayList<Map.Entry<String, AppProcessInfo>>(processMap.entrySet());
                Collections.sort(list, new Comparator<Map.Entry<String, AppProcessInfo>>() {
                    //升序排序
                    @Override
                    public int compare(Map.Entry<String, AppProcessInfo> o1, Map.Entry<String, AppProcessInfo> o2) {
                        return o1.getValue().getProcessId() - o2.getValue().getProcessId();
                    }
                });

            }
            String[] cachekeys = names.split(",");

            if (isEmpty(cachekeys)) {
                break;
            }
            // 4.如果存在空闲的进程 优先选其为使用进程
            for (Map.Entry<String, AppProcessInfo> record : list) {
                // Picks the lowest-id process absent from the cache; if every registered process
                // is cached, serviceNameTemp stays null.
                if (!contains(cachekeys, record.getKey())) {
                    serviceNameTemp = serviceNameMap.get(record.getKey());
                    break;
                }
            }
        } while (boolean.class.isInstance(true));
        // An empty cache, a fully used cache or a missing service name all end with game0's
        // service name, or null when nothing is registered.
        if (TextUtils.isEmpty(serviceNameTemp)) {
            if (!serviceNameMap.isEmpty()) {
                serviceNameTemp = serviceNameMap.get("game0");
            }
        }
        return serviceNameTemp;
    }


    /**
     * 优先根据小程序Id获取对应进程,适用多窗口情况
     *
     * @param gameId
     * @return
     */
    public AppProcessInfo getAppProcessInfo(String gameId) {
        // Searches the sorted list by program id with a null-safe comparison; before the list
        // exists, the current process info is returned whatever gameId is passed.
        AppProcessInfo processInfo;

        if (list != null && !list.isEmpty()) {
            for (Map.Entry<String, AppProcessInfo> entry : list) {
                if (entry != null && entry.getValue() != null && TextUtils.equals(entry.getValue().getProgramId(), gameId)) {
                    processInfo = entry.getValue();
                    return processInfo;
                }
            }
        } else {
            processInfo = curProcessInfo;
            return processInfo;
        }

        return null;
    }

    public Messenger getMessengerForMap(String processName) {
        if (messengerMap == null || messengerMap.isEmpty()) {
            return null;
        }
        return messengerMap.get(processName);
    }

    /**
     * Goes from game id to process name through getAppProcessInfo, then to the messenger
     * registered for that process name; null when either step finds nothing.
     */
    public Messenger getMessengerByGameId(String gameId) {
        if (null == messengerMap || messengerMap.isEmpty() || TextUtils.isEmpty(gameId)) {
            return null;
        }
        Messenger messenger;
        AppProcessInfo processInfo = getAppProcessInfo(gameId);
        if (processInfo != null) {
            messenger = messengerMap.get(processInfo.getProcessName());
            return messenger;
        }

        return null;
    }

    /**
     * The holder class creates the instance on first access, which also fixes the process count
     * and builds the registrations.
     */
    public static synchronized ProcessInfoManager getDefault() {
        return SingletonHolder.instance;
    }

    private LRUCache<String, AppProcessInfo> getLruCache() {
        return lruCache;
    }

    /**
     * Allowed once and only before getDefault has run, since the constructor assigns the count;
     * values outside 1 to 6 are logged and ignored.
     */
    public static void setMaxProcessCount(@IntRange(from = 1, to = 6) int processCount) {
        if (sMaxProcessCount != MAX_PROCESS_COUNT_NOT_SET) {
            L.d(TAG, "游戏进程数量只能设置一次！");
            return;
        }
        if (processCount < 1 || processCount > MAX_PROCESS_COUNT_AVAILABLE) {
            L.d(TAG, "游戏进程数量必须大于0，小于7");
            return;
        }
        sMaxProcessCount = processCount;
    }

    public ConcurrentHashMap<String, AppProcessInfo> getProcessInfoMap() {
        return processInfoMap;
    }

    public ConcurrentHashMap<String, Messenger> getMessengerMap() {
        return messengerMap;
    }

    /**
     * 初始化加载当前进程存入LRU缓存
     *
     * @param gameId
     */
    public void initCurProcessInfo(String processName, String gameId) {
        // The name is then used directly as a registration key, so callers must pass the short
        // form, for example "game2"; a longer name that contains "game" gets past this check but
        // fails the lookup below and is reported.
        if (!isGameAppProcess(processName)) {
            L.d("process", "processName超出范围");
            return;
        }
        ConcurrentHashMap<String, AppProcessInfo> processMap = processInfoMap;
        if (processMap == null || processMap.isEmpty()) {
            return;
        }
        // Only registered names pass; an unknown name is reported and leaves the current process
        // info unchanged.
        AppProcessInfo processInfo = processInfoMap.get(processName);
        if (processInfo == null) {
            reportProcessInfo(processName, gameId, "initCurProcessInfo()");
            return;
        }
        // The registered AppProcessInfo object itself gets the game id, so processInfoMap, the
        // sorted list and the cache all see the new program id.
        curProcessInfo = processInfo;
        if (curProcessInfo != null) {
            curProcessInfo.setProgramId(gameId);
            getLruCache().put(processName, curProcessInfo);
        }
    }


    public AppProcessInfo getCurrentProcessInfo() {
        return curProcessInfo;
    }

    /**
     * 清理游戏进程
     *
     * @param gameId
     */
    public void killProcessWithGameId(String gameId) {
        // Depends on getAppProcessInfo, so before the sorted list exists this kills the current
        // process whatever gameId is passed.
        AppProcessInfo appProcessInfo = getAppProcessInfo(gameId);
        if (appProcessInfo != null && (!TextUtils.isEmpty(appProcessInfo.getProcessName()))) {
            killProcess(appProcessInfo.getProcessName());
            L.info(TAG, "杀死进程 " + appProcessInfo.getProcessName());
        } else {
            L.d(TAG, "无该进程 " + gameId);
        }
    }


    public void killProcess(String processName) {
        L.d("process", "kill process");
        ConcurrentHashMap<String, AppProcessInfo> processInfoMap = ProcessInfoManager.processInfoMap;
        // Clears the program id first, so later same-game lookups no longer match this process.
        AppProcessInfo appProcessInfo = processInfoMap.get(processName);
        if (appProcessInfo!=null) {
            appProcessInfo.setProgramId("");
        }
        String separator = ":";
        // Android's killProcess only succeeds for processes this app is allowed to kill, usually
        // those sharing its user id.
        ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> procList;
        if (am != null) {
            procList = am.getRunningAppProcesses();
            if (procList != null && !procList.isEmpty()) {
                AppContextHolder.getContext().getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
                    String pName = appProcess.processName;
                    if (TextUtils.isEmpty(pName)) {
                        continue;
                    }

                    // Matching on ":" plus the name means "game1" matches "pkg:game1" but not a
                    // name that merely ends in "game1" without the colon.
                    if (pName.endsWith(separator + processName)) {  //kill指定进程

                        android.os.Process.killProcess(appProcess.pid);
                    }
                }
            }
        }
    }

    /**
     * Collects diagnostic fields and passes them to the event helper; any exception is swallowed,
     * so reporting never disturbs process selection.
     */
    private void reportProcessInfo(String processName, String programId, String method) {
        try {
            final HashMap<String, String> extendMap = new HashMap<>();
            extendMap.put("Method", method);

            // Empty values become placeholder text so every report carries both keys.
            if (TextUtils.isEmpty(processName)) {
                processName = "processName is empty";
            }
            extendMap.put("ProcessName", processName);

            if (TextUtils.isEmpty(programId)) {
                programId = "programId is empty";
            }
            extendMap.put("ProgramId", programId);

            final ConcurrentHashMap<String, AppProcessInfo> processInfoMap = ProcessInfoManager.processInfoMap;
            extendMap.put("ProcessInfoMapIsNull", String.valueOf(processInfoMap == null));

            extendMap.put("MaxProcessCount", String.valueOf(sMaxProcessCount));

            if (processInfoMap != null) {
                extendMap.put("ProcessInfoMapSize", String.valueOf(processInfoMap.size()));
                Set<String> keys = processInfoMap.keySet();
                String processValue = "";
                // Adds one entry per registration, mapping its key to its process name, or "null"
                // when the value is missing.
                for (String key : keys) {
                    processValue = processInfoMap.get(key) == null ? "null" : String.valueOf(processInfoMap.get(key).getProcessName());
                    extendMap.put(key, processValue);
                }
            }

            // The cached process order is included only when the cache holds at least one name.
            if(getLruCache()!=null&&!TextUtils.isEmpty(getLruCache().processNameByLru())){
                extendMap.put("LruCache", getLruCache().processNameByLru());
            }
            String currentProcess = ProcessUtils.getCurrentProcessName();
            extendMap.put("CurrentProcess", TextUtils.isEmpty(currentProcess) ? "" : currentProcess);
            SharjahAssistHelper.eventPot("小程序进程管理", extendMap);
        } catch (Exception e) {
        }
    }

    /**
     * Kills every registered game process by name, then starts GameZeroService so the game0
     * process comes back up.
     */
    public void killAllGameProcessAndRestartGameZeroProcess() {
        // 杀死所有小程序进程
        ConcurrentHashMap<String, AppProcessInfo> processInfoMap = ProcessInfoManager.processInfoMap;
        if (processInfoMap != null && processInfoMap.size() != 0) {
            // 杀死所有进程
            for (Map.Entry<String, AppProcessInfo> mapInfo : processInfoMap.entrySet()) {
                if (mapInfo.getValue() instanceof AppProcessInfo && !TextUtils.isEmpty(mapInfo.getValue().getProcessName())) {
                    killProcess(mapInfo.getValue().getProcessName());
                }
            }
        }
        // Runs even when no processes were registered, so game0's service is always requested.
        AppContextHolder.getContext().startService(new Intent(AppContextHolder.getContext(), GameZeroService.class));

    }

    /**
     * Ignored when the cache has not been created.
     */
    public void setRemoveCacheListener(IRemoveCacheListener<String, AppProcessInfo> listener) {
        if (getLruCache() != null) {
            getLruCache().setRemoveCacheListener(listener);
        }
    }
    public boolean isAppForeground() {
        // The ActivityManager is looked up once and kept in a field for later calls.
        if (am == null) {
            am = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        }
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> plist = am.getRunningAppProcesses();
        if (plist == null || plist.size() == 0) {
            return false;
        }
        boolean flag = false;
        String packageName = AppContextHolder.getContext().getPackageName();
        for (ActivityManager.RunningAppProcessInfo p : plist) {
            // Counts as foreground only when a process marked foreground also has this app's
            // package name within its process name, which covers both the main process and its
            // ":"-suffixed processes.
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // importance等于100即为前台
                if (p.processName.contains(packageName)) {//进程名包含当前应用包名
                    flag = true;
                    break;
                }
            }
        }
        return flag;

    }

}
