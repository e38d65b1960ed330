/*
 * Keeps extra pricing data for paid media in the local database, one logical record per albumID,
 * mediaID and type, with type passed to queries as its decimal string. put inserts the bean when
 * no match exists and otherwise overwrites only refPrice and publishType on every matching row.
 * update does the same overwrite but never inserts. Failures are printed and swallowed, so callers
 * get no error signal.
 */
package com.ralbetec.jalnoren.albumextra.vip.db;

import android.content.ContentValues;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayMediaExtraBean;

public class PayMediaExtraHelper extends DBSupport {

    /**
     * Returns the row chosen by findLast among the matches, or null when none match or the query
     * throws; for example, type 2 is queried as "2".
     */
    public static PayMediaExtraBean getPayMediaBean(String albumID, String mediaID, int type) {

        try {
            PayMediaExtraBean mediaBean = DatabaseManager.where(
                    "albumID = ? and mediaID = ? and type = ?", albumID, mediaID, type + "").findLast(PayMediaExtraBean.class);
            return mediaBean;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public static void put(PayMediaExtraBean bean) {


        try {
            // A lookup that throws also yields null here, so put then takes the save branch.
            PayMediaExtraBean mediaBean = getPayMediaBean(bean.getAlbumID(), bean.getMediaID(), bean.getType());
            if (mediaBean != null) {
                ContentValues values = new ContentValues();
                values.put("refPrice", bean.getRefPrice());
                values.put("publishType", bean.getPublishType());
                IDatabase database = DatabaseManager.getInstance().getIDatabaseForClass(PayMediaExtraBean.class);
                // Only the two price fields are written; other stored fields are kept, and every
                // duplicate row for the key receives the same values.
                database.updateAll(PayMediaExtraBean.class, values, "albumID = ? and mediaID = ? and type = ?", bean.getAlbumID(), bean.getMediaID(), bean.getType() + "");
            } else {
                bean.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void update(PayMediaExtraBean bean) {


        try {
            PayMediaExtraBean mediaBean = getPayMediaBean(bean.getAlbumID(), bean.getMediaID(), bean.getType());
            if (mediaBean != null) {
                ContentValues values = new ContentValues();
                values.put("refPrice", bean.getRefPrice());
                values.put("publishType", bean.getPublishType());
                IDatabase database = DatabaseManager.getInstance().getIDatabaseForClass(PayMediaExtraBean.class);
                database.updateAll(PayMediaExtraBean.class, values, "albumID = ? and mediaID = ? and type = ?", bean.getAlbumID(), bean.getMediaID(), bean.getType() + "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
