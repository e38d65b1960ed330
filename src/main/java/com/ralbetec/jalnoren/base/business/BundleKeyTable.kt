/*
 * Declares a class whose only member is an empty companion object.
 */
package com.ralbetec.jalnoren.base.business

class BundleKeyTable {
    companion object
}
