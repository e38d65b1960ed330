/*
 * Checks whether external storage can hold a download of a given size and, when allowed, frees
 * space by deleting the least recently modified files. checkMemory first clears the download
 * directory with no game excluded. Only if that is not enough does it clear the game root, sparing
 * the requested game and the games of running processes. Free space is tracked in a one-element
 * array that deleteLruGame updates, so the final comparison sees the space freed by both passes.
 * Toasts explain failures only when isNotify is set.
 */
package com.ralbetec.android.game.helper;

import android.text.TextUtils;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.interfaces.IDeleteListener;
import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;
import com.ralbetec.android.game.muiltprocess.bean.AppProcessInfo;
import com.ralbetec.android.service.R;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.android.util.ToastUtil;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.ralbetec.android.base.util.L;

public class MemoryChecker {
    private static final String TAG = "自研--GameStrategy";

    /**
     * @param isNotify       是否通知用户空间不足
     * @param deleteListener 删除回调
     */
    public static boolean checkMemory(String gameId, long downSize, boolean deleteDiffGame, boolean isNotify, IDeleteListener deleteListener) {
        if (SDCardUtils.isSDCardEnable()) {
            File file = FileUtils.getFileByPath(BBGame.getInstance().getGameRoot());
            // A game root that cannot be resolved to a File fails the check before any space is
            // measured.
            if (file == null) {
                if (isNotify) {
                    ToastUtil.showToast(AppContextHolder.getContext(),
                            AppContextHolder.getContext().getString(R.string.service_progress_open_memory_empty));
                }
                return false;
            }
            file.getParentFile();
            // An array so that deleteLruGame can add the bytes it frees to the caller's value.
            long[] availableSize = new long[1];
            availableSize[0] = SDCardUtils.getSDAvailSize();
            // Example: downSize is 200 MB with 150 MB available. If the download directory frees
            // 30 MB and then 40 MB, 220 MB exceeds 200 MB, the first pass returns false and the
            // game root is left alone.
            if (availableSize[0] < downSize && deleteDiffGame) {
                boolean canDeleteGame = deleteLruGame(null, FileUtils.getFileByPath(BBGame.getInstance().getGameDownloadPath("")),
                        availableSize, null, downSize);
                if (canDeleteGame) {
                    deleteLruGame(gameId, file, availableSize, deleteListener, downSize);
                }
            }
            // Equal space passes here, although deleteLruGame keeps deleting until space strictly
            // exceeds downSize.
            if (availableSize[0] < downSize) {
                if (isNotify) {
                    ToastUtil.showToast(AppContextHolder.getContext(),
                            AppContextHolder.getContext().getString(R.string.service_offline_download_memory_empty));
                }
                return false;
            }
        } else {
            L.log(TAG, "存储空间无法访问");
            if (isNotify) {
                ToastUtil.showToast(AppContextHolder.getContext(),
                        AppContextHolder.getContext().getString(R.string.service_progress_open_memory_empty));
            }
            return false;
        }
        return true;
    }

    // Deletes the oldest files first; returns false once enough space has been freed
    private static boolean deleteLruGame(String gameId, File gameDirFile, long[] availableSize, IDeleteListener deleteListener, long downSize) {
        // Sorts by lastModified in ascending order with null entries first, so iteration visits
        // the oldest files first.
        List<File> list = FileUtils.listFilesInDir(gameDirFile, (o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            if (o1.lastModified() > o2.lastModified()) {
                return 1;
            } else if (o1.lastModified() < o2.lastModified()) {
                return -1;
            } else {
                return 0;
            }
        });

        boolean needMore = true;
        long preDeleteSize = 0;
        if (list.size() > 0) {
            Iterator<File> iterator = list.iterator();
            while (iterator.hasNext()) {
                File file = iterator.next();
                // Files whose names start with "doffline_" are never deleted by either pass.
                if (isFileOfflineZip(file)) {
                    continue;
                }
                // With a null gameId any other file may go; with a gameId, isFileCanDelete
                // protects that game and the running ones.
                if (gameId == null || isFileCanDelete(file, gameId)) {
                    if (gameId != null) {
                        L.info(TAG, "删除游戏: fileName : " + file.getName() + "  gameId : " + gameId + "  downloadRoot : " + gameDirFile);
                    } else {
                        L.info(TAG, "删除游戏: fileName : " + file.getName() + "  gameBean isNull " + "  downloadRoot : " + gameDirFile);
                    }
                    // The size is taken before deletion. A failed delete adds nothing to
                    // preDeleteSize, but the threshold is still re-checked.
                    long fileSize = FileUtils.getLength(file);
                    boolean canDelete = FileUtils.delete(file);
                    if (canDelete) {
                        iterator.remove();
                        preDeleteSize += fileSize;
                        L.info(TAG, "delete file " + file.getAbsolutePath());
                        if (deleteListener != null) {
                            deleteListener.delete(file);
                        }
                    } else {
                        L.log(TAG, "delete file failure " + file.getAbsolutePath());
                    }
                    if (availableSize[0] + preDeleteSize > downSize) {
                        needMore = false;
                        break;
                    }
                }
            }
            // The caller's free space is updated only after the loop, by the total actually
            // deleted.
            availableSize[0] += preDeleteSize;
        }

        // Also true when the listing is empty, since nothing was freed.
        return needMore;
    }

    private static boolean isFileOfflineZip(File file) {
        return file.isFile() && !TextUtils.isEmpty(file.getName())
                && file.getName().startsWith("doffline_");
    }

    private static boolean isFileCanDelete(File file, String gameId) {
        // Protects the requested game's directory by exact absolute-path equality with
        // getGamePath.
        String gamePath = BBGame.getInstance().getGamePath(gameId);
        if (TextUtils.equals(file.getAbsolutePath(), gamePath)) {
            return false;
        }
        // Also protects the directory of every program listed in ProcessInfoManager's process map.
        Collection<AppProcessInfo> processInfos = ProcessInfoManager.getDefault().getProcessInfoMap().values();
        for (AppProcessInfo processInfo : processInfos) {
            String path = BBGame.getInstance().getGamePath(processInfo.getProgramId());
            if (TextUtils.equals(file.getAbsolutePath(), path)) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkMemoryByUser(String downGameId) {
        // 200 * 1024 * 1024 is 209,715,200 bytes. Deletion is allowed, but no toasts are shown and
        // no delete callback is passed.
        return checkMemory(downGameId, 200 * 1024 * 1024, true, false, null);
    }
}
