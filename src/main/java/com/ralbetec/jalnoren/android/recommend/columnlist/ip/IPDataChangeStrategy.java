package com.ralbetec.jalnoren.android.recommend.columnlist.ip;

import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.android.recommend.strategy.change.DataChangeStrategy;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.model.AlbumModel;
import com.ralbetec.jalnoren.base.pageengine.bean.viewmodel.DataModel;
import com.ralbetec.jalnoren.base.pageengine.utils.DataCodeFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens the IP column's areas: a divider (type 20) before each area, the tiles of a "Scene"
 * area as scene tiles (type 37, all in one row: the scene span is their count, 1 to 5), and video
 * albums (Media_Album) as album rows (type 2) that carry, beside their play model, the album they
 * show. Other items are left out, since the IP list has no cell for them.
 */
public class IPDataChangeStrategy implements DataChangeStrategy {
    private static final int MAX_SCENE_SPAN = 5;
    private int sceneSpanCount = MAX_SCENE_SPAN;

    public int getSceneSpanCount() {
        return sceneSpanCount;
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
            DataBean<MainFieldDataBean> divider = new DataBean<>();
            divider.setItemType(20);
            list.add(divider);
            boolean scene = "Scene".equals(area.getModuleCode());
            if (scene) {
                sceneSpanCount = Math.max(1, Math.min(MAX_SCENE_SPAN, area.getData().size()));
            }
            for (DataBean<MainFieldDataBean> item : area.getData()) {
                item.setAreaId(area.getAreaID());
                item.setModuleCode(area.getModuleCode());
                item.setCurrentAreaName(area.getAreaName());
                DataCodeFormatUtil.INSTANCE.formatData(item);
                if (scene) {
                    item.setItemType(37);
                    list.add(item);
                } else if ("Media_Album".equals(item.getDataCode()) && item.getFieldData() != null) {
                    item.setItemType(2);
                    DataModel model = item.getFieldData().getLocalDataModel();
                    item.getFieldData().setLocalDataModel(new DataModel(model == null ? null : model.getModelForVideo(),
                            null, null, toAlbum(item)));
                    list.add(item);
                }
            }
        }
        return list;
    }

    private static AlbumModel toAlbum(DataBean<MainFieldDataBean> item) {
        MainFieldDataBean field = item.getFieldData();
        String name = field.getAlbumName() != null ? field.getAlbumName() : item.getTitle();
        String cover = field.getCoverUrl() != null ? field.getCoverUrl() : item.getPicUrl();
        return new AlbumModel(cover, name, parseInt(field.getPublishType()), field.getPrice(), field.getVipPrice(),
                item.getMarkTag(), field.getSubTitle(), "1".equals(field.getIsComplete()), field.getMediaCount(),
                field.getCategoryID());
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
