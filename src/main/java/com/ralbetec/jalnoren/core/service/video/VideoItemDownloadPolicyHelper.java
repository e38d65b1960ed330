/*
 * Stores and looks up one download policy row per video id; on any database exception both methods
 * print it and call the LitePal fix utility with a distinct tag, and the lookup then returns null.
 */
package com.ralbetec.jalnoren.core.service.video;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.jalnoren.base.utils.LitePalDBFixUtil;

public class VideoItemDownloadPolicyHelper {
    public static VideoItemDownloadPolicyBean findByVideoId(int videoId) {
        try {
            return DatabaseManager.where("videoId = ?", videoId + "")
                    .findLast(VideoItemDownloadPolicyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            LitePalDBFixUtil.INSTANCE.fixLitePal("PolicyHelper1>", null);
        }
        return null;
    }

    public static void savePolicy(VideoItemDownloadPolicyBean videoItemDownloadPolicyBean) {
        try {
            IDatabase database = DatabaseManager.getInstance().getIDatabaseForClass(VideoItemDownloadPolicyBean.class);
            // Deleting every row for this videoId before saving keeps findByVideoId, which takes
            // the last match, from returning an older policy.
            database.deleteAll(VideoItemDownloadPolicyBean.class, "videoId = ?", videoItemDownloadPolicyBean.getVideoId() + "");
            videoItemDownloadPolicyBean.save();
        } catch (Exception e) {
            e.printStackTrace();
            LitePalDBFixUtil.INSTANCE.fixLitePal("PolicyHelper2>", null);
        }
    }
}
