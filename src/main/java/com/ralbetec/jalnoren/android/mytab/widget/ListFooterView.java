/*
 * A list footer. Each constructor inflates the my_tab_list_footer layout into itself. attachFooter
 * builds a new footer and adds it to a quick adapter.
 */
package com.ralbetec.jalnoren.android.mytab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.jalnoren.android.mytab.R;

/**
 * 列表尾部。
 */
public class ListFooterView extends ConstraintLayout {

    public ListFooterView(Context context) {
        super(context);
        initView(context);
    }

    public ListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A null adapter is ignored. Each call builds a new ListFooterView from the given context.
     */
    public static void attachFooter(Context context, BaseQuickAdapter adapter) {
        if (adapter != null) {
            adapter.addFooterView(new ListFooterView(context));
        }
    }

    private void initView(Context context) {
        // Passing this as root with attachToRoot true makes the layout's views direct children of
        // this ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.my_tab_list_footer, this, true);
    }
}
