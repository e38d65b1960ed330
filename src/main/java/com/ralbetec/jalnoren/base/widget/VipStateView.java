/*
 * Holds a VIP status widget: it inflates a layout with two alternative sub-layouts, one with an
 * icon and name and one with only a name, and keeps references to each of them. The shown code
 * sets no content or visibility on these views.
 */
package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralbetec.jalnoren.base.R;

public class VipStateView extends ConstraintLayout {
    private Context context;

    private ConstraintLayout rootLayout;
    private ConstraintLayout hasImgLayout;
    private ConstraintLayout noImgLayout;

    //有图片的VIP 信息
    private ImageView hasImgVipIcon;//icon
    private TextView hasImgVipType;//名称

    //无图片的VIP 信息
    private TextView noImgVipType;//名称

    public VipStateView(Context context) {
        // Each constructor stores context before calling initView, because initView inflates with
        // this field and would otherwise get null.
        super(context);
        this.context = context;
        initView();
    }

    public VipStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VipStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflation attaches the layout's children to this view, which is why the lookups on this that
     * follow can find them.
     */
    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.common_vip_state_view, this, true);

        rootLayout = findViewById(R.id.cl_root);

        hasImgLayout = findViewById(R.id.cl_has_img);
        noImgLayout = findViewById(R.id.cl_no_img);

        hasImgVipIcon = findViewById(R.id.iv_has_img_vip_type);
        hasImgVipType = findViewById(R.id.tv_has_img_vip_type);

        noImgVipType = findViewById(R.id.tv_no_img_vip_type);
    }
}
