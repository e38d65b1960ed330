package com.ralbetec.jalnoren.network;

import java.util.Map;

/**
 * 由外部向请求头参数注入字段, 在 appendOrEditParam 之后调用
 */
public interface IHeaderInject {

    void headerInject(Map<String, String> headers);
}
