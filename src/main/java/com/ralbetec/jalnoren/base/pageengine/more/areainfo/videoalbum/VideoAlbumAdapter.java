/*
 * Binds album rows in a multi-type list. The constructor registers one layout for item type 2, and
 * convert passes each row to VideoAlbumItemBinder along with the mode flag fixed at construction.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.videoalbum;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

import ui.VideoAlbumItemBinder;

public class VideoAlbumAdapter extends BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> {
    private boolean isMoreMode;

    public VideoAlbumAdapter(List<DataBean<MainFieldDataBean>> data, boolean isMoreMode) {
        super(data);
        this.isMoreMode = isMoreMode;
        // Type 2 is the only registered type, so every item needs it; VideoAlbumPresenter sets it
        // on each item it parses.
        addItemType(2, R.layout.common_page_engine_item_video_album_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        VideoAlbumItemBinder.bind(helper, item, isMoreMode);
    }
}
