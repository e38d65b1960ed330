/*
 * Declares an interface with an empty companion object and no members.
 */
package com.ralbetec.jalnoren.base.pe.converter.ifs

interface IPageEngStyleConverter {

    companion object {

    }
}
