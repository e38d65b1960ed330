/*
 * Applies display state derived from a data item's mark tags.
 */
package com.ralbetec.android.engine.interfaces;

import com.ralbetec.android.engine.bean.DataBean;

public interface IMarketTagAgent {
    void applyMarkTag(DataBean dataBean);
}
