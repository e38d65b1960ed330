/*
 * Open, serializable base that AreaDataBean and DataBean extend.
 */
package com.ralbetec.jalnoren.base.pe.bean

import java.io.Serializable

open class IBean:Serializable{

}
