/*
 * Maps each IncentiveProperty to a ParkPropertyUIModel, always passing true as the second
 * argument.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import com.ralbetec.jalnoren.android.incentive.park.bean.ParkPropertyUIModel

internal val IncentivePropertyToUiModel = { it: IncentiveProperty -> ParkPropertyUIModel(it, true)}
