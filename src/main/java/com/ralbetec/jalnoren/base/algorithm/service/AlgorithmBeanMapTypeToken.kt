package com.ralbetec.jalnoren.base.algorithm.service

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.algorithm.bean.AlgorithmBean

/**
 * @Description:    Map<String, List<AlgorithmBean>> 类型辅助类
 */
class AlgorithmBeanMapTypeToken : TypeToken<Map<String, List<AlgorithmBean?>?>?>() {}
