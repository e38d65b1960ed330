/*
 * Keeps the main process's picture of the game subprocesses. It holds a fixed table of named
 * process slots, built once when the singleton is first created, a cache of the slots currently
 * running a game, and the reply Messenger each game process registered. The message handler fills
 * it through setProcessGameId and putMessenger when a game process reports in. getProcessInfo
 * picks a slot for a launch by reusing the slot already running that game or taking the first free
 * one, and the release and kill methods undo an assignment. The slot count must be fixed with
 * setProcessCount before the first getInstance call, because the constructor reads it only once.
 */
package com.ralbetec.android.gameengine.library.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Messenger;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.business.ifs.IRemoveCacheListener;
import com.ralbetec.android.gameengine.library.activity.GameOneActivity;
import com.ralbetec.android.gameengine.library.activity.GameTwoActivity;
import com.ralbetec.android.gameengine.library.activity.GameZeroActivity;
import com.ralbetec.android.gameengine.library.service.GameOneService;
import com.ralbetec.android.gameengine.library.service.GameTwoService;
import com.ralbetec.android.gameengine.library.service.GameZeroService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 子包游戏进程信息管理类，子包游戏同一时间最多启动 N 个进程
 */

public class GameEngineProcessInfoManager {
    /**
     * Reply Messengers keyed by process name, filled from the replyTo of registration messages and
     * read when sending to one process or broadcasting to all of them.
     */
    private volatile ConcurrentHashMap<String, Messenger> messengers = new ConcurrentHashMap<>();
    /**
     * Process name to AppProcessInfo for every slot; it is static and only the constructor fills
     * it, so its size equals the slot count, for example three entries from package_game0 to
     * package_game2.
     */
    private static final ConcurrentHashMap processInfos = new ConcurrentHashMap();
    /**
     * Process name to the service class name of that slot; only the constructor writes it.
     */
    private static final ConcurrentHashMap serviceNames = new ConcurrentHashMap();
    public static int maxProcessCount = 3;
    private LRUCache<String, AppProcessInfo> cache;
    /**
     * Sentinel meaning processCount has not been chosen yet; setProcessCount accepts a value only
     * while processCount still equals it.
     */
    private static int unsetProcessCount = -1;
    private static int processCount = -1;
    /**
     * The AppProcessInfo most recently given a game id by setProcessGameId; findProcessInfo falls
     * back to it before sortedProcessInfos exists.
     */
    private AppProcessInfo cachedProcessInfo;
    /**
     * Snapshot of the processInfos entries sorted by process id, built by the first getProcessInfo
     * call that finds cached names and reused after that; findProcessInfo searches it.
     */
    List<Map.Entry<String, AppProcessInfo>> sortedProcessInfos;

