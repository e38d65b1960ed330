/*
 * Retrofit callback base that sends every outcome to onSuccess or onError. A 2xx response goes to
 * onSuccess. Other status codes, exceptions thrown by onSuccess and transport failures become
 * onError with a message and a code. Subclasses implement only those two methods, and exceptions
 * thrown from onError are caught and printed or logged.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Description: retrofit请求回调，统一处理请求失败的错误信息
 */
public abstract class ResponseCallback<T> implements Callback<T> {
    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(response);
            } else {
                try {
                    onError(response.code() + "_resopnse error", 3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                onError(e.getMessage(), 9999);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        try {
            String msg = toErrorMessage(t);
            // Transport failures share code 3000 with HTTP errors, so only the message tells them
            // apart.
            onError(msg, 3000);
        } catch (Exception e) {
            BBMLogger.log("e", "BBM_请求", e.getMessage());
        }
    }

    /**
     * Order matters: ConnectException is a subclass of SocketException, so it must be tested first
     * to get its own message. Unlisted types keep their own message, or the fixed default when
     * that message is empty. cause must not be null, because its message is read first.
     */
    public static String toErrorMessage(Throwable cause) {
        String msg = "未知错误";
        if (!TextUtils.isEmpty(cause.getMessage())) {
            msg = cause.getMessage();
        }
        // Returns at once, choosing the message by whether the device is online now rather than by
        // the exception text.
        if (cause instanceof UnknownHostException) {
            /**
             * 判断网络
             */
            return NetworkUtils.isConnected(BBModuleManager.getContext()) ? "网络错误" : "当前无网络，请检查网络设置";
        } else if (cause instanceof HttpException) {
            msg = "请求失败";
        } else if (cause instanceof MalformedJsonException
                || cause instanceof JsonParseException
                || cause instanceof JSONException) {
            msg = "解析错误:" + cause.getMessage();
        } else if (cause instanceof ConnectException) {
            msg = "连接失败";
        } else if (cause instanceof TimeoutException) {
            msg = "请求超时";
        } else if (cause instanceof SocketTimeoutException) {
            msg = "连接超时";
        } else if (cause instanceof SocketException) {
            msg = "连接断开";
        } else if (cause instanceof EOFException) {
            msg = "解析异常";
        } else if (cause instanceof SSLException) {
            msg = "证书错误";
        }
        return msg;
    }

    public abstract void onError(String error, int errorCode);

    public abstract void onSuccess(Response<T> response);
}
