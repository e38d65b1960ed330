package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp;

import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.StyleBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean;

import java.util.List;

/**
 * The title row (item type 16) that heads an area in a flattened page list.
 */
public final class AreaHeaderUtil {

    public static final int TYPE_TITLE = 16;

    private AreaHeaderUtil() {
    }

    /**
     * Adds the area's title row, built from its style header; an area whose style hides the header
     * (headerShow 0) gets none.
     */
    public static void addHeader(List<DataBean<MainFieldDataBean>> list, AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> area, String pageId) {
        StyleBean<MainStyleFieldDataBean> style = area.getStyle();
        if (style == null || style.getHeaderShow() == 0) {
            return;
        }
        DataBean<MainFieldDataBean> header = new DataBean<>();
        header.setItemType(TYPE_TITLE);
        header.setTitle(style.getHeaderTitle());
        header.setPicUrl(style.getHeaderIco());
        header.setMore(style.getHeaderMore() == 1);
        header.setHeaderMoreTag(style.getHeaderMoreTag());
        header.setHeaderMoreID(style.getHeaderMoreID());
        header.setHeadStyle(style.getHeaderShow());
        header.setPageId(pageId);
        header.setAreaId(area.getAreaID());
        header.setModuleCode(area.getModuleCode());
        header.setCurrentAreaName(area.getAreaName());
        list.add(header);
    }
}
