/*
 * Singleton object that is empty here and declares no constants or members at all.
 */
package com.ralbetec.jalnoren.android.account.member.model.interfaces

object AccountConst
