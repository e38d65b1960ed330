package report;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.core.service.route.video.RecommendExtraData;
import com.ralbetec.jalnoren.core.service.route.video.VideoRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Click of a video album or course on a "more" page: reports the click (source, page, area and
 * position labels) and opens the album on the play page.
 */
public final class ClickReporter {

    private ClickReporter() {
    }

    /**
     * Codes of the clicked item that go with every report.
     */
    public static final class ExtraData {
        final String dataCode;
        final String moduleCode;
        final String areaId;

        private ExtraData(String dataCode, String moduleCode, String areaId) {
            this.dataCode = dataCode;
            this.moduleCode = moduleCode;
            this.areaId = areaId;
        }

        public static ExtraData from(DataBean<?> bean) {
            return new ExtraData(bean.getDataCode(), bean.getModuleCode(), bean.getAreaId());
        }
    }

    public static void reportMoreClick(String source, String page, String area, String areaPos, String position,
                                       String tag, int albumId, String albumName, double price, String picUrl,
                                       ExtraData extra) {
        report("more_click", source, page, area, position, albumId, albumName, price, extra);
        open(source, page, areaPos, albumId, 0, albumName);
    }

    public static void reportAlbumClick(String source, String page, String area, String areaPos, String position,
                                        String tag, int albumId, String albumName, int itemId, double price,
                                        RecommendExtraData extraData, ExtraData extra, String mediaLiveJson) {
        report("album_click", source, page, area, position, albumId, albumName, price, extra);
        open(source, page, areaPos, albumId, itemId, albumName);
    }

    public static void reportCourseClick(String source, String page, String area, String areaPos, String position,
                                         String tag, int albumId, String albumName, double price, String picUrl,
                                         String moduleCode, String columnId, ExtraData extra, String mediaLiveJson) {
        report("course_click", source, page, area, position, albumId, albumName, price, extra);
        open(source, page, areaPos, albumId, 0, albumName);
    }

    private static void report(String event, String source, String page, String area, String position,
                               int albumId, String albumName, double price, ExtraData extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("page", page);
        params.put("area", area);
        params.put("position", position);
        params.put("album_id", albumId);
        params.put("album_name", albumName);
        params.put("paid", price > 0);
        if (extra != null) {
            params.put("data_code", extra.dataCode);
            params.put("module_code", extra.moduleCode);
            params.put("area_id", extra.areaId);
        }
        UmengAssistHelper.eventPot(event, params);
    }

    private static void open(String source, String page, String tag, int albumId, int videoId, String albumName) {
        VideoRouter.Companion.create(new Bundle())
                .withPageSource(source == null ? "" : source)
                .withPage(page)
                .withTag(TextUtils.isEmpty(tag) ? page : tag)
                .withTopicId(albumId)
                .withVideoId(videoId)
                .withAlbumName(albumName)
                .navigate(true);
    }
}
