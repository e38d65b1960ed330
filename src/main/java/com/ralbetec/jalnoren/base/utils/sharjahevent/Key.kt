/*
 * Declares an empty object with no members.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

object Key
