package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * ErrorHandler.handleError calls onError with the normalized code and message, passing error.data
 * as the attachment.
 */
public interface OnBaseCallback {
    /**
     * @param code       对应错误码
     * @param msg        对应错误信息
     * @param attachment 服务端返回的其它数据
     */
    void onError(String code, String msg, Object attachment);

    /**
     * 错误处理
     *
     * @param error         错误信息
     * @param reLoginInfoFetcher 未登录情况下，重新获取登录信息
     * @return {@link  ErrorEntity} 返回修改后的错误信息
     */
    ErrorEntity handleError(ErrorEntity error, OnReLoginCallback reLoginInfoFetcher);
}
