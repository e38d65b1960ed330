/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.ralbetec.jalnoren.base.skin

object SkinRepository
