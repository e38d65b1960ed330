package com.ralbetec.jalnoren.android.recommend.columnlist.page;

import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp.AreaHeaderUtil;
import com.ralbetec.jalnoren.android.recommend.strategy.change.DataChangeStrategy;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.utils.DataCodeFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens the areas of a recommend column page: each area's title row, then its items, each
 * stamped with its page, area and position in the area and given the play model its data code
 * needs; video albums take half a row (type 2), single videos a full media row (type 4).
 */
public class PageDataChangeStrategy implements DataChangeStrategy {

    private final String pageId;
    private final PageDataHelper dataHelper = new PageDataHelper();

    public PageDataChangeStrategy(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public List<DataBean<MainFieldDataBean>> changeData(List<AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean>> areaList) {
        List<DataBean<MainFieldDataBean>> list = new ArrayList<>();
        if (areaList == null) {
            return list;
        }
        for (AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> area : areaList) {
            if (area == null || area.getData() == null || area.getData().isEmpty()) {
                continue;
            }
            AreaHeaderUtil.addHeader(list, area, pageId);
            for (int i = 0; i < area.getData().size(); i++) {
                DataBean<MainFieldDataBean> item = area.getData().get(i);
                item.setPageId(pageId);
                item.setAreaId(area.getAreaID());
                item.setModuleCode(area.getModuleCode());
                item.setCurrentAreaName(area.getAreaName());
                item.setPosition(i);
                dataHelper.handleMarketTag(item);
                if (item.getDataCode() != null) {
                    dataHelper.dispatchData(item, area);
                    DataCodeFormatUtil.INSTANCE.formatData(item);
                    if ("Media_Album".equals(item.getDataCode())) {
                        item.setItemType(2);
                    } else if ("MediaInfo".equals(item.getDataCode()) || "Album_Media_Ref".equals(item.getDataCode())) {
                        item.setItemType(4);
                    }
                }
                list.add(item);
            }
        }
        return list;
    }
}
