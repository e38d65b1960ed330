/*
 * Base class for banner views: a FrameLayout that hands each constructor straight to its
 * superclass and leaves each subclass to supply the view it exposes as the banner.
 */
package com.ralbetec.jalnoren.base.ad.interfaces;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.ad.BannerViewInterface;

public abstract class AbstractBannerView extends FrameLayout implements BannerViewInterface {
    public AbstractBannerView(Context context) {
        super(context);
    }

    public AbstractBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Declared abstract again so that every concrete subclass must return its own banner view.
     */
    @Override
    public abstract View getBannerView();
}
