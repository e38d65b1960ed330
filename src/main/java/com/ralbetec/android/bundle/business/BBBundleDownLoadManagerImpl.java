/*
 * Manages downloadable asset bundles: it loads the bundle list from a JSON asset into a business
 * table, checks each bundle with PadAssetManager, starts or queues downloads through
 * BaseDownLoadInfoManager and LineUpTaskHelp, and mirrors progress into a separate bundle table.
 * The usual order is init (database, then listeners), then getBundleMD5Info to fill the business
 * table, then checkBundle, then downLoadBundle for each key. The check step marks business rows as
 * checked, and getBundleInfo and assetAvailable later rely on that mark. Progress from
 * PadAssetManager comes back through the state listener, and queued tasks run through the
 * LineUpTaskHelp listener and ExTaskThread. Most of the other overrides pass general APK, game,
 * audio and video download calls unchanged to static DownloadManager methods.
 */
package com.ralbetec.android.bundle.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.bundle.PadAssetManager;
import com.ralbetec.android.bundle.business.bean.BundleInfoBean;
import com.ralbetec.android.bundle.business.bean.ConfigBean;
import com.ralbetec.android.bundle.business.bean.DownloadStateInfo;
import com.ralbetec.android.bundle.business.db.BundleInfo;
import com.ralbetec.android.bundle.business.db.BusinessInfo;
import com.ralbetec.android.bundle.business.db.helper.DBDataBundleHelper;
import com.ralbetec.android.bundle.business.db.helper.DBDataBusinessHelper;
import com.ralbetec.android.bundle.business.ifs.CheckListener;
import com.ralbetec.android.bundle.business.task.ConsumptionTask;
import com.ralbetec.android.bundle.business.task.LineUpTaskHelp;
import com.ralbetec.android.bundle.business.task.RequestRunnable;
import com.ralbetec.android.bundle.listener.OnCompleteListener;
import com.ralbetec.android.bundle.listener.OnFailureListener;
import com.ralbetec.android.bundle.listener.OnStateUpdateListener;
import com.ralbetec.android.bundle.model.DynamicDownloadInfo;
import com.ralbetec.android.bundle.task.IAssetTask;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.table.port.IDatabaseListener;
import com.ralbetec.android.log.klog.KLog;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.ResourceUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.bean.GameBean;
import com.ralbetec.jalnoren.android.download.ifs.IBBDownload;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.okhttpdownload.OkHttpDownloadListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BBBundleDownLoadManagerImpl implements IBBBundleDownLoader {

    /**
     * Set to ConfigBean.createDefault() in startBundleDownload and getBundleMD5Info when still
     * null. Its getTimeout() value is read as a megabyte count for the free-space check, and
     * isEnabled() switches off the MD5 comparison in checkMd5.
     */
    private ConfigBean config;
    private Context context;
    /**
     * Check-cycle status returned by checkStatus: 0 before any check, 1 while checkData waits for
     * results, and 4 once every key has reported. checkData also drops back to 0 if starting the
     * check throws. A new check starts only from 0 or 4.
     */
    private int state = 0;
    /**
     * Filled lazily by getInstance. The constructor is public, so an instance built directly is
     * separate from this one.
     */
    private static BBBundleDownLoadManagerImpl instance;

    /**
     * saveBusinessInfo uses this context for external file paths, and getBundleMD5Info passes it
     * to PadAssetManager.init.
     */
    public BBBundleDownLoadManagerImpl(Context context) {
        this.context = context;
    }

    /**
     * 开始下载bundle
     *
     * @param key    key
     * @param isLast isLast
     */
    private void startBundleDownload(final String key, boolean isLast) {
        // The default is set here so that the space check below can read a config even when a
        // download starts before setConfig or getBundleMD5Info.
        if (config == null) {
            config = ConfigBean.createDefault();
        }
        //判断是否安装，如果安装就不下载
        if (isInstall(key)) {
            // For an installed key no download starts. The existing state record is saved back as
            // it is and the method ends.
            DownloadStateInfo downloadStateInfo = BaseDownLoadInfoManager.getInstance().getDownloadState(key);
            BaseDownLoadInfoManager.getInstance().saveDownloadState(downloadStateInfo);
            return;
        }

        //可用空间足够 开启下载
        if (enoughAvailableSpace(config.getTimeout() * 1024 * 1024L)) {
            KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载：空间足够，下载bundle >> " + key);
            // Without download info from PadAssetManager the method ends here with no error state
            // recorded.
            DynamicDownloadInfo downLoadInfo = PadAssetManager.getInstance().getDownloadInfo(key);
            if (downLoadInfo != null) {
                DownloadStateInfo downloadStateInfo = BaseDownLoadInfoManager.getInstance().getDownloadState(key);
                // A key with no state record in BaseDownLoadInfoManager is skipped silently,
                // because every later step reads or saves that record.
                if (downloadStateInfo == null) {
                    return;
                }
                // A record still in state 0 sets the PadAssetManager download info to state 1. The
                // state record itself keeps its value.
                if (downloadStateInfo.state == 0) {
                    downLoadInfo.state = 1;
                }
                // State 10 is the finished state that checkData sets together with progress 100. A
                // finished bundle is only saved again and is not downloaded.
                if (downloadStateInfo.state == 10) {
                    BaseDownLoadInfoManager.getInstance().saveDownloadState(downloadStateInfo);
                    return;
                } else {
                    try {
                        // A progress-0 row goes into the bundle table first. This resets the row's
                        // file path list to the business row's default path before the task
                        // starts.
                        updateBundleProgress(key, 0L, 0);
                        Constant.EMPTY_VALUE = "";
                        // With isLast true the key is put in the queue through
                        // enqueueDownloadTask; with false, startDownloadTask is called instead.
                        // downLoadBundle(key) without a flag uses true.
                        if (isLast) {
                            BaseDownLoadInfoManager.getInstance().enqueueDownloadTask(key);
                            return;
                        } else {
                            BaseDownLoadInfoManager.getInstance().startDownloadTask(key);
                        }
                    } catch (Exception e) {
                        // Exceptions from queuing are printed and swallowed, and the state record
                        // keeps its value.
                        e.printStackTrace();
                        return;
                    }
                }
            }
        } else {
            // When space is short, the error is written to the state record instead of being
            // thrown, so callers see it through BaseDownLoadInfoManager.
            DownloadStateInfo stateInfo = BaseDownLoadInfoManager.getInstance().getDownloadState(key);
            if (stateInfo == null) {
                return;
            }
            String message = "fast-follow";
            // The error code separates the two modes: -121 for a fast-follow key and -122 for any
            // other, with the matching mode word put in the message.
            if (DBDataBusinessHelper.isFastFollow(key)) {
                stateInfo.errorCode = -121;
            } else {
                stateInfo.errorCode = -122;
                message = "on-demand";
            }
            // The message shows the required size, formatted by SDCardUtils.convertFileSize from
            // the same byte count used in the check.
            stateInfo.errorMessage = "空间不足" + SDCardUtils.convertFileSize(config.getTimeout() * 1024 * 1024L) + "，无法下载" + message;
            // State 11 is the error state. ExTaskThread sets it for failed downloads as well.
            stateInfo.state = 11;
            BaseDownLoadInfoManager.getInstance().saveDownloadState(stateInfo);
        }
    }

    /**
     * Asks PadAssetManager to check every key in checkKeyList and reports through the listener. It
     * calls onCheckResult(1, null) at the start and onCheckResult(4, results) once the number of
     * reported keys equals the list size. A success marks the business row's checkComplete as
     * enabled and stores its sizes; a failure stores error -134 and marks the row invalid. Nothing
     * happens for a null or empty list, or while an earlier check is still in state 1.
     */
    private void checkData(final CheckListener listener, boolean forceCheck, List checkKeyList) {
        KLog.warnWithTag("DownLoadManagerImpl", "====Bundle下载，checkData：state = " + state);
        if (checkKeyList != null && checkKeyList.size() > 0) {
            // Only one check runs at a time: state 1 blocks new checks until the running check
            // reaches 4.
            if (state == 0 || state == 4) {
                state = 1;
                listener.onCheckResult(1, null);
                // validKeys counts every key reported, success or failure, and is the only measure
                // of completion. list collects the check info objects handed to the listener, in
                // the order they arrive.
                final List validKeys = new ArrayList<String>();
                final List list = new ArrayList();
                try {
                    PadAssetManager.getInstance().checkKeyList(checkKeyList)
                            .addOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public void onComplete(IAssetTask task) {
                                    try {
                                        if (task.getCheckInfo() != null) {
                                            String key = task.getCheckInfo().getAssetName();
                                            // A result with an empty asset name returns before it
                                            // is counted in validKeys.
                                            if (TextUtils.isEmpty(key)) {
                                                return;
                                            }
                                            validKeys.add(key);
                                            list.add(task.getCheckInfo());
                                            KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载，Bundle校验成功的子包：" + task.getCheckInfo().toString());
                                            // Marks the row as checked. checkBundleComplete and
                                            // getBundleInfo later select rows by this flag.
                                            DBDataBusinessHelper.updateCheckComplete(Constant.STATUS_ENABLED, key);

                                            // Copies the downloaded and total byte counts into the
                                            // business row. The row is found by task.getKey(), not
                                            // by the asset name.
                                            ContentValues values = new ContentValues();
                                            values.put("currentSize", task.getCheckInfo().getBytesDownLoaded());
                                            values.put("totalSize", task.getCheckInfo().getTotalBytesToDownLoad());
                                            DBDataBusinessHelper.updateByPackageIdent(values, task.getKey());

                                            // Completion is tested before the fast-follow handling
                                            // below, so the listener can receive state 4 before
                                            // the last key's install bookkeeping has run.
                                            if (validKeys.size() == checkKeyList.size()) {
                                                state = 4;
                                                listener.onCheckResult(4, list);
                                                KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载，Bundle校验完成：");
                                            }
                                            // A fast-follow key gets its state record filled from
                                            // the check info, with no download, when
                                            // fastFollowInstall reports it as present and
                                            // installed and its downloaded bytes equal the total.
                                            if (DBDataBusinessHelper.isFastFollow(key)) {
                                                if (fastFollowInstall(key)) {
                                                    if (task.getCheckInfo().getTotalBytesToDownLoad() == task.getCheckInfo().getBytesDownLoaded()) {
                                                        KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载，fastFollow已安装不用下载：" + key);
                                                        final DownloadStateInfo stateInfo = BaseDownLoadInfoManager.getInstance().getDownloadState(task.getKey());
                                                        if (stateInfo != null) {
                                                            stateInfo.rootPath = PadAssetManager.getInstance().getRootPath(key);
                                                            // The check status maps to a state: 4 becomes state
                                                            // 10 with progress 100 and the current time, 1
                                                            // becomes 0, 3 becomes 14, and 5 becomes 11, each of
                                                            // the last three with progress 0. Any other status
                                                            // leaves state and progress unchanged.
                                                            if (task.getCheckInfo().getStatus() == 4) {
                                                                stateInfo.state = 10;
                                                                stateInfo.progress = 100;
                                                                stateInfo.downloadTime = System.currentTimeMillis();
                                                            } else if (task.getCheckInfo().getStatus() == 1) {
                                                                stateInfo.state = 0;
                                                                stateInfo.progress = 0;
                                                            } else if (task.getCheckInfo().getStatus() == 3) {
                                                                stateInfo.state = 14;
                                                                stateInfo.progress = 0;
                                                            } else if (task.getCheckInfo().getStatus() == 5) {
                                                                stateInfo.state = 11;
                                                                stateInfo.progress = 0;
                                                            }
                                                            stateInfo.downloadSize = task.getCheckInfo().getBytesDownLoaded();
                                                            stateInfo.totalSize = task.getCheckInfo().getTotalBytesToDownLoad();
                                                            // The bundle-table row is written only when none
                                                            // exists yet. The state record is saved in both
                                                            // cases.
                                                            if (DBDataBundleHelper.findByPackageIdent(key) == null) {
                                                                saveBundleInfo(stateInfo);
                                                            }
                                                            BaseDownLoadInfoManager.getInstance().saveDownloadState(stateInfo);
                                                        } else {
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // An exception while handling one result is printed and is
                                        // not passed on to the listener.
                                        e.printStackTrace();
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(IAssetTask task) {
                            // A failure with no key still counts toward completion through an
                            // empty placeholder entry, but nothing is written to the database for
                            // it.
                            if (task != null) {
                                if (TextUtils.isEmpty(task.getKey())) {
                                    validKeys.add("");
                                    return;
                                }
                                validKeys.add(task.getKey());
                                ContentValues values = new ContentValues();
                                // Error -134 together with the invalid checkComplete value marks
                                // the row as a failed check. checkBundleFail selects rows by that
                                // value.
                                values.put("errorCode", -134);
                                values.put("errorMessage", task.getMessage());
                                values.put("checkComplete", Constant.INVALID_VALUE);
                                DBDataBusinessHelper.updateByPackageIdent(values, task.getKey());
                                BaseDownLoadInfoManager.getInstance().postDownloadEvent(task.getKey());
                                list.add(task.getCheckInfo());
                                KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载，子包校验异常-" + task.getKey() + "：" + task.getMessage());
                                // This is the same completion test as on the success path, so
                                // whichever path the last key takes, it triggers state 4.
                                if (validKeys.size() == checkKeyList.size()) {
                                    state = 4;
                                    listener.onCheckResult(4, list);
                                    KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载，Bundle校验完成：");
                                }
                            }
                        }
                    }).execute();
                } catch (Exception e) {
                    // If starting the check throws, the state returns to 0 so a later call can try
                    // again. The listener has already received state 1 and gets no further call.
                    state = 0;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 安装是否已就绪
     */
    private boolean isFileReadyAndInstalled(String packageIdent, String bundleId) {
        // Ready only when PadAssetManager both finds the file and reports the bundle as installed.
        // The callers in this class pass an empty bundle id.
        return isFileExist(packageIdent, bundleId) && isInstall(packageIdent);
    }

    private String getBundleMd5(String packageIdent) {
        // Reads the MD5 that saveBusinessInfo stored, taken from either the bundle's fileMD5 or
        // its packageInfo.bundleMd5.
        return DBDataBusinessHelper.getFileMd5(packageIdent);
    }

    /**
     * Creates the shared instance on first use with the module-wide context. The method is
     * synchronized so that two threads calling at once still build only one instance.
     */
    public static synchronized BBBundleDownLoadManagerImpl getInstance() {
        if (instance == null) {
            instance = new BBBundleDownLoadManagerImpl(BBModuleManager.getContext());
        }
        return instance;
    }

    private void initDatabase() {
        try {
            // Opens the "bussiness_bundle_litepal" database module with empty create and upgrade
            // hooks. A failure is logged and printed, and init goes on to register the listeners.
            DatabaseManager.getInstance().initModule("bussiness_bundle_litepal", new IDatabaseListener() {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(int oldVersion, int newVersion) {

                }
            });
        } catch (Exception e) {
            KLog.warnWithTag("baseApplication", "数据库初始化失败" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {
        // The database is opened before the listeners are registered, because their callbacks read
        // and write tables through the DB helpers.
        initDatabase();
        registerStateListener();
        initTaskListener();
    }

    private void initTaskListener() {
        // Installs the LineUpTaskHelp listener that turns queued tasks into running downloads.
        LineUpTaskHelp.getInstance().setListener(new LineUpTaskHelp.OnTaskListener() {
            @Override
            public void onTaskStart(ConsumptionTask task) {
                // A RequestRunnable task has its own thread, which is started. Any other non-null
                // task runs through ExTaskThread.
                if (task instanceof RequestRunnable) {
                    KLog.warnWithTag("DownLoadManagerImpl", "RequestRunnable");
                    ((RequestRunnable) task).thread.start();
                } else if (Objects.nonNull(task)) {
                    KLog.warnWithTag("DownLoadManagerImpl", "ConsumptionTask");
                    // A task whose downloadId matches the running task is not started a second
                    // time. When no task is running, any non-null task runs.
                    if (LineUpTaskHelp.getInstance().getRunningTask() == null
                            || !LineUpTaskHelp.getInstance().getRunningTask().downloadId.equals(task.downloadId)) {
                        new ExTaskThread().setTask(task).run();
                    }
                }
            }

            @Override
            public void onNoTask() {
                KLog.warnWithTag("DownLoadManagerImpl", "所有任务执行完成");
            }

            @Override
            public void onTimeOut(ConsumptionTask task) {
                // On timeout the task is cancelled through cancelCurrentTask with true, the same
                // flag pauseBundleDownload passes.
                KLog.warnWithTag("DownLoadManagerImpl", "超时了,任务ID为：" + task.downloadId);
                BaseDownLoadInfoManager.getInstance().cancelCurrentTask(task.downloadId, true);
            }
        });
    }

    /**
     * Returns false when either argument is empty or PadAssetManager reports no support. Otherwise
     * it compares the stored MD5 with fileMD5: with no stored value the result is false, and when
     * config.isEnabled() is true any stored value passes without a comparison. For example, stored
     * "x" and given "x" give true, while stored "x" and given "y" give false unless config is
     * enabled.
     */
    private boolean checkMd5(String packageIdent, String fileMD5) {

        if (TextUtils.isEmpty(packageIdent) || TextUtils.isEmpty(fileMD5) || !PadAssetManager.getInstance().isSupport()) {
            KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载：不支持：" );
            return false;
        }
        String md5 = getBundleMd5(packageIdent);
        boolean isSame = false;
        // This branch is empty: with no stored MD5, isSame stays false.
        if (TextUtils.isEmpty(md5)) {

        } else if (config.isEnabled()) {
            KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载：测试模式不校验MD5值");
            isSame = true;
        } else {
            isSame = TextUtils.equals(md5, fileMD5);
        }
        // Both values are logged whatever the outcome.
        KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载：packageName：" + packageIdent + "，MD5比较：" + md5 + "/" + fileMD5);
        return isSame;
    }

    /**
     * The MD5 check comes first, so a mismatch gives false even when the file exists.
     * getBundleInfo finds only rows that checkData marked as checked, and matches the argument
     * against their bundle id.
     */
    @Override
    public boolean assetAvailable(String packageIdent, String fileMD5, String fileUrl) {
        if (!checkMd5(packageIdent, fileMD5)) {
            return false;
        }
        BusinessInfo bundleInfo = getBundleInfo(packageIdent);
        if (bundleInfo == null) {
            //未有校验成功的记录，用指定的文件路径作判断
            if (!TextUtils.isEmpty(fileUrl)) {
                return new File(fileUrl).exists();
            } else {
                return false;
            }
        } else {
            //有校验成功的记录，优先用指定的文件路径作判断，否则作安装判断
            if (!TextUtils.isEmpty(fileUrl)) {
                if (new File(fileUrl).exists()) {
                    return true;
                } else {
                    return isFileReadyAndInstalled(packageIdent, "");
                }
            } else {
                return isFileReadyAndInstalled(packageIdent, "");
            }
        }
    }


    /**
     * Sets the default config here too, so PadAssetManager.init always receives an isEnabled()
     * flag.
     */
    @Override
    public void getBundleMD5Info() {
        if (config == null) {
            setConfig(ConfigBean.createDefault());
        }
        PadAssetManager.getInstance().init(context, config.isEnabled());
        // config.getPath() names the assets file, which holds a JSON object whose values are
        // BundleInfoBean entries. The map keys are used only for iteration.
        String json = ResourceUtils.readAssets2String(config.getPath());
        if (TextUtils.isEmpty(json)) {
            // An empty file, or one that parses to null or an empty map, returns before
            // deleteAll2, so the existing business rows are kept. Malformed JSON makes Gson throw
            // out of this method.
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, BundleInfoBean>>() {
        }.getType();
        Map<String, BundleInfoBean> map = gson.fromJson(json, type);
        if (map == null || map.isEmpty()) {
            return;
        }
        // Clears the business table and writes one row per entry. This resets checkComplete flags
        // from any earlier check to STATUS_NONE.
        DBDataBusinessHelper.deleteAll2();
        for (String it : map.keySet()) {
            BundleInfoBean bundleInfoBean = map.get(it);
            saveBusinessInfo(bundleInfoBean);
        }
    }

    /**
     * Turns one bundle entry into one business row. An entry without fileMD5 takes its MD5, ident,
     * name and size from packageInfo. An entry with fileMD5 uses that value, keeps fileUrl, uses
     * the bundle id as the package ident, and reads the size from packageInfo only when
     * packageInfo is present.
     */
    private void saveBusinessInfo(BundleInfoBean bundle) {
        List<BusinessInfo> businessInfoList = new ArrayList<>();
        BusinessInfo businessInfo = new BusinessInfo();
        businessInfo.setBundleType(bundle.bundleType);
        businessInfo.setDataCode(bundle.dataCode);
        // Concatenating with an empty string turns bundleFileID into a string.
        businessInfo.setBundleFileID("" + bundle.bundleFileID);
        businessInfo.setBundleId(bundle.id);
        businessInfo.setTitle(bundle.title);
        businessInfo.setCheckComplete(Constant.STATUS_NONE);

        if (TextUtils.isEmpty(bundle.fileMD5)) {
            businessInfo.setFileMD5(bundle.packageInfo.bundleMd5);
            businessInfo.setPackageIdent(bundle.packageInfo.packageIdent);
            // The default path is the external files directory, then the ident, then ".tmp". It is
            // created as a directory and stored only if it now exists. updateBundleProgress later
            // treats a root path ending in ".tmp" as not downloaded.
            String filePath = context.getExternalFilesDir(null) + File.separator + bundle.packageInfo.packageIdent + ".tmp";
            if (FileUtils.createOrExistsDir(filePath)) {
                KLog.debugWithTag("DownLoadManagerImpl", "Bundle下载，初始化的默认filePath：" + filePath);
                businessInfo.setFilePathList(filePath);
            }
            businessInfo.setPackageName(bundle.packageInfo.name);
            businessInfo.setBitType(bundle.packageInfo.size);
        } else if (!TextUtils.isEmpty(bundle.fileMD5)) {
            businessInfo.setFileMD5(bundle.fileMD5);
            businessInfo.setFileUrl(bundle.fileUrl);
            businessInfo.setPackageIdent(bundle.id);
            String filePath = context.getExternalFilesDir(null) + File.separator + bundle.id + ".tmp";
            if (FileUtils.createOrExistsDir(filePath)) {
                KLog.debugWithTag("DownLoadManagerImpl", "Bundle下载，初始化的默认filePath：" + filePath);
                businessInfo.setFilePathList(filePath);
            }
            if (bundle.packageInfo != null) {
                businessInfo.setBitType(bundle.packageInfo.size);
            }
        }
        businessInfoList.add(businessInfo);
        // The row is saved through a one-element list.
        DBDataBusinessHelper.saveAllBusiness(businessInfoList);
    }

    /**
     * Passes each PadAssetManager state update to BaseDownLoadInfoManager.updateDownloadState
     * together with the key's current state record. An update with no task, no download info or no
     * state record is logged and dropped.
     */
    private void registerStateListener() {
        PadAssetManager.getInstance().setOnStateUpdateListener(new OnStateUpdateListener() {
            @Override
            public void onStateUpdate(IAssetTask task) {
                if (task == null) {
                    KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载：task为null，return");
                    return;
                }
                DynamicDownloadInfo downNowInfo = task.getDownloadInfo2();
                if (downNowInfo == null) {
                    KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载：downloadInfo为null，return");
                    return;
                }
                DownloadStateInfo baseDownInfo = BaseDownLoadInfoManager.getInstance().getDownloadState(task.getKey());
                if (baseDownInfo == null) {
                    KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载：baseDownInfo为null，return");
                    return;
                }
                try {
                    KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载，进度更新：" + downNowInfo.toString());
                    // Exceptions from the update are logged and printed, not rethrown into the
                    // PadAssetManager callback.
                    BaseDownLoadInfoManager.getInstance().updateDownloadState(baseDownInfo, downNowInfo, true);
                } catch (Exception e) {
                    KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载，发生异常：" + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a bundle-table row from the business row plus the status, progress, sizes and time in
     * the state record. It returns without writing when no business row exists for the key. It
     * always inserts, so its caller in checkData first checks that no bundle row exists.
     */
    private void saveBundleInfo(DownloadStateInfo baseDownInfo) {
        BusinessInfo businessInfo = DBDataBusinessHelper.findByPackageIdent(baseDownInfo.key);
        if (businessInfo == null) {
            return;
        }
        List<BundleInfo> bundleInfoList = new ArrayList<>();
        BundleInfo bundle = new BundleInfo();
        bundle.setBundleType(businessInfo.getBundleType());
        bundle.setForceUpdate(true);
        bundle.setBundleId(businessInfo.getBundleId());
        bundle.setBundleFileID(businessInfo.getBundleFileID());
        bundle.setFileMD5(businessInfo.getFileMD5());
        bundle.setPackageIdent(businessInfo.getPackageIdent());
        bundle.setPackageName(businessInfo.getPackageName());
        bundle.setTitle(businessInfo.getTitle());
        bundle.setStatus(baseDownInfo.state);
        bundle.setBitType(businessInfo.getBitType());
        bundle.setProgress(baseDownInfo.progress);
        bundle.setCurrentSize(baseDownInfo.downloadSize);
        bundle.setTotalSize(baseDownInfo.totalSize);
        bundle.setDownloadTime(baseDownInfo.downloadTime);
        // With a root path set, the file list keeps every regular file that
        // FileUtils.listFilesInDir returns, joined by DBDataBundleHelper.joinList. The same string
        // is also copied into the state record's description.
        if (baseDownInfo.rootPath != null) {
            bundle.setRootPath(baseDownInfo.rootPath);
            List<File> fileList = FileUtils.listFilesInDir(baseDownInfo.rootPath, true);
            List<String> listFileList = new ArrayList<>();
            for (File file : fileList) {
                if (FileUtils.isFile(file.getAbsolutePath())) {
                    listFileList.add(file.getAbsolutePath());
                }
            }
            String listPath = DBDataBundleHelper.joinList(listFileList);
            bundle.setFilePathList(listPath);
            baseDownInfo.description = listPath;
        }
        bundleInfoList.add(bundle);
        DBDataBundleHelper.saveAllBundles(bundleInfoList);
    }

    /**
     * Writes the bundle-table row for a key from its business row, with progress pro and status
     * state, updating an existing row or inserting a new one. pro 0 resets the file list to the
     * default path. pro 100 fills in root path, file list, sizes and time, but only when the
     * business root path is set and does not end in ".tmp". Other values set only the progress and
     * the copied fields. For example, startBundleDownload passes (key, 0, 0) and fastFollowInstall
     * passes (key, 100, 10). Nothing is written when the business row is missing.
     */
    private void updateBundleProgress(String key, long pro, int state) {
        BusinessInfo businessInfo = DBDataBusinessHelper.findByPackageIdent(key);
        if (businessInfo != null) {
            List<BundleInfo> list = new ArrayList<>();
            BundleInfo info = new BundleInfo();
            info.setProgress(pro);
            //pro 0 开始下载，重置为原始记录。
            //pro 100下载完成。
            if (pro == 0) {
                info.setFilePathList(businessInfo.getFilePathList());
            } else if (pro == 100) {
                // A root path ending in ".tmp" is the placeholder directory that saveBusinessInfo
                // created, so no file list is built from it.
                if (!TextUtils.isEmpty(businessInfo.getRootPath()) && !businessInfo.getRootPath().endsWith(".tmp")) {
                    info.setRootPath(businessInfo.getRootPath());
                    List<File> fileList = FileUtils.listFilesInDir(businessInfo.getRootPath(), true);
                    List<String> listFileList = new ArrayList<>();
                    for (File file : fileList) {
                        if (FileUtils.isFile(file.getAbsolutePath())) {
                            listFileList.add(file.getAbsolutePath());
                        }
                    }
                    info.setFilePathList(DBDataBundleHelper.joinList(listFileList));
                    info.setCurrentSize(businessInfo.getCurrentSize());
                    info.setTotalSize(businessInfo.getTotalSize());
                    info.setDownloadTime(System.currentTimeMillis());
                }
            }

            info.setBundleId(businessInfo.getBundleId());
            info.setBundleType(businessInfo.getBundleType());
            info.setBundleFileID(businessInfo.getBundleFileID());
            info.setFileMD5(businessInfo.getFileMD5());
            info.setPackageIdent(businessInfo.getPackageIdent());
            info.setPackageName(businessInfo.getPackageName());
            info.setTitle(businessInfo.getTitle());
            info.setStatus(state);
            info.setForceUpdate(true);
            info.setBitType(businessInfo.getBitType());
            list.add(info);
            //保存之间先查询一次，如果已存在，走更新流程
            if (DBDataBundleHelper.findByPackageIdent(key) != null) {
                DBDataBundleHelper.updateBundleInfo(info);
            } else {
                DBDataBundleHelper.saveAllBundles(list);
            }
        }
    }

    /**
     * 检测空间是否足够
     *
     * @param size 大小
     * @return 空间是否足够
     */
    @Override
    public boolean enoughAvailableSpace(long size) {
        // Free SD space minus the size must be strictly positive. With 500 MB free and 200 MB
        // needed, the difference is 300 MB and the result is true; equal values give false.
        long subSize = SDCardUtils.getSDAvailSize() - size;
        return subSize > 0;
    }

    /**
     * 检测空间是否足够
     *
     * @return 空间是否足够
     */
    @Override
    public boolean enoughAvailableSpace() {
        // Uses the same config-based byte count as startBundleDownload, so config must already be
        // set.
        return enoughAvailableSpace(config.getTimeout() * 1024 * 1024L);
    }

    /**
     * Returns mode 1 when the MD5 check passes, and 0 otherwise. checkMd5 already includes the
     * support check.
     */
    @Override
    public int downLoadMode(String packageIdent, String fileMD5) {
        if (checkMd5(packageIdent, fileMD5) && PadAssetManager.getInstance().isSupport()) {
            return 1;
        }
        return 0;
    }

    @Override
    public List checkBundleComplete() {
        // Returns the business rows that a successful checkData result marked as enabled.
        return DBDataBusinessHelper.findByCheckComplete(Constant.STATUS_ENABLED);
    }


    @Override
    public void destroy() {

    }

    @Override
    public BusinessInfo getBundleInfo(String bundleId) {
        List<BusinessInfo> _bundleInfoList = checkBundleComplete();
        if (_bundleInfoList != null && _bundleInfoList.size() > 0) {
            // Linear search over the checked rows by bundle id. It returns the first match, or
            // null when nothing matches or no row has been checked.
            for (int p = 0; p < _bundleInfoList.size(); p++) {
                BusinessInfo bundleInfo = _bundleInfoList.get(p);
                if (bundleInfo.getBundleId().equals(bundleId)) {
                    return bundleInfo;
                }
            }
        }
        return null;
    }

    @Override
    public List checkBundleFail() {
        // Returns the business rows that a failed check in checkData marked as invalid.
        return DBDataBusinessHelper.findByCheckComplete(Constant.INVALID_VALUE);
    }

    @Override
    public List getFastFollowList() {
        // Selects business rows by bundleType, here the fast-follow mode; getOnDemandList below
        // does the same for the on-demand mode.
        return DBDataBusinessHelper.findByBundleTypes(Constant.FAST_FOLLOW_MODE);
    }

    @Override
    public List getOnDemandList() {
        return DBDataBusinessHelper.findByBundleTypes(Constant.ON_DEMAND_MODE);
    }

    @Override
    public void removeBundle(String packageIdent) {
        // The asset is removed and any queued task cancelled before the files are deleted. The
        // bundle row is read for its root path before that row is deleted, and the in-memory state
        // goes last.
        PadAssetManager.getInstance().remove(packageIdent);
        //删除队列中的任务
        BaseDownLoadInfoManager.getInstance().cancelCurrentTask(packageIdent, false);
        //删除下载文件
        BundleInfo info = DBDataBundleHelper.findByPackageIdent(packageIdent);
        if (info != null) {
            // Only the stored root path is deleted. When there is no bundle row, nothing on disk
            // is touched.
            FileUtils.delete(info.getRootPath());
        }
        //删除下载记录
        DBDataBundleHelper.deleteByPackageIdent(packageIdent);
        BaseDownLoadInfoManager.getInstance().removeDownloadState(packageIdent);
    }

    @Override
    public void downLoadBundle(String key) {
        // Uses true for isLast, so the key is queued through enqueueDownloadTask.
        downLoadBundle(key, true);
    }


    @Override
    public void checkBundle(CheckListener listener, boolean forceCheck, List checkKeyList) {
        // Checks exactly the keys given, without the database lookup that the other overload does.
        checkData(listener, forceCheck, checkKeyList);
    }

    @Override
    public synchronized void checkBundle(CheckListener listener, boolean forceCheck) {
        // Collects the package idents of every fast-follow and on-demand business row. When there
        // are none, the method logs and returns without calling the listener.
        List checkKeyList = new ArrayList();
        List<BusinessInfo> cachePackNameList = DBDataBusinessHelper.findByBundleTypes(Constant.FAST_FOLLOW_MODE, Constant.ON_DEMAND_MODE);
        if (cachePackNameList != null && cachePackNameList.size() > 0) {
            for (BusinessInfo businessInfo : cachePackNameList) {
                checkKeyList.add(businessInfo.getPackageIdent());
            }
        }
        if (checkKeyList.isEmpty()) {
            KLog.warnWithTag("DownLoadManagerImpl", "未找到可check的assetPackName信息");
            return;
        }
        //开始检查GP上的子包是否存在
        KLog.warnWithTag("DownLoadManagerImpl", "校验GP上的子包是否存在：" + checkKeyList.size());

        checkData(listener, forceCheck, checkKeyList);
    }

    @Override
    public void deleteDownloadAlbumBean(String sourceId, String type) {
        DownloadManager.deleteDownloadAlbumBean2(sourceId, type);
    }

    @Override
    public void cancelBundleDownload(String packageIdent) {
        // Cancelling sets bundle status 12 and calls cancelCurrentTask with false, while
        // pauseBundleDownload sets status 3 and passes true.
        PadAssetManager.getInstance().cancel(packageIdent);
        ContentValues values = new ContentValues();
        values.put("status", 12);
        DBDataBundleHelper.updateByPackageIdent(values, packageIdent);
        //删除队列中的任务
        BaseDownLoadInfoManager.getInstance().cancelCurrentTask(packageIdent, false);
    }

    @Override
    public void pauseOnDemandBundleDownload(boolean isNetworkChanged) {
        // Cancels the on-demand tasks and passes isNetworkChanged on as the flag.
        BaseDownLoadInfoManager.getInstance().cancelDownloadTasks(Constant.ON_DEMAND_MODE, isNetworkChanged);
    }

    @Override
    public void pauseAllBundleDownload(boolean isBackGroundChanged) {
        // Passes an empty mode string, where the fast-follow and on-demand variants pass their
        // mode constants.
        BaseDownLoadInfoManager.getInstance().cancelDownloadTasks("", isBackGroundChanged);
    }

    @Override
    public void pauseBundleDownload(String packageIdent) {
        // Pausing writes status 3 to the bundle row and then calls cancelCurrentTask with true,
        // the same flag the timeout handler uses.
        PadAssetManager.getInstance().cancel(packageIdent);
        ContentValues values = new ContentValues();
        values.put("status", 3);
        DBDataBundleHelper.updateByPackageIdent(values, packageIdent);
        //删除队列中的任务
        BaseDownLoadInfoManager.getInstance().cancelCurrentTask(packageIdent, true);
    }

    @Override
    public void RestartAllBundleDownload() {
        // Restarts queued tasks through runTask with an empty mode string. The fast-follow and
        // on-demand variants below pass their mode constants.
        LineUpTaskHelp.getInstance().runTask("");
    }


    /**
     * From here most overrides pass their arguments unchanged to static DownloadManager methods,
     * usually a variant with a numeric suffix. The bundle-specific methods among them are noted
     * where they appear.
     */
    @Override
    public boolean addApkDownloadTask(String albumId, String videoId, String downloadUrl, String path, String shareUrl, String downName) {
        return DownloadManager.addApkDownloadTask2(albumId, videoId, downloadUrl, path, shareUrl, downName);
    }

    @Override
    public boolean addAudioDownloadTask(DownloadAlbumBean downloadAlbumBean, String albumId, String albumName, String albumUrl, int albumType, String audioId, String audioName,
                                        int audioStatus, String audioUrl, String articleText, String subtitle, String channelId, long totalSize, String path, String sourceId) {
        return DownloadManager.addAudioDownloadTask2(downloadAlbumBean, albumId, albumName, albumUrl, albumType, audioId, audioName, audioStatus, audioUrl, articleText, subtitle, channelId, totalSize, path);
    }

    @Override
    public boolean canDownloadWithCellular() {
        return DownloadManager.canDownloadWithCellular2();
    }

    @Override
    public boolean isFileOrTaskDisapperOnFinishedState(DownloadInfo downloadInfo) {
        return DownloadManager.isFileOrTaskDisappearOnFinishedState2(downloadInfo);
    }

    @Override
    public void addDownloadCountChangeListener(IBBDownload.DownloadCountChangeListener downloadCountChangeListener) {
        DownloadManager.addDownloadCountChangeListener2(downloadCountChangeListener);

    }

    @Override
    public void addDownloadFromTask(DownloadInfo downloadInfo) {
        DownloadManager.addDownloadFromTask2(downloadInfo);

    }

    @Override
    public boolean addGameDownloadTask(GameBean gameBean) {
        return DownloadManager.addGameDownloadTask2(gameBean);
    }

    /**
     * This overload, without plateInfo, calls addVideoDownloadFromAction3; the overload below with
     * plateInfo calls addVideoDownloadFromAction2.
     */
    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String albumId, String albumName, String albumImg, String albumType, String albumArea, int subCount, String audioId, String audioName, long downloadTVCount, int isFree, int isVip, DownloadState downloadState, int quality, String definitionType, int selectQualityType, String entry, int vipState) {
        DownloadManager.addVideoDownloadFromAction3(downloadAlbumBean, albumId, albumName, albumImg, albumType, albumArea, subCount, audioId, audioName, downloadTVCount, isFree, isVip, downloadState, quality, definitionType, selectQualityType, entry, vipState);
    }

    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String albumId, String albumName, String albumImg, String albumType, String albumArea, int subCount, String audioId, String audioName, long downloadTVCount, int isFree, int isVip, DownloadState downloadState, int quality, String definitionType, int selectQualityType, String entry, String plateInfo, int vipState) {
        DownloadManager.addVideoDownloadFromAction2(downloadAlbumBean, albumId, albumName, albumImg, albumType, albumArea, subCount, audioId, audioName, downloadTVCount, isFree, isVip, downloadState, quality, definitionType, selectQualityType, entry, plateInfo, vipState);
    }

    @Override
    public void addVideoDownloadFromYoukuAction(DownloadAlbumBean downloadAlbumBean, String albumId, String albumName, String albumImg, String albumType, String albumArea, int subCount, String audioId, String audioName, long downloadTVCount, int isFree, DownloadState downloadState, int quality, String definitionType, String entry, int vipState) {
        DownloadManager.addVideoDownloadFromYoukuAction2(downloadAlbumBean, albumId, albumName, albumImg, albumType, albumArea, subCount, audioId, audioName, downloadTVCount, isFree, downloadState, quality, definitionType, entry, vipState);
    }

    @Override
    public boolean addVideoDownloadTask(String albumId, String albumName, String albumImg, String albumType, String albumArea, int subCount, String audioId, int audioStatus, String audioName) {
        return DownloadManager.addVideoDownloadTask2(albumId, albumName, albumImg, albumType, albumArea, subCount, audioId, audioStatus, audioName);
    }

    @Override
    public boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String albumId, String albumName, String albumImg, String albumType, String albumArea, int subCount, String audioId, int audioStatus, int isFree, int isVip, int quality, String plateInfo, String entry) {
        return DownloadManager.addVideoDownloadTask3(downloadAlbumBean, albumId, albumName, albumImg, albumType, albumArea, subCount, audioId, audioStatus, isFree, isVip, quality, plateInfo, entry);
    }

    @Override
    public int checkStatus() {
        // Returns the check-cycle state that checkData sets: 0, 1 or 4.
        return state;
    }

    @Override
    public void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean, int albumType, boolean isVideo) {
        DownloadManager.deleteDownloadAlbumBean3(downloadAlbumBean, albumType, isVideo);
    }

    @Override
    public void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean, int albumType) {
        DownloadManager.deleteDownloadAlbumBean4(downloadAlbumBean, albumType);
    }

    @Override
    public void downLoadBundle(String packageIdent, boolean isLast) {
        // All bundle download checks happen in startBundleDownload.
        startBundleDownload(packageIdent, isLast);
    }

    @Override
    public void errorAllDownload(DownloadInfo downloadInfo) {
        DownloadManager.errorAllDownload2(downloadInfo);
    }

    @Override
    public boolean fastFollowInstall(String bundleId) {
        // Both checks run once for these logs and again for the decision below.
        KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载，fastFollowInstall：" + isFileExist(bundleId, ""));
        KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载，fastFollowInstall：" + isInstall(bundleId));
        if (isFileExist(bundleId, "") && isInstall(bundleId)) {
            ContentValues values = new ContentValues();
            // The root path goes into the business row before updateBundleProgress, whose
            // progress-100 branch reads that path to build the file list. A bundle row is created
            // only if none exists yet.
            values.put("rootPath", PadAssetManager.getInstance().getRootPath(bundleId));
            DBDataBusinessHelper.updateByPackageIdent(values, bundleId);
            if (DBDataBundleHelper.findByPackageIdent(bundleId) == null) {
                updateBundleProgress(bundleId, 100L, 10);
            }
            // Returns true whenever the file and install checks pass, even when a bundle row
            // already existed.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo, String sourceId) {

    }

    @Override
    public void saveDownloadInfo2(DownloadInfo downloadInfo) {
        // This maps to saveDownloadInfoSilently, while saveDownloadInfo(DownloadInfo) further down
        // maps to saveDownloadInfo2.
        DownloadManager.saveDownloadInfoSilently(downloadInfo);
    }

    @Override
    public int getApkDownloadInfoListCount() {
        return DownloadManager.getApkDownloadInfoListCount2();
    }

    @Override
    public int getApkDownloadingCount() {
        return DownloadManager.getApkDownloadingCount2();
    }

    @Override
    public DownloadAlbumBean getAudioDownloadAlbumBean(int albumType, String sourceId) {
        return DownloadManager.getAudioDownloadAlbumBean2(albumType, sourceId);
    }

    @Override
    public List getAudioDownloadAlbumBeanList() {
        return DownloadManager.getAudioDownloadAlbumBeanList2();
    }

    @Override
    public List getAudioDownloadInfoListByAlbumId(int albumType, String albumId) {
        return DownloadManager.getAudioDownloadInfoListByAlbumId2(albumType, albumId);
    }

    @Override
    public BundleInfo getBundleDownloadInfo(String packageIdent) {
        // Reads the bundle table. getBundleInfo instead reads the checked rows of the business
        // table.
        return DBDataBundleHelper.findByPackageIdent(packageIdent);
    }

    @Override
    public DownloadInfo getDownloadInfoByAudioId(String sourceId, String audioId) {
        return DownloadManager.getDownloadInfoByAudioId2(sourceId, audioId);
    }

    @Override
    public DownloadInfo getDownloadInfoByGameId(String gameID) {
        return DownloadManager.getDownloadInfoByGameId2(gameID);
    }

    @Override
    public DownloadInfo getDownloadInfoByPackageName(String packageName) {
        return DownloadManager.getDownloadInfoByPackageName2(packageName);
    }

    @Override
    public DownloadInfo getDownloadInfoBySourceId(String sourceId, String uniqueId) {
        return DownloadManager.getDownloadInfoBySourceId2(sourceId, uniqueId);
    }

    @Override
    public DownloadInfo getDownloadInfoByYoukuId(String youKuId, String jobId) {
        return DownloadManager.getDownloadInfoByYoukuId2(youKuId, jobId);
    }

    @Override
    public List getDownloadInfoList(DownloadInfo.Type type, String uniqueIndex) {
        return DownloadManager.getDownloadInfoList3(type, uniqueIndex);
    }

    @Override
    public List getDownloadInfoList() {
        return DownloadManager.getDownloadInfoList2();
    }

    @Override
    public List getDownloadInfoListByType(DownloadInfo.Type type) {
        return DownloadManager.getDownloadInfoListByType(type);
    }

    @Override
    public IDownloadVideoListener getDownloadService(int downloadProxyType) {
        return DownloadManager.getDownloadService2(downloadProxyType);
    }

    @Override
    public int getDownloadingCount(int smActivityType) {
        // smActivityType picks the counter: 0 is the APK list count, 1 is started video tasks, 2
        // is the audio album list size, and 3 is the game list count. Any other value gives 0.
        switch (smActivityType) {
            case 0:
                return getApkDownloadInfoListCount();
            case 1:
                return getVideoStartedTaskNum();
            case 2:
                return getAudioDownloadAlbumBeanList().size();
            case 3:
                return getGameDownloadInfoListCount();
            default:
                return 0;
        }
    }

    @Override
    public int getGameDownloadInfoListCount() {
        return DownloadManager.getGameDownloadInfoListCount2();
    }

    @Override
    public int getGameDownloadingCount() {
        return DownloadManager.getGameDownloadingCount2();
    }

    @Override
    public List getHasDownloadInfoList() {
        return DownloadManager.getHasDownloadInfoList2();
    }

    @Override
    public DownloadAlbumBean getVideoDownloadAlbumBean(int albumType, String sourceId) {
        return DownloadManager.getVideoDownloadAlbumBean2(albumType, sourceId);
    }

    @Override
    public List getVideoDownloadAlbumBeanList() {
        return DownloadManager.getVideoDownloadAlbumBeanList2();
    }

    @Override
    public List getVideoDownloadInfoListByAlbumId(int status, String sourceId) {
        return DownloadManager.getVideoDownloadInfoListByAlbumId2(status, sourceId);
    }

    @Override
    public int getVideoStartedTaskNum() {
        return DownloadManager.getVideoStartedTaskNum2();
    }

    @Override
    public int getYoukuDownloaingTaskNumber() {
        return DownloadManager.getYoukuDownloadingTaskNumber2();
    }

    @Override
    public void initMango() {
        DownloadManager.initMango2();
    }

    @Override
    public void initYouKu() {
        DownloadManager.initYouKu2();
    }

    @Override
    public boolean isApkDownloadComplete(String sourceId) {
        return DownloadManager.isApkDownloadComplete2(sourceId);
    }

    @Override
    public boolean isApkDownloading(String sourceId) {
        return DownloadManager.isApkDownloading2(sourceId);
    }

    @Override
    public boolean isFileExist(String packageIdent, String bundleId) {
        // isFileExist and isInstall are the PadAssetManager checks behind isFileReadyAndInstalled,
        // fastFollowInstall and startBundleDownload.
        return PadAssetManager.getInstance().isFileExist(packageIdent, bundleId);
    }

    @Override
    public boolean isGameDownloadComplete(String gameID) {
        return DownloadManager.isGameDownloadComplete2(gameID);
    }

    @Override
    public boolean isGameDownloading(String gameID) {
        return DownloadManager.isGameDownloading2(gameID);
    }

    @Override
    public boolean isInstall(String packageIdent) {
        return PadAssetManager.getInstance().isInstall(packageIdent);
    }

    @Override
    public void okhttpSimpleDownload(String path, String url, OkHttpDownloadListener okHttpDownloadListener) {
        DownloadManager.okHttpSimpleDownload(path, url, okHttpDownloadListener);
    }

    @Override
    public void onDestroy() {
        DownloadManager.onDestroy2();
    }

    @Override
    public void parseApkDownloadTask(String sourceId) {
        DownloadManager.parseApkDownloadTask2(sourceId);
    }

    @Override
    public void parseAudioDownloadTask(String audioId, String albumId) {
        DownloadManager.parseAudioDownloadTask2(audioId, albumId);
    }

    @Override
    public void parseAudioTaskInterrupt(String audioId, String albumId) {
        DownloadManager.parseAudioTaskInterrupt2(audioId, albumId);
    }

    @Override
    public void parseGameDownloadTask(String gameID) {
        DownloadManager.parseGameDownloadTask2(gameID);
    }

    @Override
    public void parseVideoDownloadTask(String videoId, String albumId) {
        DownloadManager.parseVideoDownloadTask2(videoId, albumId);
    }

    @Override
    public void parseVideoTaskInterrupt(String videoId, String albumId) {
        DownloadManager.parseVideoTaskInterrupt2(videoId, albumId);
    }

    @Override
    public void RestartFastFollowDownload() {
        // Restarts only the fast-follow tasks in the queue; the method below does the same for
        // on-demand tasks.
        LineUpTaskHelp.getInstance().runTask(Constant.FAST_FOLLOW_MODE);
    }

    @Override
    public void RestartOnDemandBundleDownload() {
        LineUpTaskHelp.getInstance().runTask(Constant.ON_DEMAND_MODE);
    }

    @Override
    public void pauseAllFastFollewBundleDownload(boolean isNetWorkError) {
        // Cancels the fast-follow tasks and passes isNetWorkError on as the flag.
        BaseDownLoadInfoManager.getInstance().cancelDownloadTasks(Constant.FAST_FOLLOW_MODE, isNetWorkError);
    }

    @Override
    public void removeAllApkDownload() {
        DownloadManager.removeAllApkDownload2();
    }

    @Override
    public void removeAllAudioDownload() {
        DownloadManager.removeAllAudioDownload2();
    }

    @Override
    public void removeAllDownload() {
        DownloadManager.removeAllDownload2();
    }


    @Override
    public void removeAllGameDownload() {
        DownloadManager.removeAllGameDownload2();
    }

    @Override
    public void removeAllVideoDownload() {
        DownloadManager.removeAllVideoDownload2();
    }

    @Override
    public void removeDownload(DownloadInfo downloadInfo) {
        DownloadManager.removeDownload3(downloadInfo);

    }

    @Override
    public void removeDownload(DownloadInfo downloadInfo, boolean isCache) {
        DownloadManager.removeDownload2(downloadInfo, isCache);

    }

    @Override
    public void removeDownloadCountChangeListener(IBBDownload.DownloadCountChangeListener downloadCountChangeListener) {
        DownloadManager.removeDownloadCountChangeListener2(downloadCountChangeListener);

    }

    @Override
    public void removeOldGameDownload() {
        DownloadManager.removeOldGameDownload2();
    }

    @Override
    public boolean removeOldestBundleFile() {
        // These three removal methods use DBDataBundleHelper, not DownloadManager, and return its
        // result from deleteOldest, from deleteOldestOfType for the given ident, and from
        // deleteOldestDownload.
        return DBDataBundleHelper.deleteOldest();
    }

    @Override
    public boolean removeOldestBundleFile(String oldPackageIdent) {
        return DBDataBundleHelper.deleteOldestOfType(oldPackageIdent);
    }

    @Override
    public boolean removeOldestFile() {
        return DBDataBundleHelper.deleteOldestDownload();
    }

    @Override
    public void resumeAllApkDownload() {
        DownloadManager.resumeAllApkDownload2();
    }

    @Override
    public void resumeAllAudioDownload() {
        DownloadManager.resumeAllAudioDownload2();
    }

    @Override
    public void resumeAllAudioInterrupt() {
        DownloadManager.resumeAllAudioInterrupt2();
    }

    @Override
    public void resumeAllGameDownload() {
        DownloadManager.resumeAllGameDownload2();
    }

    @Override
    public void resumeAllVideoDownload() {
        DownloadManager.resumeAllVideoDownload2();
    }

    @Override
    public void resumeAllVideoInterrupt() {
        DownloadManager.resumeAllVideoInterrupt2();
    }

    @Override
    public void resumeAllVideoInterruptSync() {
        DownloadManager.resumeAllVideoInterruptSync2();
    }

    @Override
    public void resumeApkFailedDownload() {
        DownloadManager.resumeApkFailedDownload2();
    }

    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {
        DownloadManager.resumeDownload2(downloadInfo);
    }

    @Override
    public void resumeGameFailedDownload() {
        DownloadManager.resumeGameFailedDownload2();
    }

    @Override
    public void saveAllDownloadInfoList() {
        DownloadManager.saveAllDownloadInfoList2();
    }

    @Override
    public void saveApkDownloadInfoList() {
        DownloadManager.saveApkDownloadInfoList2();
    }

    @Override
    public void saveAudioDownloadInfoList() {
        DownloadManager.saveAudioDownloadInfoList2();
    }

    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo) {
        DownloadManager.saveDownloadInfo2(downloadInfo);
    }

    @Override
    public void saveGameDownloadInfoList() {
        DownloadManager.saveGameDownloadInfoList2();
    }

    @Override
    public void saveVideoDownloadInfoList() {
        DownloadManager.saveVideoDownloadInfoList2();
    }

    @Override
    public void setCanAudioEncrypt(boolean isEncrypt) {
        DownloadManager.setCanAudioEncrypt2(isEncrypt);
    }

    @Override
    public void setCanVideoEncrypt(boolean isEncrypt) {
        DownloadManager.setCanVideoEncrypt2(isEncrypt);
    }

    @Override
    public boolean setGameExtractPathByGameID(String gameID, String path) {
        return DownloadManager.setGameExtractPathByGameID2(gameID, path);
    }

    @Override
    public void stopAllApkDownload() {
        DownloadManager.stopAllApkDownload2();
    }

    @Override
    public void stopAllAudioDownload() {
        DownloadManager.stopAllAudioDownload2();
    }

    @Override
    public void stopAllAudioInterrupt() {
        DownloadManager.stopAllAudioInterrupt2();
    }

    @Override
    public void stopAllDownload() {
        DownloadManager.stopAllDownload2();
    }

    @Override
    public void stopAllGameDownload() {
        DownloadManager.stopAllGameDownload2();
    }

    @Override
    public void stopAllInterrupt() {
        DownloadManager.stopAllInterrupt2();
    }

    @Override
    public void stopAllVideoDownload() {
        DownloadManager.stopAllVideoDownload2();
    }

    @Override
    public void stopAllVideoInterrupt() {
        DownloadManager.stopAllVideoInterrupt2();
    }

    @Override
    public void stopDownload(DownloadInfo downloadInfo) {
        DownloadManager.stopDownload2(downloadInfo);
    }

    @Override
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) {
        DownloadManager.stopDownloadInterrupt2(downloadInfo);
    }

    @Override
    public void updateDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean) {
        DownloadManager.updateDownloadAlbumBean3(downloadAlbumBean);
    }

    @Override
    public void updateDownloadAlbumBean(DownloadInfo info) {
        DownloadManager.updateDownloadAlbumBean2(info);
    }

    @Override
    public void updateDownloadAlbumBeanByFree(int albumType, String sourceId) {
        DownloadManager.updateDownloadAlbumBeanByFree2(albumType, sourceId);
    }

    @Override
    public void updateDownloadAlbumBeanByVipFree(int albumType, String sourceId) {
        DownloadManager.updateDownloadAlbumBeanByVipFree2(albumType, sourceId);
    }

    @Override
    public void updateDownloadInfo(DownloadInfo downloadInfo) {
        DownloadManager.updateDownloadInfo2(downloadInfo);
    }

    @Override
    public void updateOldDownloadAlbumBean() {
        DownloadManager.updateOldDownloadAlbumBean2();
    }

    @Override
    public void updateOldDownloadInfo(DownloadInfo downloadInfo, int albumType, int filterVersion) {
        DownloadManager.updateOldDownloadInfo2(downloadInfo, albumType, filterVersion);
    }

    @Override
    public void updateVideoDownloadInfo(DownloadInfo downloadInfo) {
        DownloadManager.updateVideoDownloadInfo2(downloadInfo);
    }

    @Override
    public void setConfig(ConfigBean config) {
        // Replaces the config used by the space check, the MD5 check and getBundleMD5Info. A null
        // config is replaced by the default only in startBundleDownload and getBundleMD5Info.
        this.config = config;
    }

    /**
     * Runs one queued ConsumptionTask. It registers the task as LineUpTaskHelp's running task and
     * then asks PadAssetManager to download it. Progress and success arrive through the state
     * listener set up in registerStateListener.
     */
    public class ExTaskThread extends Thread {
        private ConsumptionTask task;

        public ExTaskThread setTask(ConsumptionTask task) {
            // Returns this so that creating and setting up the object fit in one expression, as
            // onTaskStart does.
            this.task = task;
            return this;
        }

        @Override
        public void run() {
            // timeoutMillis / 1000 gives whole seconds for the log, so 90500 ms logs as 90s.
            KLog.warnWithTag("DownLoadManagerImpl", "开始执行任务" + task.downloadId + "设置的超时时间为：" + (task.timeoutMillis / 1000L) + "s");
            KLog.warnWithTag("DownLoadManagerImpl", "Bundle下载：进入后台下载 bundle >> " + task.downloadId);
            // The task is registered before the download starts, so onTaskStart skips a second
            // start for the same downloadId.
            LineUpTaskHelp.getInstance().setRunningTask(task);
            PadAssetManager.getInstance().download(task.downloadId)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(IAssetTask task) {
                            // On failure with a message, the key's state record takes that message
                            // and state 11. A failure with an empty message, or a key with no
                            // state record, changes nothing.
                            DownloadStateInfo info = BaseDownLoadInfoManager.getInstance().getDownloadState(task.getKey());
                            if (info != null) {
                                if (!TextUtils.isEmpty(task.getMessage())) {
                                    info.errorMessage = task.getMessage();
                                    info.state = 11;
                                    BaseDownLoadInfoManager.getInstance().saveDownloadState(info);
                                }
                            }
                        }
                    }).execute();
            boolean timedOut = task.timedOut;
        }
    }
}
