/*
 * Prepares each page of lite-app items for the grid. After the shared market-tag and dispatch
 * steps, every item gets type 51, the module code, module name and area id captured from the
 * bundle at construction, and a position. Field data is made non-null before DataCodeFormatUtil
 * formats the item. The server list is modified in place and returned as is.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.liteappmore;

import android.os.Bundle;

import com.ralbetec.android.engine.bean.AreaInfoServerBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.BaseAreaInfoMorePresenter;
import com.ralbetec.jalnoren.base.pageengine.utils.DataCodeFormatUtil;
import com.ralbetec.jalnoren.network.BaseResponse;

import java.util.List;

public class LiteAppMorePresenter extends BaseAreaInfoMorePresenter {
    private String areaId;
    private String moduleCode;
    private String moduleName;

    /**
     * Keys missing from the bundle leave these fields null, and null is then stamped on every
     * item.
     */
    public LiteAppMorePresenter(Bundle data) {
        areaId = data.getString("area_id");
        moduleCode = data.getString("KEY_MODULE_CODE");
        moduleName = data.getString("KEY_MODULE_NAME");
    }

    @Override
    protected List<DataBean<MainFieldDataBean>> parseResponse(BaseResponse<AreaInfoServerBean<MainFieldDataBean>> response, int pageNo) {
        if (response == null || response.data == null || response.data.getData() == null) {
            return null;
        }
        List<DataBean<MainFieldDataBean>> list = response.data.getData();
        for (int index = 0; index < list.size(); index++) {
            DataBean<MainFieldDataBean> data = list.get(index);
            mEngineUtils.handleMarketTag(data);
            mEngineUtils.dispatchData(data, null);

            data.setItemType(51);
            data.setModuleCode(moduleCode);
            data.setCurrentAreaName(moduleName);
            data.setAreaId(areaId);
            // Positions restart at 1 on every page, since pageNo is not used here.
            data.setPosition(index + 1);
            // Guarantees non-null field data on every item before DataCodeFormatUtil runs.
            if (data.getFieldData() == null) {
                data.setFieldData(new MainFieldDataBean());
            }
            DataCodeFormatUtil.INSTANCE.formatData(data);
        }
        return list;
    }

    @Override
    protected int getPageSize() {
        // Twenty-four items per page.
        return 24;
    }
}
