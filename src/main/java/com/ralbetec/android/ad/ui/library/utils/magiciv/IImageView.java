package com.ralbetec.android.ad.ui.library.utils.magiciv;

import androidx.annotation.DrawableRes;

import com.opensource.svgaplayer.SVGAParser;
import com.ralbetec.android.ad.ui.library.utils.magiciv.callback.LoadCallback;

/**
 * What the ad views ask of MagicImageView.
 */
public interface IImageView {

    void setUsedInRecyclerView(boolean usedInRecyclerView);

    void setPlaceholder(@DrawableRes int resId);

    void setErrorPlaceholder(@DrawableRes int resId);

    void load(String source);

    void load(String source, LoadCallback callback);

    void load(String source, LoadCallback callback, SVGAParser.PlayCallback playCallback);

    void loadOriginSvgaMethod(String url, SVGAParser.ParseCompletion parseCompletion, SVGAParser.PlayCallback playCallback);
}
