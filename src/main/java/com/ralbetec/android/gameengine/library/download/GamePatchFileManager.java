/*
 * Downloads a game patch zip described by the engine's business service, unpacks it into the patch
 * directory and records its hash as installed so that later calls skip it. downloadPatch checks
 * the bean and the installed flag, then starts GamePatchDownloadHelper. When the download
 * completes, unzipPatch runs UnzipPatchTask, and only its success calls markPatchInstalled. The
 * installed flags live in the "game_patch_hash" preferences, keyed by patch hash.
 */
package com.ralbetec.android.gameengine.library.download;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.gameengine.base.business.GamePatchFileInfoBean;
import com.ralbetec.android.gameengine.base.business.UnzipPatchTask;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.util.GsonUtils;

public class GamePatchFileManager {
    private final String logTag = "子包游戏--GamePatchFileManager" ;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile GamePatchFileManager instance;

    private GamePatchFileManager() {}

    public static GamePatchFileManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (instance == null) {
            synchronized (GamePatchFileManager.class) {
                if (instance == null) {
                    instance = new GamePatchFileManager();
                }
            }
        }
        return instance;
    }

    private String getPatchFilePath(GamePatchFileInfoBean patchBean) {
        // Naming the zip by hash maps the same patch to the same file, e.g. hash "ab12" becomes
        // the directory string followed by "ab12.zip"; no separator is inserted between them.
        return BBPackManager.getInstance().getCocosGamePatchDir() + patchBean.getPatchHash() + ".zip";
    }

    private boolean isValidPatch(GamePatchFileInfoBean patchBean) {
        // A bean is usable only when it is non-null, has patch type 2 and has a non-empty hash and
        // download URL; a rejected bean is logged as JSON when it exists.
        boolean isValid = patchBean != null
                && patchBean.getPatchType() == 2
                && !TextUtils.isEmpty(patchBean.getPatchHash())
                && !TextUtils.isEmpty(patchBean.getDownloadUrl());
        if (!isValid) {
            if (patchBean != null) {
                L.d(logTag, "" + GsonUtils.toJson(patchBean));
            } else {
                L.d(logTag, "");
            }
        }
        return isValid;
    }

    private void unzipPatch(GamePatchFileInfoBean patchBean, String zipPath) {
        // Extracts into the same directory that holds the zip. The task runs asynchronously, and a
        // failed unzip leaves the hash unmarked, so the next downloadPatch downloads it again.
        new UnzipPatchTask(
                patchBean,
                zipPath,
                BBPackManager.getInstance().getCocosGamePatchDir(),
                new UnzipPatchTask.UnzipPatchCallback() {
                    @Override
                    public void onSuccess() {
                        L.d(logTag, "补丁解压成功 " + zipPath);

                        // 标记补丁已合并
                        markPatchInstalled(patchBean.getPatchHash());

                    }

                    @Override
                    public void onFail(String msg) {
                        L.d(logTag, zipPath + msg);
                    }
                }
        ).execute();
    }

    public void downloadPatch() {
        L.d(logTag, "");
        if (BBGameEngine.getInstance().getBusinessService() == null
                || BBGameEngine.getInstance().getBusinessService().getPatchFileInfo() == null) {
            return;
        }
        GamePatchFileInfoBean patchBean = BBGameEngine.getInstance().getBusinessService().getPatchFileInfo();
        if (!isValidPatch(patchBean)) {
            return;
        }
        // Checked before the download so that an already merged patch is not fetched again.
        if (isPatchInstalled(patchBean.getPatchHash())) {
            return;
        }
        String zipPath = getPatchFilePath(patchBean);
        GamePatchDownloadHelper.INSTANCE.startDownloadGamePatch(patchBean, zipPath, new GameFileDownloadCallback() {
            @Override
            public void onComplete() {
                L.d(logTag, "补丁下载成功：" + zipPath);
                unzipPatch(patchBean, zipPath);
            }

            @Override
            public void onFailed() {
                L.d(logTag, "补丁下载失败" + zipPath);
            }

            @Override
            public void onError(String mapName, String errorCode) {

            }
        });
    }

    /**
     * Returns false for a null or empty hash, and also for a hash that was never marked, because
     * the stored flag defaults to false.
     */
    public boolean isPatchInstalled(String patchHash) {
        if (!TextUtils.isEmpty(patchHash)) {
            boolean isInstalled = SpUtil.getInstance("game_patch_hash").getBoolean(patchHash, false);
            if (isInstalled) {
                L.d(logTag, "补丁已存在：" + patchHash);
            }
            return isInstalled;
        }
        return false;
    }

    /**
     * Sets the per-hash flag and also saves the patch directory under "patch_path" in the default
     * preferences; an empty hash writes nothing.
     */
    public void markPatchInstalled(String patchHash) {
        if (!TextUtils.isEmpty(patchHash)) {
            SpUtil.getInstance("game_patch_hash").putBoolean(patchHash, true);
            SpUtil.getDefaultInstance().putString("patch_path", BBPackManager.getInstance().getCocosGamePatchDir());
        }
    }

}
