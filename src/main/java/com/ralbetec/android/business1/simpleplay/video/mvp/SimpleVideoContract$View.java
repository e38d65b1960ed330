/*
 * View contract for the simple video screen, adding nothing to IBaseView.
 */
package com.ralbetec.android.business1.simpleplay.video.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;

public interface SimpleVideoContract$View extends IBaseView {
}
