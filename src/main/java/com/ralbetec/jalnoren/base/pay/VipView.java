package com.ralbetec.jalnoren.base.pay;

import com.ralbetec.android.mvp.ifs.IBaseView;

/**
 * The view side of a VIP package page (VipPackageActivity and its subclasses).
 */
public interface VipView extends IBaseView {
}