    // to check whether Objects is empty
    private boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    // to check whether the @param o is in the array
    private boolean contains(Object[] array, Object o) {
        if (!isArrayEmpty(array)) {
            if (o == null) {
                for (Object i : array) {
                    if (i == null) {
                        return true;
                    }
                }
            } else {
                for (Object i : array) {
                    if (o.equals(i)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Creates the instance through the holder class on the first call, so whatever processCount
     * holds at that moment decides how many slots exist.
     */
    public static synchronized GameEngineProcessInfoManager getInstance() {
        return SingletonHolder.instance;
    }

    private LRUCache<String, AppProcessInfo> getCache() {
        return this.cache;
    }

    private static class SingletonHolder {
        public static final GameEngineProcessInfoManager instance = new GameEngineProcessInfoManager();
    }

    /**
     * Accepts any name that contains package_game, so setProcessGameId rejects other names before
     * it touches the table.
     */
    public static boolean isGameProcess(String processName) {
        return !TextUtils.isEmpty(processName) && processName.contains("package_game");
    }

    public static void setProcessCount(int processCount) {
        // Once a count is set, or the constructor has filled in the default, later calls are
        // ignored and only logged.
        if (GameEngineProcessInfoManager.processCount != unsetProcessCount) {
            L.d("子包游戏--ProcessInfoManager", "游戏进程数量只能设置一次！");
            return;
        }

        // The valid range is 1 to maxProcessCount, which is 3; out-of-range values are ignored and
        // the default applies at construction.
        if (processCount < 1 || processCount > maxProcessCount) {
            L.d("子包游戏--ProcessInfoManager", "游戏进程数量必须大于0，小于4");
            return;
        }

        GameEngineProcessInfoManager.processCount = processCount;
    }

    /**
     * Skips an empty name or a null messenger without notice; a later registration for the same
     * name replaces the earlier Messenger.
     */
    public void putMessenger(String processName, Messenger messenger) {
        if (messengers != null && !TextUtils.isEmpty(processName) && messenger != null)
            messengers.put(processName, messenger);
    }

    /**
     * Drops the Messenger and the cache entry for the name, while the AppProcessInfo itself stays
     * in processInfos.
     */
    public void removeProcess(String processName) {
        if (this.messengers != null && !messengers.isEmpty()) {
            this.messengers.remove(processName);
        }
        LRUCache<String, AppProcessInfo> cache = getCache();
        if (cache != null && cache.size() > 0) {
            this.getCache().remove(processName);
        }
    }

    public synchronized AppProcessInfo getProcessInfo(String gameId) {
        AppProcessInfo result = null;
        if (processInfos == null) {
            return null;
        }
        final LRUCache<String, AppProcessInfo> cache = this.getCache();
        // The slot is chosen in three steps: a cached slot already running gameId, else the slot
        // with the lowest process id that is not in the cache, else package_game0.
        if (this.getCache() != null) {
            String joinedProcessNames = this.getCache().keysString();

            if (!TextUtils.isEmpty(joinedProcessNames)) {
                // The sorted list is built once and reused; processInfos changes only in the
                // constructor, so the snapshot keeps the same entries.
                if (this.sortedProcessInfos == null || this.sortedProcessInfos.isEmpty()) {
                    sortedProcessInfos = new ArrayList<>(processInfos.entrySet());
                    Collections.sort(sortedProcessInfos, new Comparator<Map.Entry<String, AppProcessInfo>>() {
                        @Override
                        public int compare(Map.Entry entry, Map.Entry entry1) {
                            return ((AppProcessInfo) entry.getValue()).getProcessId() - ((AppProcessInfo) entry1.getValue()).getProcessId();
                        }
                    });
                }
                // The cache keys are handled as a comma-joined list of process names and split
                // back here.
                String[] cachedProcessNames = joinedProcessNames.split(",");
                if (!isArrayEmpty(cachedProcessNames)) {
                    if (!TextUtils.isEmpty(gameId)) {
                        for (String processName : cachedProcessNames) {
                            AppProcessInfo appProcessInfo = (AppProcessInfo) cache.get(processName);
                            if (appProcessInfo != null && gameId.equals(appProcessInfo.getGameId())) {
                                result = appProcessInfo;
                                break;
                            }
                        }
                    }

                    // Example: with slots game0, game1 and game2, and game0 cached for game a, a
                    // request for game b finds no cached match and takes the first sorted entry
                    // not in the cache; if every slot is cached, result stays null.
                    if (result == null) {
                        for (Map.Entry<String, AppProcessInfo> entry : sortedProcessInfos) {
                            if (!contains(cachedProcessNames, entry.getKey())) {
                                result = entry.getValue();
                                break;
                            }
                        }
                    }
                }
            }
        }

        // A result whose name is not in the table is replaced by package_game0.
        if (result != null && processInfos.get(result.getProcessName()) == null) {
            result = (AppProcessInfo) processInfos.get("package_game0");
        }

        // When nothing matched, including an empty cache that skipped the search above,
        // package_game0 is handed out; null comes back only when no slots were registered.
        if (result == null && !processInfos.isEmpty()) {
            result = (AppProcessInfo) processInfos.get("package_game0");
        }

        return result;
    }

    /**
     * 查找正在运行该游戏的进程信息；进程列表尚未排序时返回最近设置过游戏id的进程
     */
    public AppProcessInfo findProcessInfo(String gameId) {
        // Matching is an exact gameId comparison against the sorted snapshot; in the fallback
        // branch the gameId argument is not compared at all.
        if (this.sortedProcessInfos != null && !this.sortedProcessInfos.isEmpty()) {
            for (Map.Entry<String, AppProcessInfo> entry : this.sortedProcessInfos) {
                if (entry != null && entry.getValue() != null && TextUtils.equals(entry.getValue().getGameId(), gameId))
                    return entry.getValue();
            }
        } else {
            if (this.cachedProcessInfo != null)
                return this.cachedProcessInfo;
        }
        return null;
    }

    public Messenger getMessenger(String processName) {
        if (messengers != null && !messengers.isEmpty())
            return messengers.get(processName);
        return null;
    }

    /**
     * Resolves gameId to a slot through findProcessInfo, so it shares that fallback, then looks up
     * the Messenger by the slot's process name.
     */
    public Messenger getMessengerByGameId(String gameId) {
        if (messengers != null && !messengers.isEmpty() && !TextUtils.isEmpty(gameId)) {
            AppProcessInfo appProcessInfo = findProcessInfo(gameId);
            if (appProcessInfo != null) {
                return messengers.get(appProcessInfo.getProcessName());
            }
        }
        return null;
    }

    public ConcurrentHashMap<String, Messenger> getMessengers() {
        return this.messengers;
    }

    /**
     * Records which game a slot runs: it sets the gameId on the shared AppProcessInfo, remembers
     * it in cachedProcessInfo and puts it in the cache together with the given removal listener;
     * unknown names are ignored.
     */
    public void setProcessGameId(String processName, String gameId, IRemoveCacheListener removeCacheListener) {
        if (!isGameProcess(processName)) {
            L.d("子包游戏--ProcessInfoManager", "processName超出范围");
            return;
        }
        if (processInfos != null && !processInfos.isEmpty()) {
            AppProcessInfo appProcessInfo = (AppProcessInfo) processInfos.get(processName);
            if (appProcessInfo != null) {
                this.cachedProcessInfo = appProcessInfo;
                appProcessInfo.setGameId(gameId);
                // The same AppProcessInfo object lives in both processInfos and the cache, so the
                // gameId change is visible through either.
                this.getCache().put(processName, appProcessInfo, removeCacheListener);
            }
        }
    }

    /**
     * Kills every running process whose name ends with a colon followed by processName, the form
     * Android uses for processes declared with a private suffix, for example one ending in
     * :package_game1.
     */
    public void killProcessByName(String processName) {
        L.d("子包游戏--ProcessInfoManager", "kill process");
        Context context = BBModuleManager.getContext();
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> infoList = activityManager.getRunningAppProcesses();
            if (infoList != null && !infoList.isEmpty()) {
                for (ActivityManager.RunningAppProcessInfo appProcess : infoList) {
                    String tempProcess = appProcess.processName;
                    if (!TextUtils.isEmpty(tempProcess) && tempProcess.endsWith(":" + processName)) {
                        android.os.Process.killProcess(appProcess.pid);
                    }
                }
            }
        }
    }

    /**
     * Goes through findProcessInfo, so before the sorted snapshot exists it targets the most
     * recently assigned slot.
     */
    public void killProcessOfGame(String gameId) {
        AppProcessInfo appProcessInfo = this.findProcessInfo(gameId);
        if (appProcessInfo != null && !TextUtils.isEmpty(appProcessInfo.getProcessName())) {
            killProcessByName(appProcessInfo.getProcessName());
            L.debug("子包游戏--ProcessInfoManager", "杀死进程 " + appProcessInfo.getProcessName());
        } else {
            L.d("子包游戏--ProcessInfoManager", "无该进程 " + gameId);
        }
    }

    /**
     * 清除进程中的游戏id，并移除该进程的缓存和Messenger
     *
     * @param processName
     */
    public void releaseProcess(String processName) {
        if (!TextUtils.isEmpty(processName) && processInfos.get(processName) != null) {
            AppProcessInfo processInfo = (AppProcessInfo) processInfos.get(processName);
            // An empty gameId stops findProcessInfo from matching this slot for any real game.
            processInfo.setGameId("");
            this.cache.remove(processName);
            removeProcess(processName);
        }
    }

    private GameEngineProcessInfoManager() {
        // Without an earlier setProcessCount the count becomes maxProcessCount, which also locks
        // out any later setProcessCount call.
        if (processCount == unsetProcessCount) {
            processCount = maxProcessCount;
        }

        // Only case 1 breaks, so a higher count also runs the lower cases: 3 registers game2,
        // game1 and game0, and package_game0 is always registered whenever any slot is.
        switch (processCount) {
            // 数量为3时，就有进程2
            case 3:
                processInfos.put("package_game2", new AppProcessInfo("package_game2", GameTwoActivity.class));
                serviceNames.put("package_game2", GameTwoService.class.getName());

            // 数量为2和3时，就有进程1
            case 2:
                processInfos.put("package_game1", new AppProcessInfo("package_game1", GameOneActivity.class));
                serviceNames.put("package_game1", GameOneService.class.getName());

            // 数量为1到3时，一定有进程0
            case 1:
                processInfos.put("package_game0", new AppProcessInfo("package_game0", GameZeroActivity.class));
                serviceNames.put("package_game0", GameZeroService.class.getName());
                break;
            default:
                break;
        }

        L.d("子包游戏--ProcessInfoManager", "最大游戏进程数 = " + processCount);

        // The cache limit is one below the slot count, so 3 slots give 2 and 1 slot gives 0.
        int limit = processInfos.size() - 1;
        cache = new LRUCache<>(limit);
    }
}
