/*
 * Declares an empty class with no members, parameters or behavior.
 */
package com.ralbetec.jalnoren.base.secondfloor

class SecondFloorHelper
