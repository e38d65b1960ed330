/*
 * Declares an empty singleton object with no members in the incentive package.
 */
package com.ralbetec.jalnoren.android.incentive

object IncentiveSystemConst
