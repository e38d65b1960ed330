/*
 * Declares a package-private class with no fields or methods.
 */
package com.ralbetec.jalnoren.base.tab;

class RecordTimeTrace {
}
