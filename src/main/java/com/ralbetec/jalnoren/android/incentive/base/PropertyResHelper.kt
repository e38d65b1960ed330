/*
 * Maps incentive property names and numeric ids to drawable resource ids, using 0 as the "no
 * image" result in both cases. Named lookups are resolved at runtime through the application's
 * Resources. Numeric ids go through a fixed table of 24 compiled drawables.
 */
package com.ralbetec.jalnoren.android.incentive.base

import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.android.incentive.R

object PropertyResHelper {

    fun getDrawableResId(resName: String?): Int {
        // A null or empty name returns 0 straight away, without asking Resources.
        if (resName.isNullOrEmpty()) return 0
        // Searches only the drawable type in the application's own package. Android returns 0 when
        // no resource has that name, so callers can treat 0 the same way for a missing name and
        // for an unknown one.
        return Utils.getApp().resources.getIdentifier(
            resName,
            "drawable",
            Utils.getApp().packageName
        )
    }

    /**
     * properyId：1～24，资源：incentive_property_1 ~ incentive_property_24
     */
    fun getPropertyDrawableRes(properyId: Int): Int {
        // Only ids 1 to 24 map to a drawable. For example, 7 gives incentive_property_7, while 0,
        // 25 or any negative id fall through to else and return 0.
        return when (properyId){
            1 -> R.drawable.incentive_property_1
            2 -> R.drawable.incentive_property_2
            3 -> R.drawable.incentive_property_3
            4 -> R.drawable.incentive_property_4
            5 -> R.drawable.incentive_property_5
            6 -> R.drawable.incentive_property_6
            7 -> R.drawable.incentive_property_7
            8 -> R.drawable.incentive_property_8
            9 -> R.drawable.incentive_property_9
            10 -> R.drawable.incentive_property_10
            11 -> R.drawable.incentive_property_11
            12 -> R.drawable.incentive_property_12
            13 -> R.drawable.incentive_property_13
            14 -> R.drawable.incentive_property_14
            15 -> R.drawable.incentive_property_15
            16 -> R.drawable.incentive_property_16
            17 -> R.drawable.incentive_property_17
            18 -> R.drawable.incentive_property_18
            19 -> R.drawable.incentive_property_19
            20 -> R.drawable.incentive_property_20
            21 -> R.drawable.incentive_property_21
            22 -> R.drawable.incentive_property_22
            23 -> R.drawable.incentive_property_23
            24 -> R.drawable.incentive_property_24
            else -> 0
        }
    }
}
