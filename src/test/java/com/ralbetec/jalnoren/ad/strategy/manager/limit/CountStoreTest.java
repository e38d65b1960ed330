package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** Caps count per clock hour and per calendar day: an earlier hour or day counts as zero. */
public class CountStoreTest {

    private static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, day, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void countsRollOverWithTheHourAndTheDay() {
        String raw = CountStore.hourStamp(at(5, 10, 15)) + ",3,2," + at(5, 10, 15);

        CountStore.Count sameHour = CountStore.parse(raw, at(5, 10, 59));
        assertEquals(3, sameHour.dayCount);
        assertEquals(2, sameHour.hourCount);

        CountStore.Count nextHour = CountStore.parse(raw, at(5, 11, 0));
        assertEquals(3, nextHour.dayCount);
        assertEquals(0, nextHour.hourCount);

        CountStore.Count nextDay = CountStore.parse(raw, at(6, 10, 15));
        assertEquals(0, nextDay.dayCount);
        assertEquals(0, nextDay.hourCount);
        assertEquals(at(5, 10, 15), nextDay.lastTime);
    }

    @Test
    public void aDamagedRecordCountsAsNothing() {
        assertEquals(0, CountStore.parse("2024030510,x,1,0", at(5, 10, 0)).dayCount);
        assertEquals(0, CountStore.parse("garbage", at(5, 10, 0)).hourCount);
    }
}
