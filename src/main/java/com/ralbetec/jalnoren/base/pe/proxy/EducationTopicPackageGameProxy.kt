/*
 * Uses EventbusEducationTopicCoverProxy for PackageGameBean items, adding no behavior.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.PackageGameBean

class EducationTopicPackageGameProxy : EventbusEducationTopicCoverProxy<PackageGameBean>()
