/*
 * Sends two analytics events: a topic click tagged with a repeat count, and a video exposure
 * listing comma-joined video ids. Topic clicks are counted by AnalysisVideoHelper and sent by
 * SharjahAssistHelper, while exposures go out as a custom event through BaseSharjahAssistHelper.
 */
package com.ralbetec.jalnoren.android.videoplay.util;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.core.service.analysis.helper.AnalysisVideoHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisUtil {

    /**
     * 专题专辑统计
     */
    public static void reportTopicClick(String topicId, String topicName,
                                        String language, Map params) {
        // 语言为空时默认中文
        if (TextUtils.isEmpty(language)) {
            language = "zh";
        }
        // The returned count sets Callback to 1 for a repeat (count 2 or more) and to 0 otherwise,
        // so a count of 3 gives Callback "1" and CallbackCount "3".
        int callbackCount = AnalysisVideoHelper.getInstance().incrementAlbumCount(topicName, language);
        int callback = 0;
        if (callbackCount > 1) {
            callback = 1;
        }
        // The caller's params map is changed in place and gains both keys, and a null map throws
        // here.
        params.put("Callback", callback + "");
        params.put("CallbackCount", callbackCount + "");

        SharjahAssistHelper.topicClick(topicId, topicName, params);
    }

    /**
     * 视频曝光[{"VideoIDS":"视频ID1，视频ID2，视频ID3，视频ID4，视频ID5"}]
     */
    public static void reportVideoShow(List<Integer> videoIds) {
        StringBuilder videoIdsStr = new StringBuilder();
        // Ids are joined with commas and no spaces, so [3, 7, 9] gives "3,7,9".
        for (int i = 0; i < videoIds.size(); i++) {
            videoIdsStr.append(videoIds.get(i).intValue());
            if (i < videoIds.size() - 1) {
                videoIdsStr.append(",");
            }
        }
        String joinedIds = videoIdsStr.toString();
        // An empty list produces an empty string, and then no event is sent.
        if (TextUtils.isEmpty(joinedIds)) {
            return;
        }
        L.d("AnalysisUtil", "putVideoShowEvent=" + joinedIds);
        Map<String, String> map = new HashMap<>();
        map.put("VideoIDS", joinedIds);
        BaseSharjahAssistHelper.customEventsReport("视频曝光", map);
    }

}
