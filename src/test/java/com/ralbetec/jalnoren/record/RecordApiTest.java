package com.ralbetec.jalnoren.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.JsonParser;
import com.ralbetec.jalnoren.core.service.video.VideoRecordBean;
import com.ralbetec.jalnoren.record.base.model.extradata.PageExtraData;
import com.ralbetec.jalnoren.record.base.table.RecordViewBean;
import com.ralbetec.jalnoren.record.base.table.RecordViewDBHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The play history keeps one record per album and language, the newest play, at most thirty. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordApiTest {

    private static RecordViewBean record(String albumId, String itemId, int playTime, String lang) {
        return new RecordViewBean(1, albumId, itemId, playTime, "album", "", "item", "", 1, 10, 0, 0,
                0, 0, null, 0, null, false, false, lang, "");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void aLaterPlayReplacesTheAlbumRecordAndAnEarlierOneDoesNot() {
        RecordViewDBHelper.save(record("7", "a", 100, null));
        RecordViewDBHelper.save(record("7", "b", 50, null));
        assertEquals("a", RecordApi.getLatestRecord("7").getItemID());

        RecordViewDBHelper.save(record("7", "c", 200, null));
        assertEquals("c", RecordApi.getLatestRecord("7").getItemID());
        assertEquals(1, RecordApi.getAllRecords().size());

        // a price update writes over the record whatever its play time
        RecordViewDBHelper.saveIfNewer(record("7", "d", 10, null), true);
        assertEquals("d", RecordApi.getLatestRecord("7").getItemID());
    }

    @Test
    public void aBlankLanguageFindsTheDefaultRecordAndALanguageOnlyItsOwn() {
        RecordViewDBHelper.save(record("8", "default", 100, null));
        RecordViewDBHelper.save(record("8", "english", 200, "en"));

        assertEquals("default", RecordApi.getRecordByLang("8", "").getItemID());
        assertEquals("english", RecordApi.getRecordByLang("8", "en").getItemID());
        assertNull(RecordApi.getRecordByLang("8", "fr"));
        assertEquals("english", RecordApi.getLatestRecord("8").getItemID());
    }

    @Test
    public void onlyThirtyRecordsStayAndTheOldestGoesFirst() {
        for (int i = 1; i <= 31; i++) {
            RecordViewDBHelper.save(record("album" + i, "item", i, null));
        }
        List records = RecordApi.getAllRecords();
        assertEquals(30, records.size());
        assertEquals("album31", ((RecordViewBean) records.get(0)).getAlbumID());
        assertEquals("album2", ((RecordViewBean) records.get(29)).getAlbumID());
        assertNull(RecordApi.getLatestRecord("album1"));
    }

    @Test
    public void aWatchedVideoIsStoredWithItsAlbumSecondsAndPage() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        VideoRecordBean video = new VideoRecordBean();
        video.setTopicId(42);
        video.setVideoId(9);
        video.setDate(1_700_000_000_500L);
        video.setLanguage("en");

        RecordApi.saveRecord(video, new PageExtraData().setFromType(3));

        RecordViewBean stored = RecordApi.getRecordByLang("42", "en");
        assertEquals("9", stored.getItemID());
        assertEquals(1_700_000_000, stored.getPlayTime());
        assertEquals(3, JsonParser.parseString(stored.getData())
                .getAsJsonObject().get("fromType").getAsInt());
    }
}
