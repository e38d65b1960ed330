/*
 * Declares PAGPathRepository with an empty nested Account object and no members.
 */
package com.ralbetec.jalnoren.base.constants

object PAGPathRepository {

    object Account{
    }
}
