/*
 * Restricts cover proxies to business beans that also provide a selection key, so subclasses can
 * take part in the framework's selection handling.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import androidx.viewbinding.ViewBinding
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionKeyProvider
import com.ralbetec.jalnoren.base.pe.business.BusinessBean

abstract class AbsOfflineProxy<T, VB : ViewBinding> : BusinessCoverProxy<T, VB>()
    where T : BusinessBean, T : ISelectionKeyProvider
