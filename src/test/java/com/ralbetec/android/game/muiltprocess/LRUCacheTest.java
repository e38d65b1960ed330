package com.ralbetec.android.game.muiltprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game process slots: a full cache gives up the process used longest ago, and tells whoever kills it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LRUCacheTest {

    @Test
    public void fullCacheEvictsTheLeastRecentlyUsedProcess() {
        LRUCache<String, String> cache = new LRUCache<>(3);
        List<String> evicted = new ArrayList<>();
        cache.setRemoveCacheListener((key, value) -> evicted.add(key + "=" + value));
        cache.put("game0", "a");
        cache.put("game1", "b");
        cache.put("game2", "c");
        // game0 is opened again, so game1 is now the one used longest ago.
        cache.getAndMoveToFirst("game0");

        cache.put("game3", "d");

        assertEquals("[game1=b]", evicted.toString());
        assertEquals("game3,game0,game2", cache.processNameByLru());
        assertNull(cache.get("game1"));
        assertEquals(3, cache.getSize());
    }

    @Test
    public void puttingAKnownProcessReplacesItWithoutEviction() {
        LRUCache<String, String> cache = new LRUCache<>(2);
        List<String> evicted = new ArrayList<>();
        cache.setRemoveCacheListener((key, value) -> evicted.add(key));
        cache.put("game0", "a");
        cache.put("game1", "b");

        cache.put("game0", "a2");

        assertEquals("[]", evicted.toString());
        assertEquals("game0,game1", cache.processNameByLru());
        assertEquals("a2", cache.get("game0"));
    }

    @Test
    public void removedProcessLeavesTheOrderOfTheOthers() {
        LRUCache<String, String> cache = new LRUCache<>(3);
        cache.put("game0", "a");
        cache.put("game1", "b");
        cache.put("game2", "c");

        cache.remove("game1");
        cache.put("game3", "d");
        cache.remove("game0");

        assertEquals("game3,game2", cache.processNameByLru());
        assertEquals(2, cache.getSize());
    }
}
