package com.ralbetec.jalnoren.ad.own.internal.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** How an own ad picks one of its materials. */
public class OwnUtilTest {

    private static AdOwnMaterialConfig material(int value) {
        AdOwnMaterialConfig config = new AdOwnMaterialConfig();
        config.materialValue = value;
        return config;
    }

    @Test
    public void lowestValuePicksTheFirstOfTheLowestAndWeightsPickOnlyWeightedMaterials() {
        AdOwnMaterialConfig low = material(1);
        assertSame(low, OwnUtil.getAdOwnImage(2, Arrays.asList(material(4), low, material(1))));

        // Weighted pick (3): a material of weight 0 is never chosen while another has weight.
        AdOwnMaterialConfig weighted = material(5);
        for (int i = 0; i < 20; i++) {
            assertSame(weighted, OwnUtil.getAdOwnImage(3, Arrays.asList(material(0), weighted)));
        }
        assertNull(OwnUtil.getAdOwnImage(1, new ArrayList<>()));
    }
}
