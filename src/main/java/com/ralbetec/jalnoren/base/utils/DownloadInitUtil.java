package com.ralbetec.jalnoren.base.utils;

import android.database.Cursor;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.download.BBDownload;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadConfigSwitcher;
import com.ralbetec.jalnoren.base.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.base.utils.download.downloadfile.DownloadActionUtil;
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;

public class DownloadInitUtil {
    /**
     * Receives the on-disk and target versions and picks a starting case from oldVersion, then
     * falls through every later step; a database at version 2 runs upgradeToVersion3, then
     * upgradeToVersion5, then upgradeToVersion6.
     */
    private DbManager.DbUpgradeListener upgradeListener = (db, oldVersion, newVersion) -> {
        try {
            L.d("DownloadUtil", "oldVersion=" + oldVersion + " ,newVersion= " + newVersion);
            // 按旧版本依次向后升级（case 穿透），未知版本不升级
            switch (oldVersion) {
                // Versions 0 and 1 both start at the version-2 step; 3 and 4 share the version-5
                // step because this class has no version-4 step.
                case 0:
                case 1:
                    upgradeToVersion2(db);
                case 2:
                    upgradeToVersion3(db);
                case 3:
                case 4:
                    upgradeToVersion5(db);
                // A version-5 database needs only the last step, so it breaks out and reaches
                // upgradeToVersion6 below.
                case 5:
                    break;
                // Any other value, including 6 and above or a negative number, returns without
                // running upgradeToVersion6; raising the database version therefore needs a new
                // case here, or databases at 6 skip the new step.
                default:
                    return;
            }
            // Runs for every old version from 0 to 5, after whichever earlier steps the
            // fall-through reached.
            upgradeToVersion6(db);
        } catch (Exception e) {
            // Exceptions are printed and not rethrown to the caller of the listener.
            e.printStackTrace();
        }
    };

    /**
     * Reads VideoDownloadHelper on each call, so the download module sees the current cellular
     * permission rather than a value fixed at init.
     */
    private IDownloadConfigSwitcher downloadConfigSwitcher = new IDownloadConfigSwitcher() {
        @Override
        public boolean canDownloadWithCellular() {
            return VideoDownloadHelper.INSTANCE.getMobileDownloadAllowed();
        }
    };

    /**
     * Adds the version-2 columns to the DownloadInfo table and bundleType to DownloadAlbum; both
     * tables share one try block, so an error while altering the first skips the DownloadAlbum
     * check.
     */
    private void upgradeToVersion2(DbManager db){
        Cursor cursor = null;
        try {
            String sql = "PRAGMA table_info(" + "com_ralbetec_jalnoren_android_download_DownloadInfo" + ")";
            cursor = db.execQuery(sql);
            List<String> mColumns = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnNameIndex = cursor.getColumnIndex("name");
                    // A negative index means the result has no "name" column, so the row is
                    // skipped rather than read at an invalid index.
                    if (columnNameIndex < 0) {
                        continue;
                    }
                    String columnName = cursor.getString(columnNameIndex);
                    mColumns.add(columnName);
                }
            }

            // Each missing column gets its own ALTER statement; existing rows hold NULL in the new
            // column.
            if (!mColumns.contains("bundleType")) {
                db.execNonQuery("alter table " + "com_ralbetec_jalnoren_android_download_DownloadInfo" + " add bundleType text");
            }

            if (!mColumns.contains("mgOfflineContentId")) {
                db.execNonQuery("alter table " + "com_ralbetec_jalnoren_android_download_DownloadInfo" + " add mgOfflineContentId text");
            }

            if (!mColumns.contains("gameDownloadMode")) {
                db.execNonQuery("alter table " + "com_ralbetec_jalnoren_android_download_DownloadInfo" + " add gameDownloadMode integer");
            }

            if (!mColumns.contains("gameVersion")) {
                db.execNonQuery("alter table " + "com_ralbetec_jalnoren_android_download_DownloadInfo" + " add gameVersion text");
            }

