package com.ralbetec.android.engine.utils;

import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.FieldDataBean;
import com.ralbetec.android.engine.bean.PageServerBean;
import com.ralbetec.android.engine.bean.StyleFieldDataBean;

import java.util.List;

/**
 * Prepares a page from the server for display: every item learns its page, area and module, and
 * gets the fields its data code derives (PageDataHelper). The page is changed in place and returned.
 */
public class PageDataParser {
    private final PageDataHelper helper = new PageDataHelper();

    /**
     * Null in, null out. Null areas and items are skipped; items without a data code keep only the
     * page, area and module fields.
     */
    public <T extends FieldDataBean, S extends StyleFieldDataBean> PageServerBean<T, S> parse(PageServerBean<T, S> page) {
        if (page == null || page.getAreaData() == null) {
            return page;
        }
        for (AreaDataBean<T, S> area : page.getAreaData()) {
            List<DataBean<T>> items = area == null ? null : area.getData();
            if (items == null) {
                continue;
            }
            for (DataBean<T> item : items) {
                if (item == null) {
                    continue;
                }
                item.setPageId(page.getPageID());
                item.setAreaId(area.getAreaID());
                item.setModuleCode(area.getModuleCode());
                item.setCurrentAreaName(area.getAreaName());
                helper.handleMarketTag(item);
                if (item.getDataCode() != null) {
                    helper.dispatchData(item, area);
                }
            }
        }
        return page;
    }
}
