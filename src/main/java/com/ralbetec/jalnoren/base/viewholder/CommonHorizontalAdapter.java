/*
 * Page engine adapter for a list of main field data beans; it takes its items and data callback
 * when constructed.
 */
package com.ralbetec.jalnoren.base.viewholder;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.base.AbstractPageEngineAdapter;

import java.util.List;

import xi.DataCallback;

public class CommonHorizontalAdapter extends AbstractPageEngineAdapter<DataBean<MainFieldDataBean>> {

    public CommonHorizontalAdapter(List<DataBean<MainFieldDataBean>> data,
                                   DataCallback<DataBean<MainFieldDataBean>> dataCallback){
        super(data);
        // The callback is set here, so it is in place before the caller attaches the adapter to a
        // view.
        setDataCallback(dataCallback);
    }

}
