package com.ralbetec.jalnoren.network.converter;

import retrofit2.Converter;

/**
 * 业务 Converter.Factory 的基类. BBNetwork 把非 Gson 的工厂排在 Gson 之前,
 * 子类只为带有自己 dynamic-header 的接口返回转换器, 其余返回 null 交给下一个工厂.
 */
public abstract class BaseConverterFactory extends Converter.Factory {
}
