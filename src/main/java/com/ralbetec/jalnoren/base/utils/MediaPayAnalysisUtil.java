/*
 * Reports a payment try event through BaseSharjahAssistHelper with album, media and VIP values,
 * and takes the event name from a string resource.
 */
package com.ralbetec.jalnoren.base.utils;

import androidx.annotation.StringRes;

import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class MediaPayAnalysisUtil {

    public static void reportPayTry(int mediaId, int albumId, boolean isVip) {
        // Every value is stored as a string: mediaId 7, albumId 3 and isVip true give MediaID 7,
        // AlbumID 3 and VipType 1.
        Map<String, String> eventStr = new HashMap<>();
        eventStr.put("AlbumID", String.valueOf(albumId));
        eventStr.put("MediaID", String.valueOf(mediaId));
        eventStr.put("VipType", String.valueOf(isVip ? 1 : 0));
        BaseSharjahAssistHelper.customEventsReport(getStringById(R.string.advance_payview_try), eventStr);
    }

    private static String getStringById(@StringRes int resId) {
        return BaseApplication.getContext().getString(resId);
    }
}
