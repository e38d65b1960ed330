/*
 * File-private lambda that maps a DataBean of MainFieldDataBean to its id string.
 */
package com.ralbetec.jalnoren.base.algorithm.helper

import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean

private val PrintLogIdMapper: (DataBean<MainFieldDataBean>) -> String = { it.id }
