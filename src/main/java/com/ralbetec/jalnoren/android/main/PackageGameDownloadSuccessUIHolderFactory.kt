/*
 * Factory whose invoke returns the object from PackageGameDownloadSuccessUIHolder.getInstance(),
 * for callers that take a no-argument provider.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameDownloadSuccessUIHolder

internal object PackageGameDownloadSuccessUIHolderFactory : Function0<PackageGameDownloadSuccessUIHolder> {
    override fun invoke(): PackageGameDownloadSuccessUIHolder = PackageGameDownloadSuccessUIHolder.getInstance()
}
