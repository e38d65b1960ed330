/*
 * Shows the empty page state in a list cell; bindData adds nothing to the base class, so the
 * layout stays static.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.CommonPageStateEmptyBinding

class PageEmptyProxy : AbsVhProxy<PageStateBean, CommonPageStateEmptyBinding>() {

    override fun bindData(data: PageStateBean, position: Int) {
        super.bindData(data, position)


    }
}
