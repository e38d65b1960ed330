/*
 * Turns one page of server items into adapter rows. Each item gets the shared market-tag and
 * dispatch handling, a running position and type 39, and is then followed by a new type-20 divider
 * row.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.babycourse;

import com.ralbetec.android.engine.bean.AreaInfoServerBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.BaseAreaInfoMorePresenter;
import com.ralbetec.jalnoren.network.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class BabyCoursePackagePresenter extends BaseAreaInfoMorePresenter {

    @Override
    protected List<DataBean<MainFieldDataBean>> parseResponse(BaseResponse<AreaInfoServerBean<MainFieldDataBean>> response, int pageNo) {
        if (response.data == null || response.data.getData() == null) {
            // Missing data yields null rather than an empty list.
            return null;
        }
        int itemCount = response.data.getData().size();

        List<DataBean<MainFieldDataBean>> modifyDataList = new ArrayList<>();

        for (int index = 0; index < itemCount; index++) {
            DataBean<MainFieldDataBean> data = response.data.getData().get(index);

            mEngineUtils.handleMarketTag(data);
            mEngineUtils.dispatchData(data, null);
            // The position counts server items across pages, not rows: with 12 per page, pageNo 2
            // and index 3 give 12*2+3+1 = 28.
            data.setPosition(getPageSize() * pageNo + index + 1);
            data.setItemType(39);
            modifyDataList.add(data);

            // 每个条目后面跟一条分隔线
            DataBean<MainFieldDataBean> divider = new DataBean<>();

            divider.setItemType(20);
            modifyDataList.add(divider);
        }
        return modifyDataList;
    }

    @Override
    protected int getPageSize() {
        return 12;
    }
}
