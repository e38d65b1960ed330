package com.ralbetec.android.business1.liteapp.base.loading;

/**
 * The loading page under the class name that the manifest declares in landscape, for lite apps
 * opened while BbLiteApp is set to landscape.
 */
public class TransparentLandscapeLoadingActivity extends TransparentLoadingActivity {
}
