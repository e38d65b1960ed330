/*
 * Scene areas reuse FullFunctionConvert's conversion unchanged, from the same style config.
 */
package com.ralbetec.jalnoren.base.pe.converter

import com.ralbetec.jalnoren.base.pe.bean.AreaStyleConfigBean

class SceneConvert(bean: AreaStyleConfigBean) : FullFunctionConvert(bean)
