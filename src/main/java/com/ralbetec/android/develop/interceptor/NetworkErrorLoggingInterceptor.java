/*
 * Records failed network calls in a JSON log file while developer mode is on, and raises a
 * notification or toast for each one. intercept passes each request down the chain and logs three
 * kinds of failure: thrown exceptions (type 1), non-200 responses (type 2), and business codes
 * outside the whitelist in 200 text bodies (type 3). A body is decrypted first when the request
 * carries a dynamic-header naming a class, which reflection asks for the encryption type and key.
 * The code and message are then read as a BaseResponse or, failing that, by matching field names.
 * Every error goes through saveErrorLog, which keeps one entry per host and path in a shared file
 * under a class lock, then prints it and raises the alert.
 */
package com.ralbetec.android.develop.interceptor;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.develop.Constant;
import com.ralbetec.android.develop.NetworkErrorLogActivity;
import com.ralbetec.android.develop.bean.DeveloperBean;
import com.ralbetec.android.develop.bean.NetworkErrorLogEntity;
import com.ralbetec.android.util.ArrayUtils;
import com.ralbetec.android.util.FileIOUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NotificationUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BBNetworkImpl;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import org.json.JSONObject;

/**
 * 拦截http请求请求并解析结果
 *
 * Desc: 拦截http请求请求并解析结果，并记录日志
 */
public class NetworkErrorLoggingInterceptor implements Interceptor {
    private static final String TAG = "NetworkErrorLoggingInterceptor";

    //需要解析的状态码字段名
    private static final String[] codeKeys = {"resultcode","code"};
    //需要解析的消息字段名
    private static final String[] messageKeys = {"resultmessage","msg","message"};
    //白名单code
    private static final String[] whitelistCodes = {"0","Login","1003","captchalogin","phone_exists","password_failure","account_nophone"};
    //白名单异常信息
    private static final String[] canceledMessages = {"canceled"};

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        DeveloperBean developerBean = BBDeveloper.getInstance().getDeveloperBean();
        // Outside developer mode, requests pass straight through with no cookie capture or
        // logging.
        if (developerBean == null || !developerBean.isDeveloper()) {
            return chain.proceed(request);
        }

        //日志Cookie放入SP
        IBBNetwork bbNetwork = BBNetwork.getInstance();
        // Cookies are captured only when the network instance is a BBNetworkImpl with a client.
        // The cookies the jar would send for this URL are stored as JSON in the jalnoren_develop
        // preferences, replacing the previous value. Nothing is written when the jar is absent or
        // gives no cookies.
        if (bbNetwork instanceof BBNetworkImpl) {
            OkHttpClient client = ((BBNetworkImpl) bbNetwork).getOkHttpClient();
            if (client != null) {
                CookieJar cookieJar = client.cookieJar();
                List<Cookie> cookieList;
                if (cookieJar != null) {
                    cookieList = cookieJar.loadForRequest(request.url());
                } else {
                    cookieList = null;
                }
                if (cookieList != null && !cookieList.isEmpty()) {
                    String cookieInfo = GsonUtils.toJson(cookieList);
                    SpUtil.getInstance("jalnoren_develop").putString("develop_cookie_info", cookieInfo);
                }
            }
        }

