/*
 * Static helpers over the BundleInfo table in the "BusinessBundle" database module and over the
 * download manager's list. They cover lookups by packageIdent and bundleType, bulk saves, column
 * updates and eviction of the oldest finished package. Eviction gathers candidates, sorts them by
 * time in ascending order and tries only the first. For a table row the files go first through
 * FileUtils.delete, then the PadAssetManager entry, then the row, so a failed file delete leaves
 * everything in place. Most methods return early, or return null, when the module is missing,
 * while the packageIdent lookups query through DatabaseManager.where directly.
 */
package com.ralbetec.android.bundle.business.db.helper;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ralbetec.android.bundle.PadAssetManager;
import com.ralbetec.android.bundle.business.Constant;
import com.ralbetec.android.bundle.business.bean.DownLoadCompleteBean;
import com.ralbetec.android.bundle.business.db.BundleInfo;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DBDataBundleHelper {

    /**
     * 以','为分隔符拼接列表字符串
     *
     * @param list 列表
     * @return 拼接后的字符串
     */
    public static String joinList(List<String> list) {
        // An empty list gives "", and ["a","b","c"] gives "a,b,c" with no trailing comma, because
        // the last element is appended without a separator. A null list throws
        // NullPointerException at list.size().
        String packageIdents = "";
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                packageIdents = packageIdents + list.get(i) + ",";
            } else {
                packageIdents = packageIdents + list.get(i);
            }
        }
        return packageIdents;
    }

    /**
     * 根据标识删除数据
     *
     * @param packageIdent 标识
     */
    public static void deleteByPackageIdent(String packageIdent) {
        // Returns silently when the module is missing, so nothing is deleted and the caller is not
        // told.
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("BusinessBundle");
        if (iDatabase == null) {
            return;
        }
        // Removes every row with this packageIdent, not only the last one that findByPackageIdent
        // returns.
        iDatabase.deleteAll(BundleInfo.class, "packageIdent = ? ", packageIdent);
    }

    /**
     * 删除本地最老的下载完成的包
     *
     * @return false表示删除失败没有可删除的
     */
    public static boolean deleteOldestDownload() {
        // Two sources share one list: FINISHED downloads from DownloadManager, marked with
        // sourceType 0, and BundleInfo rows with status 10, marked with sourceType 1.
        List<DownLoadCompleteBean> list = new ArrayList<>();
        List<DownloadInfo> downloadInfoList = DownloadManager.getDownloadInfoList2();
        for (DownloadInfo downloadInfo : downloadInfoList) {
            if (downloadInfo.getState() == DownloadState.FINISHED) {
                DownLoadCompleteBean completeBean = new DownLoadCompleteBean();
                completeBean.setDate(downloadInfo.getDate());
                // The numeric download id becomes text through + "" so that it fits the String
                // field; the sourceType 0 branch parses it back.
                completeBean.setPackageIdent(downloadInfo.getId() + "");
                completeBean.setFilePath(downloadInfo.getFileSavePath());
                completeBean.setSourceType(0);
                completeBean.setDownloadType(downloadInfo.getType());
                list.add(completeBean);
            }
        }

        // When the module is missing, only the download manager entries compete.
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("BusinessBundle");
        if (iDatabase != null) {
            List<BundleInfo> infoList = iDatabase.findAll(BundleInfo.class);
            if (null != infoList && infoList.size() > 0) {
                for (BundleInfo bundleInfo : infoList) {
                    if (bundleInfo.getStatus() == 10) {
                        DownLoadCompleteBean downLoadCompleteBean = new DownLoadCompleteBean();
                        downLoadCompleteBean.setDate(bundleInfo.getDownloadTime());
                        downLoadCompleteBean.setPackageIdent(bundleInfo.getPackageIdent());
                        downLoadCompleteBean.setFilePath(bundleInfo.getRootPath());
                        downLoadCompleteBean.setSourceType(1);
                        list.add(downLoadCompleteBean);
                    }
                }
            }
        }

        if (list.size() > 0) {    //删除最老的一个
            // Sorts in ascending order of date, so dates 300, 100, 200 become 100, 200, 300 and
            // the entry dated 100 is chosen. Collections.sort is stable, so on equal dates the
            // download manager entries, which were added first, come before the table rows.
            Collections.sort(list, new Comparator<DownLoadCompleteBean>() {
                @Override
                public int compare(DownLoadCompleteBean infoCompler, DownLoadCompleteBean infoComple) {
                    return Long.compare(infoCompler.getDate(), infoComple.getDate());
                }
            });
            DownLoadCompleteBean deleteObj = list.subList(0, 1).get(0);
            if (deleteObj.getSourceType() == 1) {
                try {
                    // The asset entry and the row are removed only when the files are deleted. A
                    // false result or an exception falls through to return false without trying
                    // the next-oldest candidate.
                    if (FileUtils.delete(deleteObj.getFilePath())) {
                        PadAssetManager.getInstance().remove(deleteObj.getPackageIdent());
                        deleteByPackageIdent(deleteObj.getPackageIdent());
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (deleteObj.getSourceType() == 0) {
                // A new DownloadInfo carrying only the type and the id is passed for removal, and
                // true is returned whatever the removal does.
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setType(deleteObj.getDownloadType());
                downloadInfo.setId(Long.parseLong(deleteObj.getPackageIdent()));
                DownloadManager.removeDownload3(downloadInfo);
                return true;
            }
        }
        // Also reached when there are no candidates at all.
        return false;
    }


    /**
     * 删除本地最老的包, 无论是快速包还是按需包
     *
     * @return false表示删除失败没有可删除的
     */
    public static boolean deleteOldest() {
        // An empty type makes deleteOldestOfType search rows of both Constant.FAST_FOLLOW_MODE and
        // Constant.ON_DEMAND_MODE.
        return deleteOldestOfType("");
    }

    /**
     * 删除本地最老的下载完成的fast-follow或者on-demand的包
     *
     * @param bundleType 包类型
     * @return false表示删除失败没有可删除的
     */
    public static boolean deleteOldestOfType(String bundleType) {
        List<BundleInfo> list = new ArrayList<>();
        // TextUtils.isEmpty treats null like "", so null also selects both modes.
        if (TextUtils.isEmpty(bundleType)) {
            list = findByBundleTypes(Constant.FAST_FOLLOW_MODE, Constant.ON_DEMAND_MODE);
        } else {
            list = findByBundleTypes(bundleType);
        }

        // Only rows with status 10 (completed) of the chosen types are candidates.
        // The oldest downloadTime goes first, and ties keep findByBundleTypes order.
        if (list != null) {
            List<BundleInfo> completed = new ArrayList<>();
            for (BundleInfo bundleInfo : list) {
                if (bundleInfo.getStatus() == 10) {
                    completed.add(bundleInfo);
                }
            }
            list = completed;
        }
        if (list != null && list.size() > 0) {//删除最老的一个
            // downloadTime values 50, 20, 90 sort to 20, 50, 90, and the row with 20 is the one
            // evicted.
            Collections.sort(list, new Comparator<BundleInfo>() {
                @Override
                public int compare(BundleInfo infoCompler, BundleInfo infoComple) {
                    return Long.compare(infoCompler.getDownloadTime(), infoComple.getDownloadTime());
                }
            });

            BundleInfo deleteObj = list.subList(0, 1).get(0);
            try {
                // Only the first row is tried. If FileUtils.delete returns false or throws, the
                // method returns false even when other candidates exist.
                if (FileUtils.delete(deleteObj.getRootPath())) {
                    PadAssetManager.getInstance().remove(deleteObj.getPackageIdent());
                    deleteByPackageIdent(deleteObj.getPackageIdent());
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 搜索所有的bundle的数据
     *
     * @return List
     */
    public static List<BundleInfo> findAllBundles() {
        // Returns null, not an empty list, when the module is missing, and findByBundleTypes tests
        // for that null.
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("BusinessBundle");
        if (iDatabase == null) {
            return null;
        }
        List<BundleInfo> packageInfos = iDatabase.findAll(BundleInfo.class);
        return packageInfos;
    }

    /**
     * 获取包的mode模式
     * @see com.ralbetec.android.bundle.business.Constant
     * @param packageIdent 包标识
     * @return bundleType
     */
    public static String getBundleType2(String packageIdent) {
        // Takes the last row that matches. It returns "" when none does, and otherwise returns the
        // row's stored bundleType unchanged.
        BundleInfo packageInfo = DatabaseManager.where("packageIdent = ?", packageIdent).findLast(BundleInfo.class);
        if (packageInfo != null && packageInfo.getPackageIdent().equals(packageIdent)) {
            return packageInfo.getBundleType();
        }
        return "";
    }

    /**
     * 按标识搜索
     *
     * @param packageIdent 标识
     * @return BundleInfo
     */
    public static BundleInfo findByPackageIdent(String packageIdent) {
        // A null or empty identifier returns null before any query runs.
        if (TextUtils.isEmpty(packageIdent)) {
            return null;
        }
        BundleInfo packageInfo = DatabaseManager.where("packageIdent = ?", packageIdent).findLast(BundleInfo.class);
        // equals is called on the argument, so a row whose packageIdent is null gives null instead
        // of throwing.
        if (packageInfo != null && packageIdent.equals(packageInfo.getPackageIdent())) {
            return packageInfo;
        }
        return null;
    }

    /**
     * 根据bundleType 查询
     *
     * @param bundleType bundleType string
     * @return List
     */
    public static List<BundleInfo> findByBundleTypes(String... bundleType) {
        // Loads every row and filters them in memory. The output is grouped in argument order:
        // ("a","b") lists all "a" rows, then all "b" rows, each group in load order, and a type
        // given twice adds its rows twice. Returns null when the module is missing or the table is
        // empty, but an empty list when rows exist and none match.
        List<BundleInfo> packageInfos = findAllBundles();
        if (packageInfos != null && packageInfos.size() > 0) {
            List<BundleInfo> type = new ArrayList();
            for (int i = 0; i < bundleType.length; i++) {
                for (int a = 0; a < packageInfos.size(); a++) {
                    // A row whose bundleType is null throws NullPointerException here.
                    if (packageInfos.get(a).getBundleType().equals(bundleType[i])) {
                        type.add(packageInfos.get(a));
                    }
                }
            }
            return type;
        }
        return null;
    }

    /**
     * Reverses joinList: "a,b,c" gives [a, b, c], and both null and "" give null rather than an
     * empty list. String.split drops trailing empty strings, so "a,b," gives [a, b]. Arrays.asList
     * returns a fixed-size list, so add and remove throw UnsupportedOperationException.
     */
    public static List<String> splitPackageIdents(String packageIdents) {
        if (TextUtils.isEmpty(packageIdents)) {
            return null;
        }
        String[] strings = packageIdents.split(",");
        return Arrays.asList(strings);
    }


    /**
     * 存储所有的包
     *
     * @param list 集合
     */
    public static void saveAllBundles(List<BundleInfo> list) {
        // Does nothing when the module is missing.
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("BusinessBundle");
        if (iDatabase == null) {
            return;
        }
        iDatabase.saveAll(list);
    }

    /**
     * 更新下载时间
     *
     * @param downloadTime 下载时间
     * @param packageIdent 标识
     */
    public static void updateDownloadTime(long downloadTime, String packageIdent) {
        // Writes only downloadTime, which is the value the eviction methods sort on, so a newer
        // time moves the package later in the eviction order.
        ContentValues values = new ContentValues();
        values.put("downloadTime", downloadTime);
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("BusinessBundle");
        if (iDatabase == null) {
            return;
        }
        iDatabase.updateAll(BundleInfo.class, values, "packageIdent = ?", packageIdent);
    }

    /**
     * 更新数据
     *
     * @param values       ContentValues
     * @param packageIdent 标识
     */
    public static void updateByPackageIdent(ContentValues values, String packageIdent) {
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("BusinessBundle");
        if (iDatabase == null) {
            return;
        }
        iDatabase.updateAll(BundleInfo.class, values, "packageIdent = ?", packageIdent);
    }

    /**
     * 更新BundleInfo 信息
     *
     * @param bundleInfo bundleInfo
     */
    public static void updateBundleInfo(BundleInfo bundleInfo) {
        // Copies most columns onto every row that shares this packageIdent. packageIdent serves
        // only as the match key and is not rewritten.
        ContentValues values = new ContentValues();
        values.put("bundleId", bundleInfo.getBundleId());
        values.put("bundleType", bundleInfo.getBundleType());
        values.put("bundleFileID", bundleInfo.getBundleFileID());
        values.put("fileMD5", bundleInfo.getFileMD5());
        values.put("packageName", bundleInfo.getPackageName());
        values.put("title", bundleInfo.getTitle());
        values.put("status", bundleInfo.getStatus());
        values.put("forceUpdate", bundleInfo.isForceUpdate());
        values.put("bitType", bundleInfo.getBitType());
        values.put("filePathList", bundleInfo.getFilePathList());
        values.put("currentSize", bundleInfo.getCurrentSize());
        values.put("totalSize", bundleInfo.getTotalSize());
        values.put("downloadTime", bundleInfo.getDownloadTime());
        values.put("progress", bundleInfo.getProgress());
        values.put("rootPath", bundleInfo.getRootPath());
        updateByPackageIdent(values, bundleInfo.getPackageIdent());//根据标识更新数据
    }

    /**
     * 更新 文件路径
     *
     * @param filePaths    路径
     * @param packageIdent 标识
     */
    public static void updateFilePathList(String filePaths, String packageIdent) {
        // Replaces the whole filePathList text on all rows with this packageIdent, and does
        // nothing if the module is missing.
        ContentValues values = new ContentValues();
        values.put("filePathList", filePaths);
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("BusinessBundle");
        if (iDatabase == null) {
            return;
        }
        iDatabase.updateAll(BundleInfo.class, values, "packageIdent = ?", packageIdent);
    }

}
