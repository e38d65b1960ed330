/*
 * Empty marker class with no fields or methods, so only its type carries meaning.
 */
package com.ralbetec.jalnoren.base.pageengine.event

class ToTopEvent
