package com.ralbetec.jalnoren.base.ad;

import android.view.View;

/**
 * A view that carries a banner: getBannerView gives the view that shows it.
 */
public interface BannerViewInterface {
    View getBannerView();
}
