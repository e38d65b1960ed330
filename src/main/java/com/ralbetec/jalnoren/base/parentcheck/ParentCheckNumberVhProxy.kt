/*
 * Sealed base that joins a data model to its view holder proxy and its grid span size.
 */
package com.ralbetec.jalnoren.base.parentcheck

import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.IVhSpanSize
import com.ralbetec.android.mvp.BaseModel

sealed class ParentCheckNumberVhProxy: BaseModel(), IVhProxy, IVhSpanSize {
}
