/*
 * Declares PackageGameError as a singleton object with no members.
 */
package com.ralbetec.jalnoren.base.packagegame

object PackageGameError
