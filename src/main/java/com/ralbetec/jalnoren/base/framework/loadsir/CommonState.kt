/*
 * Declares an empty class with no members, state or behavior.
 */
package com.ralbetec.jalnoren.base.framework.loadsir

class CommonState
