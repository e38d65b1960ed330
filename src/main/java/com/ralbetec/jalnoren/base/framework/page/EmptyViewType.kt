/*
 * Declares an empty singleton object that has no members or behavior.
 */
package com.ralbetec.jalnoren.base.framework.page

object EmptyViewType
