/*
 * Declares an empty class with no members or behaviour.
 */
package com.ralbetec.jalnoren.android.incentive.park.helper

class IncentiveParkSpHelper
