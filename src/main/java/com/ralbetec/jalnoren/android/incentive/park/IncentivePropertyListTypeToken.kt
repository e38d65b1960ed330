/*
 * Captures the generic type List<IncentiveProperty> so Gson can deserialize JSON into that list.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty

internal class IncentivePropertyListTypeToken : TypeToken<List<IncentiveProperty>>()
