/*
 * Declares a class with no fields, members or interfaces.
 */
package com.ralbetec.jalnoren.android.incentive.park.mvi.state

class IncentiveParkPropertyState
