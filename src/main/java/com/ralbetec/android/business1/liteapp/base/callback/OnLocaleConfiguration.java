/*
 * Maps a given Context to the Context to use in its place.
 */
package com.ralbetec.android.business1.liteapp.base.callback;

import android.content.Context;

public interface OnLocaleConfiguration {
    Context wrapContext(Context context);
}
