/*
 * Declares an empty singleton object with no members.
 */
package com.ralbetec.jalnoren.base.business

object BaseBusinessAdapterConstant
