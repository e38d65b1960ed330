/*
 * Keeps a per-config record of how often a table screen has been shown, and uses it to decide
 * whether the screen may be shown again. Rows are keyed by tableID. queryByTableId reads the
 * stored row, isShowable compares it with the incoming config, and recordShow updates or creates
 * the row after each show.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.base;

import android.content.ContentValues;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenDataBean;

public class BaseTableScreenHelper {
    /**
     * Returns the last row for this table ID, or null when the query throws;
     * NormalTableScreenController.canShow treats null as never shown.
     */
    public static TableScreenDataBean queryByTableId(String s) {
        try {
            return DatabaseManager.where("tableID = ?", s).findLast(TableScreenDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A newer verID with a positive show limit always passes; otherwise the stored count must be
     * below the limit. Example: with a limit of 2 and a stored count of 2, the same version gives
     * false, but a newer version gives true.
     */
    public static boolean isShowable(TableScreenConfigBean newData, TableScreenDataBean localData) {
        if (newData.getVerID() > localData.getVerID() && newData.getShowTimes() > 0) {
            return true;
        } else {
            return localData.getShowTimes() < newData.getShowTimes();
        }
    }

    public static void recordShow(TableScreenConfigBean configBean) {
        if (configBean != null) {
            try {
                TableScreenDataBean dataBean = queryByTableId(configBean.getTableID());
                if (dataBean != null) {
                    ContentValues values = new ContentValues();
                    // A newer config version restarts the show count.
                    if (configBean.getVerID() > dataBean.getVerID()) {
                        values.put("showTimes", 1);
                    } else {
                        values.put("showTimes", dataBean.getShowTimes() + 1);
                    }

                    // Date and verID are overwritten so that the next isShowable call compares
                    // against this version.
                    values.put("date", System.currentTimeMillis());
                    values.put("verID", configBean.getVerID());
                    IDatabase database = DatabaseManager.getInstance().getIDatabaseForClass(TableScreenDataBean.class);
                    String[] conditions = new String[]{"tableID = ?", dataBean.getTableID()};
                    database.updateAll(TableScreenDataBean.class, values, conditions);
                } else {
                    TableScreenDataBean newData = new TableScreenDataBean();
                    newData.setTableID(configBean.getTableID());
                    newData.setDate(System.currentTimeMillis());
                    newData.setShowTimes(1);
                    newData.setType(configBean.getTableScreenType());
                    newData.setVerID(configBean.getVerID());
                    newData.save();
                }

            } catch (Exception e) {
                // A database failure is only printed, and the show goes unrecorded.
                e.printStackTrace();
            }
        }
    }
}
