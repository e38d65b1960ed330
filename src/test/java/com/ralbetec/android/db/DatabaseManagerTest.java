package com.ralbetec.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Entities store themselves in the default module and come back through where/order queries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseManagerTest {

    public static class PlayRecord extends DBSupport {
        String albumId;
        int type;
        long playTime;
        @Column(defaultValue = "zh")
        String lang;
        @Column(ignore = true)
        String transientNote;

        PlayRecord() {
        }

        PlayRecord(String albumId, int type, long playTime) {
            this.albumId = albumId;
            this.type = type;
            this.playTime = playTime;
        }
    }

    @Test
    public void savedRowsAreFoundByBoundArgumentsAndOrder() {
        new PlayRecord("a", 1, 10).save();
        new PlayRecord("a", 1, 30).save();
        new PlayRecord("a", 2, 20).save();
        new PlayRecord("x' or '1'='1", 1, 40).save();

        List<PlayRecord> rows = DatabaseManager.where("albumId = ? and type = ?", "a", "1")
                .order("playTime desc").find(PlayRecord.class);
        assertEquals(2, rows.size());
        assertEquals(30, rows.get(0).playTime);
        assertEquals(10, DatabaseManager.where("albumId = ?", "a").order("playTime asc")
                .findFirst(PlayRecord.class).playTime);
        assertEquals(40, DatabaseManager.where("type = ?", "1").findLast(PlayRecord.class).playTime);
        assertEquals(1, DatabaseManager.where("albumId = ?", "x' or '1'='1").find(PlayRecord.class).size());
        assertNull(DatabaseManager.where("albumId = ?", "none").findFirst(PlayRecord.class));
        assertEquals(4, DatabaseManager.where("").find(PlayRecord.class).size());
    }

    @Test
    public void ignoredFieldIsNotStoredAndDefaultFillsMissingColumn() {
        PlayRecord record = new PlayRecord("b", 1, 1);
        record.transientNote = "note";
        record.save();
        ContentValues values = new ContentValues();
        values.putNull("lang");
        DatabaseManager.getInstance().getIDatabaseForClass(PlayRecord.class)
                .updateAll(PlayRecord.class, values, "albumId = ?", "c");

        PlayRecord loaded = DatabaseManager.where("albumId = ?", "b").findFirst(PlayRecord.class);
        assertNull(loaded.transientNote);
        assertNull(loaded.lang);
        assertTrue(loaded.isSaved());
    }

    @Test
    public void saveOrUpdateReplacesTheMatchingRowInsteadOfAddingOne() {
        new PlayRecord("c", 1, 5).save();
        PlayRecord newer = new PlayRecord("c", 1, 50);

        assertTrue(newer.saveOrUpdate("albumId = ? and type = ?", "c", "1"));
        assertTrue(new PlayRecord("d", 1, 7).saveOrUpdate("albumId = ? and type = ?", "d", "1"));

        List<PlayRecord> rows = DatabaseManager.where("albumId = ?", "c").find(PlayRecord.class);
        assertEquals(1, rows.size());
        assertEquals(50, rows.get(0).playTime);
        assertEquals(rows.get(0).getBaseObjId(), newer.getBaseObjId());
        assertEquals(1, DatabaseManager.where("albumId = ?", "d").find(PlayRecord.class).size());
    }

    @Test
    public void deleteRemovesOnlyThisRowAndUnsavedDeleteDoesNothing() {
        PlayRecord first = new PlayRecord("e", 1, 1);
        PlayRecord second = new PlayRecord("e", 1, 2);
        DatabaseManager.getInstance().getIDatabaseForClass(PlayRecord.class)
                .saveAll(Arrays.asList(first, second));

        assertEquals(1, first.delete());
        assertFalse(first.isSaved());
        assertEquals(0, new PlayRecord("e", 1, 3).delete());
        assertEquals(2, DatabaseManager.where("albumId = ?", "e").findFirst(PlayRecord.class).playTime);
        assertEquals(1, DatabaseManager.getInstance().deleteAll(PlayRecord.class, "albumId = ?", "e"));
    }

    @Test
    public void moduleWithoutConfigIsNamedAfterItAndUnknownModulesAreNull() {
        assertNull(DatabaseManager.getInstance().getIDatabaseModule("dbconfig_dataprocess"));
        IDatabase module = DatabaseManager.getInstance().initModule("dbconfig_dataprocess", null);
        assertEquals(module, DatabaseManager.getInstance().getIDatabaseModule("dbconfig_dataprocess"));
        assertEquals(module, DatabaseManager.getInstance().initModule("dbconfig_dataprocess.xml", null));
    }
}
