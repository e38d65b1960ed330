package com.ralbetec.jalnoren.base.pe.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.network.response.PageResponse;
import com.ralbetec.jalnoren.base.pe.business.BusinessStyleBean;
import com.ralbetec.jalnoren.base.pe.config.AreaConfig;

import org.junit.Test;

/**
 * A page as the server sends it becomes page-engine areas; each area then gives the config its
 * items are built with (title, layout columns, card ratio).
 */
public class PageBeanTest {

    private static PageBean parse(String json) {
        return PageBean.Companion.fromPageResponse(new Gson().fromJson(json, PageResponse.class));
    }

    @Test
    public void serverAreasBecomeAreasWithoutNulls() {
        PageBean page = parse("{\"pageID\":\"p1\",\"areaCount\":2,\"areaData\":["
                + "{\"moduleCode\":\"Scene\",\"areaID\":\"a1\",\"areaName\":\"Hot\","
                + "\"style\":{\"headerTitle\":\"Hot now\",\"layout\":\"1*2\"},"
                + "\"data\":[{\"dataCode\":\"MediaInfo\",\"id\":\"12\",\"refID\":\"3\"},{}]},"
                + "{\"areaID\":\"a2\"}]}");

        assertEquals("p1", page.getPageId());
        assertEquals("", page.getAbGroupNo());
        assertEquals(2, page.getAreaData().size());

        AreaDataBean area = page.getAreaData().get(0);
        assertEquals(2, area.getData().size());
        DataBean first = area.getData().get(0);
        assertEquals("MediaInfo", first.getDataCode());
        assertEquals("3", first.getRefId());
        // An empty item still converts, with empty strings and field data.
        DataBean empty = area.getData().get(1);
        assertEquals("", empty.getDataCode());
        assertEquals("", empty.getFieldData().getPackageName());

        // An area without style or data keeps an empty style and no items.
        AreaDataBean bare = page.getAreaData().get(1);
        assertEquals("", bare.getModuleCode());
        assertEquals("", bare.getStyle().getLayout());
        assertTrue(bare.getData().isEmpty());
    }

    @Test
    public void areaConfigTakesHeaderAndLayoutColumns() {
        AreaDataBean area = parse("{\"pageID\":\"p1\",\"areaData\":[{\"moduleCode\":\"Scene\","
                + "\"areaID\":\"a1\",\"areaName\":\"Hot\",\"style\":{\"headerTitle\":\"Hot now\","
                + "\"headerMoreTag\":\"More\",\"layout\":\"1*2\",\"readCount\":6}}]}").getAreaData().get(0);

        AreaConfig config = AreaConfig.Companion.create("p1", area, "Home");

        assertEquals("Scene", config.getModuleCode());
        assertEquals("Home", config.getPageName());
        assertEquals("a1", config.getAreaId());
        assertEquals("Hot now", config.getTitle());
        assertEquals("More", config.getHeadMoreTag());
        assertEquals(6, config.getReadCount());
        assertTrue(config.isLayout2());
        assertFalse(config.isLayout3());
    }

    @Test
    public void cardRatioComesFromOutlineSizeElseDefault() {
        PageBean page = parse("{\"areaData\":["
                + "{\"style\":{\"layout\":\"1*3\",\"fieldData\":{\"outlineWidth\":\"300\",\"outlineHeight\":\"200\"}}},"
                + "{\"style\":{\"layout\":\"1*3\",\"fieldData\":{\"outlineWidth\":\"300\",\"outlineHeight\":\"0\"}}}]}");

        AreaConfig sized = AreaConfig.Companion.create("p", page.getAreaData().get(0), "Home");
        AreaConfig unsized = AreaConfig.Companion.create("p", page.getAreaData().get(1), "Home");

        assertEquals("300:200", BusinessStyleBean.Companion.fromAreaConfig(sized).getRatio());
        assertEquals("169:180", BusinessStyleBean.Companion.fromAreaConfig(unsized).getRatio());
    }
}
