/*
 * A scene proxy for PackageGameBean; all of its behavior comes from AbsSceneProxy.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.PackageGameBean

class ScenePackageGameProxy : AbsSceneProxy<PackageGameBean>()
