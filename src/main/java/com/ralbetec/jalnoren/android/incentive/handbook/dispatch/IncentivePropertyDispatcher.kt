/*
 * Declares an empty class with no members, state or behavior.
 */
package com.ralbetec.jalnoren.android.incentive.handbook.dispatch

class IncentivePropertyDispatcher
