/*
 * Specializes AbsCommonCategoryProxy for LinkBean items, adding no behavior of its own.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.LinkBean

class CommonCategoryLinkProxy : AbsCommonCategoryProxy<LinkBean>()
