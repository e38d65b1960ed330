package com.ralbetec.jalnoren.base.pe.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.network.response.StyleResponse;

import org.junit.Test;

/**
 * A page section's style, as the server sends it, decides whether the page engine builds the
 * section at all (no usable layout means the section is skipped) and which margins it keeps.
 */
public class AreaStyleConfigBeanTest {

    private static AreaStyleConfigBean parse(String json) {
        StyleResponse response = new Gson().fromJson(json, StyleResponse.class);
        return AreaStyleConfigBean.Companion.fromStyle(StyleBean.Companion.fromStyleResponse(response));
    }

    @Test
    public void sectionStyleKeepsLayoutScrollAndMarginFlags() {
        AreaStyleConfigBean config = parse("{\"areaStyleID\":7,\"rollType\":1,\"layout\":\"s\","
                + "\"fieldData\":{\"noTopMargin\":\"1\"}}");

        assertNotNull(config);
        assertEquals("s", config.getLayout());
        assertEquals(1, config.getRollType());
        // "1" drops the top margin; a flag the server leaves out keeps the bottom one.
        assertFalse(config.isShowAreaTopMargin());
        assertTrue(config.isShowAreaBottomMargin());
    }

    @Test
    public void sectionWithoutUsableStyleIsSkipped() {
        assertNull(parse("{\"areaStyleID\":7,\"rollType\":1}"));
        assertNull(parse("{\"layout\":\"\"}"));
        assertNull(AreaStyleConfigBean.Companion.fromStyle(null));
    }
}
