/*
 * Counts album plays per language in the local database through one lazily built instance.
 * incrementAlbumCount looks up the stored row for an album and language, adds one and saves it, or
 * inserts a new row with count 1, then returns the count.
 */
package com.ralbetec.jalnoren.core.service.analysis.helper;

import android.text.TextUtils;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.core.service.analysis.bean.AnalysisVideoAlbumBean;

/**
 * <p>统计视频播放次数</p>
 * <br/>
 */
public class AnalysisVideoHelper {

    /**
     * 新增视频专辑数量
     * @param albumId 视频专辑id
     * @param lang 语言，为空时使用 zh
     * @return 当前视频数量
     */
    public int incrementAlbumCount(String albumId, String lang) {
        // Empty or null lang falls back to zh, so calls without a language share the zh row for
        // that album.
        if (TextUtils.isEmpty(lang)) {
            lang = "zh";
        }
        try {
            AnalysisVideoAlbumBean analysisVideoAlbumBean = DatabaseManager.where("albumId = ? and lang = ?", albumId, lang)
                    .findLast(AnalysisVideoAlbumBean.class);
            // Found row: for example a stored count of 4 is saved as 5 and 5 is returned.
            if (analysisVideoAlbumBean != null) {
                int count = analysisVideoAlbumBean.getCount();
                analysisVideoAlbumBean.setCount(count + 1);
                analysisVideoAlbumBean.save();
            } else {
                analysisVideoAlbumBean = new AnalysisVideoAlbumBean(albumId, lang, 1);
                analysisVideoAlbumBean.save();
            }
            return analysisVideoAlbumBean.getCount();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached only when the lookup or save throws, so a failure returns the same 1 as a first
        // play.
        return 1;
    }

    /**
     * 获取单例
     *
     * @return AnalysisVideoHelper
     */
    public static AnalysisVideoHelper getInstance() {
        return AnalysisVideoHelper.SingletonHolder.instance;
    }

    /**
     * The holder class is initialized once, on the first getInstance call, so only one instance is
     * made.
     */
    private static class SingletonHolder {
        static final AnalysisVideoHelper instance = new AnalysisVideoHelper();
    }
}
