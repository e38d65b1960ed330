package com.ralbetec.jalnoren.android.recommend.columnbase.util;

import androidx.lifecycle.LifecycleObserver;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.base.AbstractPageEngineAdapter;

import java.util.List;

import theme.ColumnTheme;

public abstract class BaseColumnListAdapter extends AbstractPageEngineAdapter<DataBean<MainFieldDataBean>> implements LifecycleObserver {
    /**
     * Stays null until setTheme is called, so subclasses must check it before applying theme
     * colors.
     */
    protected ColumnTheme theme;

    public BaseColumnListAdapter(List<DataBean<MainFieldDataBean>> data) {
        super(data);
    }

    public void setTheme(ColumnTheme theme) {
        this.theme = theme;
    }

    /**
     * Hook for a list that shows placeholder rows while its data is not there yet; none by default.
     */
    public void onPlaceholder() {
    }

}
