package com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;

/** A price refresh only matches rows against stored records when both lists of a pair are there. */
public class PriceUpdateParamsTest {

    @Test
    public void aPairWithAnEmptySideIsDroppedWhole() {
        List<String> rows = Arrays.asList("row1", "row2");
        List<String> records = Collections.singletonList("record1");

        Pair<List<?>, List<?>> first = PriceUpdateStrategyParams.Companion.ofFirst(rows, records).getFirstPair();
        assertEquals(rows, first.getFirst());
        assertEquals(records, first.getSecond());

        Pair<List<?>, List<?>> noRecords =
                PriceUpdateStrategyParams.Companion.ofFirst(rows, Collections.emptyList()).getFirstPair();
        assertTrue(noRecords.getFirst().isEmpty());
        assertTrue(noRecords.getSecond().isEmpty());

        // Params made for the history list carry nothing for the other pair.
        assertTrue(PriceUpdateStrategyParams.Companion.ofSecond(rows, records).getFirstPair().getFirst().isEmpty());
    }
}
