/*
 * Contract for supplying a business name string and a page name string.
 */
package com.ralbetec.jalnoren.base.framework.page

interface IBusinessAdapter {

    /**
     * 业务adapterName
     */
    fun getBusinessName(): String

    /**
     * adapterName
     */
    fun getPageName(): String
}
