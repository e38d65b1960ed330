package com.ralbetec.android.ad.ui.library.utils.magiciv.callback;

/**
 * Result of a MagicImageView load: onFail gets the source that could not be shown.
 */
public interface LoadCallback {
    void onSuccess(String successMessage);

    void onFail(String errorMessage);
}
