/*
 * Opens the video play screen for one recently played record. It packs the record's album fields,
 * fixed page labels and page code 261 into a Bundle and routes to /videoplay/main.
 */
package com.ralbetec.jalnoren.base.tab;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.core.service.ActivityRouter;
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;
import com.ralbetec.jalnoren.core.service.util.navigation.NavigationResultUtil;
import com.ralbetec.jalnoren.record.base.model.extradata.Data;
import com.ralbetec.jalnoren.record.base.table.RecordViewBean;

import java.util.List;

public class VideoRecordPlayUtil {
    public static void openHistoryVideo(int position, String pageTag, List list, FragmentActivity context, NavigationResultUtil.OnResultCallback callback ) {
        Bundle bundle = new Bundle();
        // position must index a RecordViewBean in list; any other element type fails the cast with
        // a ClassCastException.
        RecordViewBean recordViewBean = (RecordViewBean) list.get(position);
        bundle.putString("page", "最近播放");
        bundle.putBoolean("is_off_line_page",false);
        bundle.putBoolean("can_play_next", false);
        bundle.putString("dot_page", "最近播放");
        bundle.putString("pageSource", "历史播放页-视频");
        // An empty or null pageTag falls back to the fixed entry label.
        bundle.putString("sharjah_analysis_tag", TextUtils.isEmpty(pageTag) ? "最近播放入口" : pageTag);
        bundle.putInt("topic_id", NumberParseUtil.parseInt(recordViewBean.getAlbumID()));
        bundle.putString("album_name", recordViewBean.getAlbumName());
        bundle.putString("album_recommend_url", recordViewBean.getAlbumCoverUrl());
        bundle.putInt("publishType", recordViewBean.getPublishType());
        bundle.putString("init_play_lang", recordViewBean.getLang());
        bundle.putInt("page_code", 261);
        // record_from_type is added only when the record's data JSON parses to a non-null Data. A
        // parse failure is swallowed, and the screen opens without it.
        try {
            Data bean = GsonUtils.fromJson(recordViewBean.getData(), Data.class);
            if(bean != null){
                bundle.putInt("record_from_type", bean.getFromType());//记录从哪种流程播放的视频
            }
        }catch (Exception e){

        }
        ActivityRouter.getInstance().buildPostcard("/videoplay/main")
                .with(bundle)
                .navigation();
    }
}
