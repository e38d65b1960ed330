package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.jalnoren.base.R;

/**
 * 列表底部占位：高度与首页底部 Tab 栏相同，使列表最后一项不被 Tab 栏挡住
 */
public class DefaultFooterView extends View {

    public DefaultFooterView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.common_main_tab_height)));
    }

    /**
     * 在列表底部加上占位，返回占位视图（移除时传回）
     */
    public static DefaultFooterView add(Context context, BaseQuickAdapter<?, ?> adapter) {
        DefaultFooterView footer = new DefaultFooterView(context);
        adapter.addFooterView(footer);
        return footer;
    }

    /**
     * 移除 add 加上的占位；footer 为 null 或已移除时不做任何事
     */
    public static void remove(BaseQuickAdapter<?, ?> adapter, DefaultFooterView footer) {
        if (footer != null) {
            adapter.removeFooterView(footer);
        }
    }
}
