/*
 * Declares the Activity singleton object, which holds no members.
 */
package com.ralbetec.jalnoren.base.constants

object Activity {
}