            if (!mColumns.contains("gameVersionId")) {
                db.execNonQuery("alter table " + "com_ralbetec_jalnoren_android_download_DownloadInfo" + " add gameVersionId integer");
            }

            if (!mColumns.contains("gameLogoUrl")) {
                db.execNonQuery("alter table " + "com_ralbetec_jalnoren_android_download_DownloadInfo" + " add gameLogoUrl text");
            }

            // The first cursor is closed here because the variable is reassigned next, and the
            // finally block would otherwise close only the second cursor.
            if (cursor != null) {
                cursor.close();
            }
            sql = "PRAGMA table_info(" + "DownloadAlbum" + ")";
            cursor = db.execQuery(sql);
            // Clearing keeps DownloadInfo's column names from making the DownloadAlbum check think
            // bundleType already exists.
            mColumns.clear();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnNameIndex = cursor.getColumnIndex("name");
                    if (columnNameIndex < 0) {
                        continue;
                    }
                    String columnName = cursor.getString(columnNameIndex);
                    mColumns.add(columnName);
                }
            }

            if (!mColumns.contains("bundleType")) {
                db.execNonQuery("alter table " + "DownloadAlbum" + " add bundleType text");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The method returns normally after logging, so the listener goes on to the next
            // version step.
            L.debugWithTag("updateVideoDb", "updateVideoDbToVersion2 = " + e.getMessage());
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Adds albumPriceInfo and standardTypes to DownloadInfo and albumPriceInfo to DownloadAlbum
     * with the same check-then-alter pattern.
     */
    private void upgradeToVersion3(DbManager db){
        Cursor cursor = null;
        try {
            String sql = "PRAGMA table_info(" + "com_ralbetec_jalnoren_android_download_DownloadInfo" + ")";
            cursor = db.execQuery(sql);
            List<String> mColumns = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnNameIndex = cursor.getColumnIndex("name");
                    if (columnNameIndex < 0) {
                        continue;
                    }
                    String columnName = cursor.getString(columnNameIndex);
                    mColumns.add(columnName);
                }
            }

            if (!mColumns.contains("albumPriceInfo")) {
                db.execNonQuery("alter table " + "com_ralbetec_jalnoren_android_download_DownloadInfo" + " add albumPriceInfo text");
            }

            if (!mColumns.contains("standardTypes")) {
                db.execNonQuery("alter table " + "com_ralbetec_jalnoren_android_download_DownloadInfo" + " add standardTypes integer");
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.debugWithTag("updateVideoDb", "updateVideoDbToVersion3 = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A separate try block lets the DownloadAlbum change run even when the DownloadInfo part
        // failed; the finally above has already closed the earlier cursor.
        try {
            String sql = "PRAGMA table_info(" + "DownloadAlbum" + ")";
            cursor = db.execQuery(sql);
            List<String> mColumns = new ArrayList<>();
            mColumns.clear();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnNameIndex = cursor.getColumnIndex("name");
                    if (columnNameIndex < 0) {
                        continue;
                    }
                    String columnName = cursor.getString(columnNameIndex);
                    mColumns.add(columnName);
                }
            }

            if (!mColumns.contains("albumPriceInfo")) {
                db.execNonQuery("alter table " + "DownloadAlbum" + " add albumPriceInfo text");
            }

        }catch (Exception e) {
            e.printStackTrace();
            L.debugWithTag("updateVideoDb", "updateVideoDbToVersion3 = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Adds albumSubTitle and refPrice to DownloadInfo and albumSubTitle to DownloadAlbum, each
     * table in its own try block as in upgradeToVersion3.
     */
    private void upgradeToVersion5(DbManager db) {
        Cursor cursor = null;
        try {
            String sql = "PRAGMA table_info(" + "com_ralbetec_jalnoren_android_download_DownloadInfo" + ")";
            cursor = db.execQuery(sql);
            List<String> mColumns = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnNameIndex = cursor.getColumnIndex("name");
                    if (columnNameIndex < 0) {
                        continue;
                    }
                    String columnName = cursor.getString(columnNameIndex);
                    mColumns.add(columnName);
                }
            }

            if (!mColumns.contains("albumSubTitle")) {
                db.execNonQuery("alter table " + "com_ralbetec_jalnoren_android_download_DownloadInfo" + " add albumSubTitle text");
            }

            if (!mColumns.contains("refPrice")) {
                db.execNonQuery("alter table " + "com_ralbetec_jalnoren_android_download_DownloadInfo" + " add refPrice text");
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.debugWithTag("updateVideoDb", "updateVideoDbToVersion5 = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            String sql = "PRAGMA table_info(" + "DownloadAlbum" + ")";
            cursor = db.execQuery(sql);
            List<String> mColumns = new ArrayList<>();
            mColumns.clear();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnNameIndex = cursor.getColumnIndex("name");
                    if (columnNameIndex < 0) {
                        continue;
                    }
                    String columnName = cursor.getString(columnNameIndex);
                    mColumns.add(columnName);
                }
            }

            if (!mColumns.contains("albumSubTitle")) {
                db.execNonQuery("alter table " + "DownloadAlbum" + " add albumSubTitle text");
            }

        } catch (Exception e) {
            e.printStackTrace();
            L.debugWithTag("updateVideoDb", "updateVideoDbToVersion5 = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds only priceInfo to DownloadInfo and leaves DownloadAlbum unchanged; the listener calls
     * it for every old version from 0 through 5.
     */
    private void upgradeToVersion6(DbManager db) {
        Cursor cursor = null;
        try {
            String sql = "PRAGMA table_info(" + "com_ralbetec_jalnoren_android_download_DownloadInfo" + ")";
            cursor = db.execQuery(sql);
            List<String> mColumns = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnNameIndex = cursor.getColumnIndex("name");
                    if (columnNameIndex < 0) {
                        continue;
                    }
                    String columnName = cursor.getString(columnNameIndex);
                    mColumns.add(columnName);
                }
            }

            if (!mColumns.contains("priceInfo")) {
                db.execNonQuery("alter table " + "com_ralbetec_jalnoren_android_download_DownloadInfo" + " add priceInfo text");
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.debugWithTag("updateVideoDb", "updateVideoDbToVersion6 = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }



    /**
     * BBDownload is initialized with the finished DownloadConfig before any download is stopped or
     * started.
     */
    public void initDownload() {
        L.d("DownloadUtil", "init Download ");
        // Version 6 and the name video.db written here repeat the setDbVersion and setDbName
        // arguments below; changing one without the other makes the stored config and the live
        // config disagree.
        SpUtil spUtil = SpUtil.getInstance("video");
        spUtil.putInt("DB_CONFIG_DB_VERSION", 6);
        spUtil.putString("DB_CONFIG_DB_NAME", "video.db");
        String path = VideoDownloadUtil.getDownloadPath();
        spUtil.putString("DB_CONFIG_VIDEO_PATH", path);
        spUtil.putInt("DB_CONFIG_VIDEO_MAX_THREAD", 1);
        spUtil.putInt("DB_CONFIG_GAME_MAX_THREAD", 1);
        // 初始化下载的数据库
        DownloadConfig.getInstance().setDbName("video.db")
                .setDbVersion(6)
                .setAlbumMultiLanguage(true)
                .setAlbumMultiLanguageSecond(false)
                .setSwitcher(downloadConfigSwitcher)
                .setDbUpgradeListener(upgradeListener)
                .setVideoPath(path)
                .setMaxThreads(1, 1, 1, 1);

        BBDownload.getInstance(BBModuleManager.getContext(), false).init(DownloadConfig.getInstance());
        // Downloads are stopped only when all three hold: no Wi-Fi, the whole-app 4G download
        // setting is off, and SettingHelper reports not dirty; on cellular with the 4G setting on,
        // for example, the else branch resumes downloads.
        if (!NetworkUtils.isWifiConnected(BBModuleManager.getContext()) &&
                !SettingHelper.getInstance().isCanDownloadWholeAppOn4G() && !SettingHelper.getInstance().isDirty()) {
            DownloadManager.stopAllInterrupt2();
        }else {
            DownloadActionUtil.startDownloadByAppStart();
        }
    }
}
