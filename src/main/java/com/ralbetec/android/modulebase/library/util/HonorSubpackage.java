/*
 * Reads Honor app market attribution data for this app by querying its content provider with the
 * package name, reading columns by fixed position. The wise-params column is stored as the track
 * id and parsed as JSON to get the "itgSctChannel" channel. The result lives only in the
 * singleton's field, with no persistent cache. Any run that ends without non-empty wise params
 * sets the field to null, so the next getChannelInfo call queries the provider again.
 */
package com.ralbetec.android.modulebase.library.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.modulebase.library.bean.HonorChannelInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HonorSubpackage {
    /**
     * Provider owned by the Honor app market; the package name is the sole selection argument.
     */
    private static final String REFERRER_PROVIDER_URI = "content://com.hihonor.appmarket.commondata" +
            "/item/wisepackage";
    private static final String TAG = "HonorChannelInfo";
    /**
     * Column positions in the returned row; position 1 is not read, and INDEX_CODE serves only the
     * column-count check.
     */
    private static final int INDEX_CLICK_TIME = 0;
    private static final int INDEX_INSTALL_TIME = 2;
    private static final int INDEX_WISE_PARAMS = 3;
    private static final int INDEX_CODE = 4;
    private HonorChannelInfo mChannelInfo;

    public static HonorSubpackage getDefault() {
        return SingletonHolder.getInstance();
    }

    public HonorChannelInfo getChannelInfo() {
        // Each call repeats the query while the previous lookup produced nothing.
        if (mChannelInfo == null){
            initChannelInfo();
        }
        return mChannelInfo;
    }

    public void initChannelInfo() {
        Uri uri = Uri.parse(REFERRER_PROVIDER_URI);
        ContentResolver contentResolver = BBModuleManager.getContext().getContentResolver();
        String packageName = BBModuleManager.getContext().getPackageName();
        String[] selectionArgs = new String[]{packageName};
        Cursor cursor = null;
        // Starts empty so any path that fails to read the column ends with mChannelInfo cleared
        // below.
        String wiseParams = "";
        try {
            cursor = contentResolver.query(uri, null, null, selectionArgs, null);
            if (cursor != null) {
                // The moveToFirst result is not checked; with no rows getString throws, the catch
                // runs, and wiseParams stays empty.
                cursor.moveToFirst();
                mChannelInfo = new HonorChannelInfo();
                if(cursor.getColumnCount()>INDEX_CODE){
                    String clickTime = cursor.getString(INDEX_CLICK_TIME);
                    mChannelInfo.setClickTime(clickTime);
                    L.debugWithTag(TAG, "click time = " + clickTime);
                    String installTime = cursor.getString(INDEX_INSTALL_TIME);
                    mChannelInfo.setInstallTime(installTime);
                    L.debugWithTag(TAG, "installed time = " + installTime);
                    wiseParams = cursor.getString(INDEX_WISE_PARAMS);
                    L.debugWithTag(TAG, "wise params = " + wiseParams);
                    //trackId字段其实应该是wiseParams的值
                    mChannelInfo.setTrackId(wiseParams);
                    L.debugWithTag(TAG, "trackId = " + wiseParams);
                }else{
                    L.d(TAG, " not support");
                }

            } else {
                L.d(TAG, "cursor is null");
            }
        } catch (Exception e) {
            L.d(TAG, "获取荣耀智能分包归因信息失败，" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // For wise params {"itgSctChannel":"abc"} the channel becomes "abc"; on a JSONException
        // the info is kept with times and track id but no channel.
        if (mChannelInfo != null && !TextUtils.isEmpty(wiseParams)) {
            try {
                JSONObject jsonObject = new JSONObject(wiseParams);
                String itgSctChannel = jsonObject.getString("itgSctChannel");
                mChannelInfo.setChannel(itgSctChannel);
                L.debugWithTag(TAG, "channel = " + itgSctChannel);
            } catch (JSONException e) {
                L.d(TAG, "获取荣耀智能分包归因信息失败，" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            // Cleared when the cursor was null, had too few columns, or gave empty wise params.
            mChannelInfo = null;
        }
        
    }

    private static class SingletonHolder {
        /**
         * Built on the first getDefault call, since the holder class loads only when it is first
         * used.
         */
        private static final HonorSubpackage instance = new HonorSubpackage();

        static HonorSubpackage getInstance() {
            return instance;
        }
    }
}
