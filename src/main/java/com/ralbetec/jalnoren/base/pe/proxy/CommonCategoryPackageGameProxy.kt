/*
 * Specializes AbsCommonCategoryProxy for PackageGameBean items, with no extra behavior.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.PackageGameBean

class CommonCategoryPackageGameProxy : AbsCommonCategoryProxy<PackageGameBean>()
