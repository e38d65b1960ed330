/*
 * Turns one page of server response into list rows for the video album more page. It prepares each
 * item in place and returns the same list.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.videoalbum;

import android.os.Bundle;

import com.ralbetec.android.engine.bean.AreaInfoServerBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.BaseAreaInfoMorePresenter;
import com.ralbetec.jalnoren.network.BaseResponse;

import com.ralbetec.jalnoren.core.service.route.video.RecommendExtraData;

import com.ralbetec.jalnoren.base.pageengine.utils.DataCodeFormatUtil;

import java.util.List;

public class VideoAlbumPresenter extends BaseAreaInfoMorePresenter {

    private RecommendExtraData extraData;

    public VideoAlbumPresenter(Bundle mArguments) {
        // mArguments must be non-null here. A missing videoExtraData key leaves extraData null,
        // and items then keep their own area ID.
        extraData = (RecommendExtraData) mArguments.getSerializable("videoExtraData");
    }

    @Override
    protected List<DataBean<MainFieldDataBean>> parseResponse(BaseResponse<AreaInfoServerBean<MainFieldDataBean>> response, int page) {
        if (response.data == null || response.data.getData() == null) {
            // Returns null, not an empty list, when the body or its data list is missing.
            return null;
        }

        List<DataBean<MainFieldDataBean>> list = response.data.getData();
        DataBean<MainFieldDataBean> data = null;
        for (int i = 0; i < list.size(); i++) {
            data = list.get(i);

            if (null != extraData) {
                data.setAreaId(extraData.getAreaID());
            }
            mEngineUtils.handleMarketTag(data);
            mEngineUtils.dispatchData(data, null);
            data.setId(String.valueOf(data.getAlbumId()));
            // Type 2 matches the only layout that VideoAlbumAdapter registers.
            data.setItemType(2);
            // Positions run on across pages starting at 1: with 20 per page, page 1 and i 0 give
            // 21.
            data.setPosition(page * getPageSize() + i + 1);
            DataCodeFormatUtil.INSTANCE.formatData(data);
        }

        return list;
    }

    @Override
    protected int getPageSize(){
        return 20;
    }
}
