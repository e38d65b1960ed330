/*
 * Declares an empty class with no members or behaviour.
 */
package com.ralbetec.jalnoren.android.account.vip.helper

class VipDialogPicsLoader
