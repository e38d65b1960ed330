/*
 * Response whose payload is a list: a BaseResponse whose data type is a List of T.
 */
package com.ralbetec.jalnoren.base.update.model;

import com.ralbetec.jalnoren.network.BaseResponse;

import java.util.List;

public class BBListResponse<T> extends BaseResponse<List<T>> {
}
