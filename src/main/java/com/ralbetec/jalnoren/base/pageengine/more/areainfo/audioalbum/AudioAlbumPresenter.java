/*
 * Turns one page of server response into list items for AudioAlbumAdapter. Each item is run
 * through the engine utilities, given item type 0 and numbered, with a page size of 10.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.audioalbum;

import com.ralbetec.android.engine.bean.AreaInfoServerBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.BaseAreaInfoMorePresenter;
import com.ralbetec.jalnoren.network.BaseResponse;

import java.util.List;

public class AudioAlbumPresenter extends BaseAreaInfoMorePresenter {
    @Override
    protected List<DataBean<MainFieldDataBean>> parseResponse(BaseResponse<AreaInfoServerBean<MainFieldDataBean>> response, int page) {
        // A missing body or item list yields null, not an empty list.
        if (response.data == null ||response.data.getData() == null){
            return null;
        }
        List<DataBean<MainFieldDataBean>> shareInfoList = response.data.getData();
        for (int index = 0; index < shareInfoList.size(); index++) {
            DataBean<MainFieldDataBean> tabInfoBean = shareInfoList.get(index);
            mEngineUtils.handleMarketTag(tabInfoBean);
            mEngineUtils.dispatchData(tabInfoBean, null);
            tabInfoBean.setItemType(0);
            //设置item的表格下标
            tabInfoBean.setPosition((getPageSize() * page) + index + 1);
        }
        return shareInfoList;
    }

    @Override
    protected int getPageSize() {
        // This value is also the multiplier in the position formula, so changing it shifts all
        // item numbering.
        return 10;
    }
}
