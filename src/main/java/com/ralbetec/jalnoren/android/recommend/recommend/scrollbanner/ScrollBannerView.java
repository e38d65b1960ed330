/*
 * A RelativeLayout holding a package-visible list of banner items. Both constructors only forward
 * to RelativeLayout, for creation in code or from XML.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.scrollbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ScrollBannerView extends RelativeLayout {
    List<Object> items = new ArrayList<>();

    public ScrollBannerView(Context context) {
        super(context);
    }

    public ScrollBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
