/*
 * Declares a final, bodyless subclass of Anim with no members.
 */
package com.ralbetec.jalnoren.android.main.receiver

class Dog : Anim()
