/*
 * Multi-type adapter for the lite-app 'more' grid. It builds on the shared page-engine adapter
 * base, and its rows are drawn by the single registered PlayItemProvider.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.liteappmore;

import androidx.annotation.Nullable;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.base.AbstractPageEngineAdapter;

import java.util.List;

import itemprovider.PlayItemProvider;

public class LiteAppMoreAdapter extends AbstractPageEngineAdapter<DataBean<MainFieldDataBean>> {

    public LiteAppMoreAdapter(@Nullable List<DataBean<MainFieldDataBean>> data) {
        super(data);

        addItemProvider(new PlayItemProvider());
    }
}
