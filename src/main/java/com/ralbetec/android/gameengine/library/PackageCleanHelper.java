/*
 * Decides whether there is room to download another sub-package and can free room by deleting
 * installed ones. checkFreeSpaceAsync runs checkFreeSpace on ThreadUtils' single worker. That
 * check fails when the SD card is unavailable or the game_resource directory under the app's files
 * dir is missing, and otherwise compares available SD space with the pack manager's minimum. When
 * space is short and auto-clear is on, deletePackagesToFreeSpace removes the least recently played
 * packages that are not running, through PackageDeleteTask. deletePackages runs the same task on
 * an explicit list with per-package logging.
 */
package com.ralbetec.android.gameengine.library;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.android.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * description ：子包下载前 存储空间检测相关类
 */
public class PackageCleanHelper {

    /**
     * A null callback makes the whole check a no-op. The method runs on the worker thread, so the
     * callback may fire there.
     */
    private static void checkFreeSpace(final boolean isAutoClear, final MemoryCheckCallback callback) {
        if (callback != null) {
            // SD卡不可用
            if (!SDCardUtils.isSDCardEnable()) {
                L.d("子包游戏--" + PackageCleanHelper.class.getSimpleName(), "SD卡不可用");
                callback.onCheckResult(false);
                return;
            }
            // 游戏资源目录不存在
            if (FileUtils.getFileByPath(BBModuleManager.getContext().getFilesDir().getAbsolutePath() + File.separator + "game_resource") == null) {
                callback.onCheckResult(false);
                return;
            }
            // 获取剩余存储空间是否够下载一个子包
            final long[] freeSpace = {0};
            // If reading the available size throws, freeSpace stays 0, which is below any positive
            // minimum and leads to the clear-or-fail branch.
            try {
                freeSpace[0] = SDCardUtils.getSDAvailSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (freeSpace[0] < BBPackManager.getInstance().getMinMemorySize()) {//可以根据这个值来判断存储空间不足
                // Auto-clear defers the answer until the delete task completes; without it the
                // method reports false at once.
                if (isAutoClear) {
                    deletePackagesToFreeSpace(freeSpace[0], callback);
                } else {
                    callback.onCheckResult(false);
                }
            } else {
                callback.onCheckResult(true);
            }
        }
    }

    public static void checkFreeSpaceAsync(final boolean isAutoClear, final MemoryCheckCallback callback) {
        // The result travels through the callback, not the task's return value, so doInBackground
        // returns null and onSuccess is empty. onFail reports false if the check throws.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                checkFreeSpace(isAutoClear, callback);
                return null;
            }

            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onFail(Throwable t) {
                L.d("子包游戏--" + PackageCleanHelper.class.getSimpleName(), "检查剩余存储空间异常！ " + t.getMessage());
                if (callback != null) {
                    callback.onCheckResult(false);
                }
            }
        });
    }


    /**
     * 删除足够的子包空间以下载另一个子包
     *
     * @param freeSpace 剩余空间
     * @param callback  检测结果回调
     */
    private static void deletePackagesToFreeSpace(long freeSpace, final MemoryCheckCallback callback) {
        // With no installed packages there is nothing to delete, and the check reports false.
        List<GameInfoBean> allInstallGameInfo = BBPackManager.getInstance().getAllInstallGameInfo();
        if (allInstallGameInfo != null && !allInstallGameInfo.isEmpty()) {
            //删除列表移除正在运行中的子包
            List<GameInfoBean> runningList = new ArrayList<>();
            for (GameInfoBean info : allInstallGameInfo) {
                if (BBGameEngine.getInstance().isGameRunning(GameUniqueQueryHelper.concatUniqueKeyByPackageId(info.id, info.specifyLang))) {
                    runningList.add(info);
                }
            }
            allInstallGameInfo.removeAll(runningList);
            //按最后一次进入游戏时间排序
            Collections.sort(allInstallGameInfo, new Comparator<GameInfoBean>() {
                @Override
                public int compare(GameInfoBean g1, GameInfoBean g2) {
                    // Sorts ascending by lastPlayTimeStamp, so the least recently played packages
                    // come first and are deleted first.
                    return g1.lastPlayTimeStamp > g2.lastPlayTimeStamp ? 1 : g1.lastPlayTimeStamp < g2.lastPlayTimeStamp ? -1 : 0;
                }
            });
            // 按照最后访问时间遍历排序好的列表
            int tmpCount = -1;
            long calculateSize = 0;
            boolean isDeleteEnough = false;
            // Sizes are added oldest first until the freed total plus current free space exceeds
            // the minimum. Example: free space 100, minimum 500, sizes 300 then 250; 400 is not
            // over, 650 is, so tmpCount is 1 and the first two packages are deleted.
            for (GameInfoBean info : allInstallGameInfo) {
                tmpCount++;
                calculateSize += info.size;
                if (calculateSize + freeSpace > BBPackManager.getInstance().getMinMemorySize()) {
                    isDeleteEnough = true;
                    break;
                }
            }
            List<GameInfoBean> deletePackageList = allInstallGameInfo;
            // tmpCount never exceeds size minus 1, so the sublist runs through the package that
            // crossed the threshold. If none crossed it, the sublist covers the whole list and
            // isDeleteEnough stays false.
            if (tmpCount < allInstallGameInfo.size()) {
                deletePackageList = allInstallGameInfo.subList(0, tmpCount + 1);
            }
            L.d("子包游戏--" + PackageCleanHelper.class.getSimpleName(), "存储空间不足，开始删除子包");
            final boolean finalIsDeleteEnough = isDeleteEnough;
            // The reported answer comes from the size sum computed before deleting, not from a new
            // measurement afterwards; single delete failures are only logged.
            new PackageDeleteTask(deletePackageList, false, new PackageDeleteTask.PackageDeleteCallback() {

                @Override
                public void onComplete() {
                    if (callback != null) {
                        callback.onCheckResult(finalIsDeleteEnough);
                    }
                    L.d("子包游戏--" + PackageCleanHelper.class.getSimpleName(), "存储空间不足，删除子包完成，剩余足够存储空间 = " + finalIsDeleteEnough);
                }

                @Override
                public void onDeleteSuccess(String packageName, String packageIdent) {
                    L.d("子包游戏--" + PackageCleanHelper.class.getSimpleName(), "存储空间不足，删除子包 " + packageName + " 成功");
                }

                @Override
                public void onDeleteFailure(String packageName, String packageIdent) {
                    L.d("子包游戏--" + PackageCleanHelper.class.getSimpleName(), "存储空间不足，删除子包 " + packageName + " 失败");
                }
            }).execute();
        } else {
            if (callback != null) {
                callback.onCheckResult(false);
            }
        }
    }

    /**
     * 删除子包
     *
     * @param list     需要删除的游戏信息列表
     * @param callback 删除结果回调
     */
    public static void deletePackages(final List<GameInfoBean> list, PackageDeleteTask.PackageDeleteCallback callback) {
        // A null or empty list still gets onComplete, so the caller's completion logic runs
        // without a delete task.
        if (list == null || list.isEmpty()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        new PackageDeleteTask(list, true, new PackageDeleteTask.PackageDeleteCallback() {

            // These counters live in the wrapper callback and feed only the summary log at
            // completion.
            private int successCount = 0;
            private int failCount = 0;

            @Override
            public void onDeleteSuccess(String packageName, String packageIdent) {
                L.d("子包游戏--" + PackageCleanHelper.class.getSimpleName(), "删除子包 " + packageName + " 成功");
                successCount++;
                if (callback != null) {
                    callback.onDeleteSuccess(packageName, packageIdent);
                }
            }

            @Override
            public void onComplete() {
                L.d("子包游戏--" + PackageCleanHelper.class.getSimpleName(),
                        "删除子包完成，共传入" + list.size() + "个子包，删除成功：" + successCount + "个, " + "删除失败：" + failCount + "个");
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onDeleteFailure(String packageName, String packageIdent) {
                L.d("子包游戏--" + PackageCleanHelper.class.getSimpleName(), "删除子包 " + packageName + " 失败");
                failCount++;
                if (callback != null) {
                    callback.onDeleteFailure(packageName, packageIdent);
                }
            }
        }).execute();
    }

    /**
     * Receives true when free space meets the minimum or the planned deletions add enough, and
     * false otherwise; it may be called from a background thread.
     */
    public interface MemoryCheckCallback {
        void onCheckResult(boolean isFreeSpace);
    }
}
