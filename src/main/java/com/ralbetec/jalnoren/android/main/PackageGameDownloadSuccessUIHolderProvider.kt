/*
 * Returns the shared PackageGameDownloadSuccessUIHolder from getInstance on each invoke, instead
 * of building a new holder.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameDownloadSuccessUIHolder

private object PackageGameDownloadSuccessUIHolderProvider : () -> PackageGameDownloadSuccessUIHolder {
    override fun invoke(): PackageGameDownloadSuccessUIHolder {
        return PackageGameDownloadSuccessUIHolder.getInstance()
    }
}
