package com.ralbetec.jalnoren.base.parentcheck

import com.ralbetec.android.framework.bav.BasicSingleAdapter
import com.ralbetec.jalnoren.base.parentcheck.ifs.OnParentCheckNumberClickListener

/**
 * 家长验证页 数字选择列表adapter
 */
class ParentCheckNumberAdapter(val callback: OnParentCheckNumberClickListener) :
    BasicSingleAdapter<ParentCheckNumberVhProxy>(emptyList(), emptyList()) {
}
