/*
 * Shows the paging loading footer; binding is left entirely to the base class.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.ViewHolderPagingLoadingBinding

class PagingLoadingProxy : AbsVhProxy<PagingStateBean, ViewHolderPagingLoadingBinding>()
