/*
 * Pairs a baby's type code with its ID; BabySwitchHelper parses it from JSON.
 */
package com.ralbetec.android.business2.usercenter.base.bean

import androidx.annotation.Keep

@Keep
data class BabySwitchBean (
     var babyType : Int,
     var babyID : Long
)
