/*
 * Static helpers for the BusinessInfo table: bulk save, full and filtered reads, lookup by
 * packageIdent and column updates keyed by packageIdent. Reads through the "BusinessBundle" module
 * return null when the module is missing. The packageIdent and checkComplete lookups go through
 * DatabaseManager.where directly.
 */
package com.ralbetec.android.bundle.business.db.helper;

import android.content.ContentValues;

import com.ralbetec.android.bundle.business.db.BusinessInfo;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBDataBusinessHelper {

    /**
     * 删除表中的所有数据
     */
    public static void deleteAll2() {
        // The module is only checked for presence; the delete itself runs through
        // DatabaseManager.getInstance().deleteAll and not through the module.
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("BusinessBundle");
        if (iDatabase == null) {
            return;
        }
        DatabaseManager.getInstance().deleteAll(BusinessInfo.class);
    }

    /**
     * 查询所有的业务包
     *
     * @return List
     */
    public static List<BusinessInfo> findAllBusiness() {
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("BusinessBundle");
        if (iDatabase == null) {
            return null;
        }
        List<BusinessInfo> businessInfos = iDatabase.findAll(BusinessInfo.class);
        return businessInfos;
    }

    /**
     * 按标识搜索
     *
     * @param packageIdent 标识
     * @return BusinessInfo
     */
    public static BusinessInfo findByPackageIdent(String packageIdent) {
        // Takes the last row that matches. equals is called on the row's value, unlike
        // DBDataBundleHelper.findByPackageIdent, so a null argument simply yields null.
        BusinessInfo businessInfo = DatabaseManager.where("packageIdent =? ", packageIdent).findLast(BusinessInfo.class);
        if (businessInfo == null) {
            return null;
        }
        if (businessInfo.getPackageIdent().equals(packageIdent)) {
            return businessInfo;
        }
        return null;
    }

    /**
     * 按状态查询
     *
     * @param checkComplete 状态
     * @return List
     */
    public static List<BusinessInfo> findByCheckComplete(int checkComplete) {
        // checkComplete is passed as text for the placeholder, and the loop then keeps only rows
        // whose int value equals it. When nothing matches the result is null, not an empty list.
        List<BusinessInfo> infos = DatabaseManager.where("checkComplete = ?", checkComplete + "").find(BusinessInfo.class);
        if (infos != null && infos.size() > 0) {
            List<BusinessInfo> type = new ArrayList();
            for (int a = 0; a < infos.size(); a++) {
                if (infos.get(a).getCheckComplete() == checkComplete) {
                    type.add(infos.get(a));
                }
            }
            return type;
        }
        return null;
    }

    /**
     * 根据bundleType 查询
     *
     * @param bundleType bundleType string
     * @return List
     */
    public static List<BusinessInfo> findByBundleTypes(String... bundleType) {
        // Filters in memory the same way as DBDataBundleHelper.findByBundleTypes. Results are
        // grouped by argument order, a repeated type duplicates its rows, a missing module or
        // empty table gives null, and a null bundleType on any row throws.
        List<BusinessInfo> packageInfos = findAllBusiness();
        if (packageInfos != null && packageInfos.size() > 0) {
            List<BusinessInfo> type = new ArrayList();
            for (int i = 0; i < bundleType.length; i++) {
                for (int a = 0; a < packageInfos.size(); a++) {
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
     * 获取文件md5
     *
     * @param packageIdent 包标识
     * @return String
     */
    public static String getFileMd5(String packageIdent) {
        // Returns "" when no row matches, and otherwise the stored fileMD5 as it is, which may be
        // null.
        BusinessInfo packageInfo = DatabaseManager.where("packageIdent =? ", packageIdent).findLast(BusinessInfo.class);
        if (packageInfo != null && packageInfo.getPackageIdent().equals(packageIdent)) {
            return packageInfo.getFileMD5();
        }
        return "";
    }

    /**
     * 按标识搜索是否是快速包
     *
     * @param packageIdent 标识
     * @return boolean true :是快速包(FastFollow模式)
     */
    public static boolean isFastFollow(String packageIdent) {
        BusinessInfo businessInfo = findByPackageIdent(packageIdent);
        // Returns false when no row matches, and throws when the matched row's bundleType is null.
        return businessInfo != null && businessInfo.getBundleType().equals("fast-follow");
    }

    /**
     * 存储所有的包
     *
     * @param list List
     */
    public static void saveAllBusiness(List<BusinessInfo> list) {
        // Does nothing when the module is missing.
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("BusinessBundle");
        if (iDatabase == null) {
            return;
        }
        iDatabase.saveAll(list);
    }

    /**
     * 更新排查信息
     *
     * @param checkComplete 排查信息
     * @param packageIdent  包标识
     */
    public static void updateCheckComplete(int checkComplete, String packageIdent) {
        // Sets the value on every row with this packageIdent, and findByCheckComplete reads it
        // back.
        ContentValues values = new ContentValues();
        values.put("checkComplete", checkComplete);
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("BusinessBundle");
        if (iDatabase == null) {
            return;
        }
        iDatabase.updateAll(BusinessInfo.class, values, "packageIdent = ? ", packageIdent);
    }

    /**
     * 根据包标识更新包数据
     *
     * @param values  数据
     * @param packageIdent 包标识
     */
    public static void updateByPackageIdent(ContentValues values, String packageIdent) {
        // Applies the values to every row that shares the identifier, and does nothing if the
        // module is missing.
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("BusinessBundle");
        if (iDatabase == null) {
            return;
        }
        iDatabase.updateAll(BusinessInfo.class, values, "packageIdent = ? ", packageIdent);
    }
}
