package com.ralbetec.android.business1.liteapp.base.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The play history of lite apps: one row per app, type and language, newest first, at most 120. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiteAppRecordHelperTest {

    private static LiteAppBean game(String id, String lang, long playTime) {
        LiteAppBean bean = new LiteAppBean();
        bean.setLiteAppId(id);
        bean.setType(LiteAppBean.TYPE_PACKAGE);
        bean.setSpecifyLang(lang);
        bean.setPlayTime(playTime);
        return bean;
    }

    @Test
    public void replayingAGameUpdatesItsRowAndLanguagesStaySeparate() {
        LiteAppRecordHelper.saveRecord(game("7", "", 10));
        LiteAppRecordHelper.saveRecord(game("7", "en", 20));
        LiteAppRecordHelper.saveRecord(game("7", "", 30));

        List<LiteAppBean> records = LiteAppRecordHelper.getRecordsByType("3");
        assertEquals(2, records.size());
        assertEquals(30, records.get(0).getPlayTime());
        assertEquals("", records.get(0).getSpecifyLang());
        assertEquals(20, LiteAppRecordHelper.findRecordByLang("7", "3", "en").getPlayTime());
        assertEquals(30, LiteAppRecordHelper.findRecord("7", "3").getPlayTime());
        assertNull(LiteAppRecordHelper.findRecordByLang("7", "3", "fr"));
    }

    @Test
    public void theOldestGameIsDroppedPastTheLimit() {
        for (int i = 1; i <= 121; i++) {
            LiteAppRecordHelper.saveRecord(game("g" + i, "", i));
        }

        List<LiteAppBean> records = LiteAppRecordHelper.getAllRecords();
        assertEquals(120, records.size());
        assertEquals(121, records.get(0).getPlayTime());
        assertNull(LiteAppRecordHelper.findRecord("g1", "3"));
    }
}
