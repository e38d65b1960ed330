/*
 * Answers the lite-app framework's region queries by reporting every user and region as overseas,
 * unconditionally.
 */
package com.ralbetec.jalnoren.base.liteapp

import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnOverseaCallback

class LiteAppManagerOverseaCallback :OnOverseaCallback{
    override fun isOverseaUser(): Boolean = true
    override fun isOverseaRegion(): Boolean =true
}
