/*
 * View contract for the update screen, adding nothing to IBaseView.
 */
package com.ralbetec.jalnoren.android.main.softupdate;

import com.ralbetec.android.mvp.ifs.IBaseView;

public interface SoftUpdateContract$View extends IBaseView {

}
