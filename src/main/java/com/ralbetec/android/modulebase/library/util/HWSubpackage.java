/*
 * Lazily finds Huawei AppGallery attribution data for this app and keeps it in a singleton. It
 * first tries a JSON copy saved in SharedPreferences; if that copy is missing or malformed it
 * queries AppGallery's content provider with the app's package name and reads the columns by fixed
 * position. The track id column is parsed as JSON to get a "channel" value, and only after that
 * parse succeeds is the result saved back to preferences for later runs. While the held info is
 * null, every getChannelInfo call repeats the lookup.
 */
package com.ralbetec.android.modulebase.library.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.modulebase.library.bean.HwChannelInfo;
import com.ralbetec.android.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 华为手机
 */
public class HWSubpackage {
    /**
     * Provider owned by AppGallery; the package name is passed as the sole selection argument.
     */
    private static final String REFERRER_PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    private static final String HW_CHANNEL_SP_KEY = "hw_channel_track_info";
    /**
     * Fixed column positions in AppGallery's result row; the read requires more than INDEX_TRACKID
     * columns, that is at least five.
     */
    private static final int INDEX_CHANNEL = 0;
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;

    /**
     * Null until a lookup yields info; may also hold an info object with only some fields set.
     */
    private HwChannelInfo channelInfo;

    public static HWSubpackage getDefault() {
        return SingletonHolder.getInstance();
    }

    public HwChannelInfo getChannelInfo() {
        // A null result triggers a new lookup, which may include a provider query.
        if (channelInfo == null){
            initChannelInfo();
        }
        return channelInfo;
    }

    public void initChannelInfo() {
        try {
            String channelInfoInfo = SpUtil.getInstance().getString(HW_CHANNEL_SP_KEY, "");
            if (!TextUtils.isEmpty(channelInfoInfo)) {
                // Holds info saved by an earlier successful lookup, including its channel.
                channelInfo = GsonUtils.fromJson(channelInfoInfo, HwChannelInfo.class);
            }
        } catch (JsonSyntaxException e) {
            // A malformed cached value is skipped and the provider is queried instead.
            e.printStackTrace();
        }
        if (channelInfo == null) {
            Uri uri = Uri.parse(REFERRER_PROVIDER_URI);
            android.content.ContentResolver contentResolver = BBModuleManager.getContext().getContentResolver();
            String packageName = BBModuleManager.getContext().getPackageName();
            String[] selectionArgs = new String[]{packageName};
            String trackId = null;
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(uri, null, null, selectionArgs, null);
                if (cursor != null) {
                    // The moveToFirst result is not checked; with no rows the getString calls
                    // throw, the catch below runs, and channelInfo stays an empty object that is
                    // returned but not cached.
                    cursor.moveToFirst();
                    channelInfo = new HwChannelInfo();
                    // With five or fewer columns the info object is kept empty and is not cached.
                    if(cursor.getColumnCount()>INDEX_TRACKID){
                        String clickTime = cursor.getString(INDEX_ENTER_AG_TIME);
                        channelInfo.setClickTime(clickTime);
                        L.debugWithTag("HwChannelInfo", "enter AppGallery time = " + clickTime);
                        String installTime = cursor.getString(INDEX_INSTALLED_FINISH_TIME);
                        channelInfo.setInstallTime(installTime);
                        L.debugWithTag("HwChannelInfo", "installed time = " + installTime);
                        String downloadTime = cursor.getString(INDEX_START_DOWNLOAD_TIME);
                        // Download time is only logged and never stored in the info.
                        L.debugWithTag("HwChannelInfo", "download time = " + downloadTime);
                        trackId = cursor.getString(INDEX_TRACKID);
                        if (TextUtils.isEmpty(trackId)) {
                            // Resetting to null makes the next getChannelInfo call query again.
                            channelInfo = null;
                        }else {
                            channelInfo.setTrackId(trackId);
                        }
                        L.debugWithTag("HwChannelInfo", "track id = " + trackId);
                    }else{
                        L.d("HwChannelInfo", "AppGallery not support");
                    }
                }
            } catch (Exception e) {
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

            // For a track id of {"channel":"abc"} the channel becomes "abc" and the info is
            // cached; a JSONException leaves the channel unset and nothing cached, but the info is
            // still returned.
            if (channelInfo != null && !TextUtils.isEmpty(trackId)) {
                try {
                    JSONObject jsonObject = new JSONObject(trackId);
                    String channel = jsonObject.getString("channel");
                    channelInfo.setChannel(jsonObject.getString("channel"));
                    L.debugWithTag("HwChannelInfo", "track channel = " + channel);
                    //保存归因信息，方便直接获取
                    SpUtil.getInstance().putString(HW_CHANNEL_SP_KEY, GsonUtils.toJson(channelInfo));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static class SingletonHolder {
        /**
         * Built on the first getDefault call, since the holder class loads only when it is first
         * used.
         */
        private static final HWSubpackage instance = new HWSubpackage();

        static HWSubpackage getInstance() {
            return instance;
        }
    }

    private HWSubpackage() {

    }
}