        Response response;
        // A failure in the chain is logged as type 1 and then rethrown, so callers still see the
        // original exception.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            L.info(TAG, "<-- HTTP EXCEPTION: " + e);
            logRequestException(request, e.getMessage(), 1);
            throw e;
        }
        return logResponse(response);
    }

    private Response logResponse(Response response) {
        L.info(TAG, "-------------------------------response-------------------------------");
        // A null response gives null. buildUrlKey returns an empty key only for a null URL, and
        // then nothing is logged.
        if (response == null) {
            return null;
        }
        // The rebuilt copy shares the same body object, so reading its body also consumes the
        // original response's body.
        Response newResponse = response.newBuilder().build();

        //拼接url
        String urlKey = buildUrlKey(response.request().url());

        if (TextUtils.isEmpty(urlKey)) {
            return response;
        }

        //非200情况记录为请求失败
        if (newResponse.code() != HttpURLConnection.HTTP_OK) {
            logHttpError(urlKey, newResponse, 2);
            return response;
        }

        ResponseBody responseBody = readResponseBody(urlKey, newResponse);

        // When the body was read, a replacement response carries the rebuilt body; otherwise the
        // original is returned unchanged.
        return responseBody == null ? response : response.newBuilder().body(responseBody).build();
    }

    private ResponseBody readResponseBody(String urlKey, Response response) {
        try {
            // Only bodies judged textual are read. Other bodies, or any exception, give a null
            // return, so the caller keeps the original response.
            if (!TextUtils.isEmpty(urlKey) && HttpHeaders.hasBody(response)) {
                // string() consumes the body stream, which is why a fresh ResponseBody built from
                // the same raw, undecrypted text is handed back to the caller.
                if (isTextContentType(response.body().contentType())) {
                    //获取服务器数据
                    String resp = response.body().string();
                    //解析返回数据如果需要解密进行解密
                    String text = null;
                    // Decryption errors are only logged. The text then stays null and the call is
                    // reported as unparseable rather than saved as an error.
                    try {
                        text = decryptResponseBody(response, resp);
                    } catch (Exception e) {
                        L.error(TAG, e);
                    }
                    // The text is first tried as a BaseResponse, and field-name matching runs only
                    // when that yields nothing.
                    if (TextUtils.isEmpty(text)) {
                        L.error(TAG, urlKey + "  解析失败");
                    } else if (!handleBaseResponse(urlKey, text)) {
                        handleJsonResponse(urlKey, text);
                    }
                    //使用原始数据生成返回信息
                    return ResponseBody.create(response.body().contentType(), resp);
                } else {
                    L.info(TAG, "\tbody: maybe [file part] , too large too print , ignored!");
                }
            }
        } catch (Exception e) {
            L.error(TAG, e);
        }
        return null;
    }

    /**
     * The dynamic-header value on the request is treated as a class name; without that header the
     * body is taken as plain JSON. A missing type or key leaves the result null, which
     * readResponseBody reports as a parse failure.
     */
    private String decryptResponseBody(Response response,String resp) {
        String decrypt = null;
        Headers headers = response.request().headers();
        Set<String> headerList = headers.names();
        if (headerList != null && headerList.contains("dynamic-header")) {
            String dynamicHeader = headers.get("dynamic-header");
            //1、获取加密类型
            EncryptTypeEnum encryptType = resolveEncryptType(dynamicHeader);
            if (encryptType != null) {
                //2、获取秘钥
                String key = fetchXxteaKey(encryptType,dynamicHeader);
                if (!TextUtils.isEmpty(key)) {
                    //3、解密
                    decrypt =  EncryptHelper.decrypt(encryptType,key, resp);
                } else {
                    L.error(TAG, "获取秘钥失败");
                }
            } else {
                L.error(TAG, "获取加密类型失败");
            }
        } else {
            //无加密直接处理json数据
            decrypt = resp;
            L.info(TAG,"无加密数据");
        }
        return decrypt;
    }

    /**
     * Returns true whenever Gson produces an object, even one with no code, so handleJsonResponse
     * runs only when parsing throws or gives null. A code in whitelistCodes, such as "0", is only
     * printed; any other code is saved as a type 3 error.
     */
    private boolean handleBaseResponse(String urlKey, String text) {
        try {
            //解析json
            BaseResponse data = GsonUtils.fromJson(text, BaseResponse.class);
            if (data != null) {
                //不在白名单的保存错误日志
                if (!ArrayUtils.contains(whitelistCodes, data.code)) {
                    saveErrorLog(urlKey, data.code, data.message, 3);
                } else {
                    L.info(TAG, "白名单内数据: " + text);
                }
                return true;
            }
        } catch (Exception e) {
            L.warn(TAG, e);
        }
        return false;
    }

    /**
     * Scans the top-level keys case-insensitively against codeKeys and messageKeys; if several
     * keys match, the last one iterated wins. Both a code field and a message field must be found
     * before anything is compared or saved.
     */
    private void handleJsonResponse(String urlKey, String text) {
        try {
            JSONObject response = new JSONObject(text);
            Iterator<String> keys = response.keys();
            //定义匹配的字段名
            String matchCodeKey = null;
            String matchMessageKey = null;
            //匹配字段名
            while (keys.hasNext()) {
                String key = keys.next();
                if (ArrayUtils.contains(codeKeys, key.toLowerCase())) {
                    matchCodeKey = key;
                }
                if (ArrayUtils.contains(messageKeys, key.toLowerCase())) {
                    matchMessageKey = key;
                }
            }
            if (matchCodeKey != null && matchMessageKey != null) {
                //读取状态码与描述
                String code = response.optString(matchCodeKey, null);
                String errMsg = response.optString(matchMessageKey, null);
                //不在白名单的保存错误日志
                if (!ArrayUtils.contains(whitelistCodes, code)) {
                    saveErrorLog(urlKey, code, errMsg, 3);
                } else {
                    L.info(TAG, "白名单内数据: " + text);
                }
            } else {
                L.warn(TAG, "返回的json解析失败: \n code字段名: " + matchCodeKey + "\n msg字段名: " + matchMessageKey);
            }
        } catch (Exception e) {
            // Also reached when the text is not a JSON object.
            L.warn(TAG, e);
            L.error(TAG, "解密失败");
        }
    }

    private void logRequestException(Request request, String msg, int httpError) {
        // After lowercasing, the message must equal an entry of canceledMessages. So "Canceled" is
        // skipped, while "Socket closed" or a null message is logged with no code.
        if (!TextUtils.isEmpty(msg) && ArrayUtils.contains(canceledMessages, msg.toLowerCase())) {
            L.info(TAG, "白名单内异常: " + msg);
        } else {
            HttpUrl httpUrl = request.url();
            String urlKey = buildUrlKey(httpUrl);
            logException(urlKey, msg, httpError);
        }
    }

    private String buildUrlKey(HttpUrl httpUrl) {
        // The key is the host followed by the encoded path, without the query. For example, host h
        // and path /a/b give "h/a/b", so calls to one endpoint with different query strings share
        // a log entry.
        return httpUrl != null ? (httpUrl.host() + httpUrl.encodedPath()) : "";
    }

    private void logException(String urlKey, String errorMsg, int type) {
        if (!TextUtils.isEmpty(urlKey)) {
            try {
                saveErrorLog(urlKey, null, errorMsg, type);
            } catch (Exception e) {
                L.error(TAG, e);
            }
        }
    }

    private void logHttpError(String urlKey, Response httpResponse, int type) {
        // The saved message is the HTTP reason phrase, then CRLF, then the body text.
        if (!TextUtils.isEmpty(urlKey) && httpResponse != null) {
            try {
                String errMsg = httpResponse.message();
                ResponseBody respBody = httpResponse.body();
                // peekBody buffers a copy of the whole body, leaving the original unread for the
                // caller.
                if (respBody != null) {
                    //读取副本，原始响应体留给调用方
                    errMsg += "\r\n" + httpResponse.peekBody(Long.MAX_VALUE).string();
                }
                // The status code is stored as text, for example "404".
                saveErrorLog(urlKey, String.valueOf(httpResponse.code()), errMsg, type);
            } catch (Exception e) {
                L.error(TAG, e);
            }
        }
    }

    /**
     * The log file holds a JSON array of entries keyed by urlKey. The file is created before the
     * lock, while the read-modify-write runs under a class-wide lock, so concurrent calls through
     * any instance don't overwrite each other.
     */
    private void saveErrorLog(@NonNull String urlKey, String failCode, String errMsg, int type) {
        //创建日志文件
        String filePath = Constant.NETWORK_ERROR_LOG_PATH;
        boolean mdkir = FileUtils.createOrExistsFile(filePath);
        if (!mdkir) {
            L.error(TAG, "日志文件创建失败");
            return;
        }

        synchronized (NetworkErrorLoggingInterceptor.class) {
        //读取文件
        String allErrorLogString = FileIOUtils.readFile2String(filePath);

        // A new or empty file starts a fresh one-entry list.
        if (TextUtils.isEmpty(allErrorLogString)) {
            List<NetworkErrorLogEntity> newErrorLogList = new ArrayList<>();
            NetworkErrorLogEntity networkErrorLogEntity = new NetworkErrorLogEntity(urlKey, failCode, errMsg, System.currentTimeMillis(), type);
            newErrorLogList.add(networkErrorLogEntity);
            FileIOUtils.writeFileFromString(filePath, GsonUtils.toJson(newErrorLogList));
        } else {
            List<NetworkErrorLogEntity> oldErrorLogList = GsonUtils.fromJson(allErrorLogString, new TypeToken<List<NetworkErrorLogEntity>>() {
            }.getType());
            NetworkErrorLogEntity sameErrorLog = null;
            // Only the first entry with the same urlKey is considered. That entry keeps its
            // original type but takes the new code, message and time, so repeated failures of one
            // endpoint leave a single entry.
            if (oldErrorLogList == null || oldErrorLogList.isEmpty()) {
                oldErrorLogList = new ArrayList<>();
            } else {
                for (NetworkErrorLogEntity errorLog : oldErrorLogList) {
                    if (urlKey.equals(errorLog.getUrl())) {
                        sameErrorLog = errorLog;
                        break;
                    }
                }
            }
            if (sameErrorLog != null) {
                sameErrorLog.setCode(failCode);
                sameErrorLog.setErrMsg(errMsg);
                sameErrorLog.setTime(System.currentTimeMillis());
            } else {
                sameErrorLog = new NetworkErrorLogEntity(urlKey, failCode, errMsg, System.currentTimeMillis(), type);
                oldErrorLogList.add(sameErrorLog);
            }
            FileIOUtils.writeFileFromString(Constant.NETWORK_ERROR_LOG_PATH, GsonUtils.toJson(oldErrorLogList));
        }
        }
        // Printing and the alert run after the lock is released, once for each saved error.
        printErrorLog(urlKey, failCode, errMsg, type);
        showErrorNotification();
    }

    /**
     * 打印新的错误日志
     */
    private void printErrorLog(String urlKey, String failCode, String errMsg, int type) {
        L.info(TAG, "----------- 网络请求错误日志 ---------- start");
        L.info(TAG, "url : " + urlKey);
        L.info(TAG, "code : " + failCode);
        L.info(TAG, "errMsg : " + errMsg);
        // Types other than 1 to 3 print no type line.
        switch (type) {
            case 1:
                L.info(TAG, "type : 拦截时抛出的异常");
                break;
            case 2:
                L.info(TAG, "type : http返回的错误");
                break;
            case 3:
                L.info(TAG, "type : 业务逻辑返回的错误");
                break;
        }
        L.info(TAG, "----------- 网络请求错误日志 ---------- end");
    }

    /**
     * 展示错误日志通知
     */
    private void showErrorNotification() {
        //判断是否开启通知
        if (NotificationUtils.areNotificationsEnabled()) {
            // With no subscribeOn, the PendingIntent is built on the calling thread and then
            // delivered to the main thread, where the notification is posted.
            Observable.create(new ObservableOnSubscribe<PendingIntent>() {
                @Override
                public void subscribe(ObservableEmitter<PendingIntent> emitter) throws Exception {
                    Intent intent = new Intent(BBModuleManager.getContext(), NetworkErrorLogActivity.class);
                    // The same request code with FLAG_UPDATE_CURRENT reuses one PendingIntent that
                    // opens NetworkErrorLogActivity; the same number is passed to notify below as
                    // the id.
                    emitter.onNext(PendingIntent.getActivity(BBModuleManager.getContext(), 0x1001, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PendingIntent>() {
                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull final PendingIntent pendingIntent) {
                    NotificationUtils.notify(
                            TAG,
                            0x1001,
                            new Utils.Func1<Void, NotificationCompat.Builder>() {
                                @Override
                                public Void call(final NotificationCompat.Builder param) {
                                    // Tapping opens the log screen, and auto-cancel dismisses the
                                    // notification.
                                    param.setContentTitle("检测到网络请求错误")
                                            .setContentText("点击跳转查看")
                                            .setSmallIcon(android.R.mipmap.sym_def_app_icon)
                                            .setContentIntent(pendingIntent)
                                            .setAutoCancel(true);
                                    return null;
                                }
                            }
                    );
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // When notifications are disabled, a long toast on the UI thread asks the user to
            // check the developer mode screen instead.
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ToastUtil.showLongToast(BBModuleManager.getContext(), "检测到通知权限未打开，请打开开发者模式查看网络请求错误信息");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 通过反射获取混淆后类中的秘钥
     */
    private String fetchXxteaKey(EncryptTypeEnum type, String className) {
        String key = null;
        try {
            // Only the XXTEA, AES and BASE types get a key; any other type returns null, and
            // decryptResponseBody then logs a key failure. The named class needs a no-arg
            // constructor and a public getXXteaKey returning a String, and a new instance is
            // created on each call.
            if (type == EncryptTypeEnum.XXTEA || type == EncryptTypeEnum.AES || type == EncryptTypeEnum.BASE) {
                Class clazz = Class.forName(className);
                Constructor constructor = clazz.getDeclaredConstructor();
                WeakReference weakClazz = new WeakReference(constructor.newInstance());
                Method declaredMethod = clazz.getMethod("getXXteaKey");
                Object invoke = declaredMethod.invoke(weakClazz.get());
                key = (String) invoke;
            }
        } catch (Exception e) {
            L.error(TAG, e);
        }
        return key;
    }
    /**
     * Follows the same reflective path as fetchXxteaKey but calls getEncryptType. A missing class,
     * constructor or method, or a wrong return type, is logged and gives null.
     */
    private EncryptTypeEnum resolveEncryptType(String className) { EncryptTypeEnum encryptType = null;
        try {
            Class clazz = Class.forName(className);
            Constructor constructor = clazz.getDeclaredConstructor();
            WeakReference weakClazz = new WeakReference(constructor.newInstance());
            Method declaredMethod = clazz.getMethod("getEncryptType");
            Object invoke = declaredMethod.invoke(weakClazz.get());
            encryptType = (EncryptTypeEnum) invoke;
        } catch (Exception e) {
            L.error(TAG, e);
        }
        return encryptType;
    }

    private static boolean isTextContentType(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }

        if (mediaType.type() != null) {
            if ("text".equals(mediaType.type())) {
                return true;
            }
        }

        String subType = mediaType.subtype();
        if (subType != null) {
            subType = subType.toLowerCase();
            return subType.contains("x-www-form-urlencoded") ||
                    subType.contains("json") ||
                    subType.contains("xml") ||
                    subType.contains("html");
        }

        return false;
    }
}
