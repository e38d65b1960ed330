/*
 * Declares an open, empty base class that Dog extends.
 */
package com.ralbetec.jalnoren.android.main.receiver

open class Anim
