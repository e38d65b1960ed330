/*
 * An abstract class with no fields, methods or constructors of its own.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

public abstract class EmptyAbstractStubOne {
}
