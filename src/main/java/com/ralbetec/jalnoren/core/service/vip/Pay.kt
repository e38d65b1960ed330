/*
 * Declares the Pay singleton, which has no members or state.
 */
package com.ralbetec.jalnoren.core.service.vip

object Pay
