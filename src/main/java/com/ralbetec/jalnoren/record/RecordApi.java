/*
 * Static entry points for playback history; every query here passes record type 1, the type
 * saveFromVideo writes, so they only see video records.
 */
package com.ralbetec.jalnoren.record;

import com.ralbetec.jalnoren.core.service.video.VideoRecordBean;
import com.ralbetec.jalnoren.record.base.BaseRecordHelper;
import com.ralbetec.jalnoren.record.base.model.extradata.PageExtraData;
import com.ralbetec.jalnoren.record.base.table.RecordViewBean;
import com.ralbetec.jalnoren.record.base.table.RecordViewDBHelper;

import java.util.List;

public class RecordApi {

    /**
     * 查找同专辑id最近的一条播放记录
     */
    public static RecordViewBean getLatestRecord(String albumID) {
        return RecordViewDBHelper.findLatestByAlbum(albumID, 1);
    }

    /**
     * 根据语言标识查找对应专辑播放记录
     */
    public static RecordViewBean getRecordByLang(String albumID, String language) {
        return RecordViewDBHelper.findByAlbumAndLang(albumID, 1, language);
    }

    /**
     * 查询全部播放记录
     */
    public static List getAllRecords() {
        // Rows come back newest first by playTime, or null if the query throws.
        return BaseRecordHelper.queryAllRecords();
    }

    /**
     * Returns at once; the write runs later on an RxJava io thread and errors are only printed.
     */
    public static void saveRecord(VideoRecordBean videoRecordBean, PageExtraData pageExtraData) {
        BaseRecordHelper.saveRecordAsync(videoRecordBean, pageExtraData);
    }


}
