/*
 * Presenter that adapts a generic request into RequestModel calls and reports the outcome to an
 * InvokeResult. For POST, a parameter map is converted into a Gson JsonObject; for GET, the map is
 * handed to the model to become query parameters. On success, normal requests deliver the raw
 * response text, while XXTea requests are parsed as a JSON envelope with a result code, a message
 * and data. Every failure is mapped to an ErrorEntity: a numeric code, a message, and a readable
 * detail string from getExceptionMessage.
 */
package com.ralbetec.android.game.adapter.network.mvp;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.network.BaseSimpleObserver;

import io.reactivex.disposables.Disposable;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import com.ralbetec.jalnoren.game.InvokeResult;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import retrofit2.HttpException;

import com.ralbetec.jalnoren.network.exception.NoDataException;

public class RequestPresent extends BasePresenter<RequestContract.View> implements RequestContract.Presenter {

    /**
     * Created in the constructor and reused for every request made by this presenter.
     */
    private RequestModel mRequestModel;

    public RequestPresent() {
        mRequestModel = new RequestModel();
    }

    /**
     * Starts from a generic fallback and takes the exception's own message if that is non-empty. A
     * recognized exception type then overrides it. ConnectException is tested before its
     * superclass SocketException so that it keeps its own label.
     */
    private String getExceptionMessage(Throwable e) {
        String message = "未知错误";
        if (!TextUtils.isEmpty(e.getMessage())) {
            message = e.getMessage();
        }
        if (e instanceof UnknownHostException) {
            message = "网络错误（包括无网络）";
        } else if (e instanceof HttpException) {
            message = "请求失败（包括链接不存在）";
        } else if (e instanceof JSONException || e instanceof JsonParseException || e instanceof MalformedJsonException) {
            message = "解析错误";
        } else if (e instanceof ConnectException) {
            message = "连接失败";
        } else if (e instanceof TimeoutException) {
            message = "请求超时";
        } else if (e instanceof SocketTimeoutException) {
            message = "连接超时";
        } else if (e instanceof SocketException) {
            message = "连接断开";
        } else if (e instanceof EOFException) {
            message = "解析异常";
        } else if (e instanceof SSLException) {
            message = "证书错误";
        }

        // Maps RxJava's message for a mapper returning null to a "no data" label. This only
        // applies when none of the type branches above replaced the message.
        if ("The mapper function returned a null value.".equals(message)) {
            message = "无数据";
        }

        return message;
    }

    /**
     * Returns the HTTP error body text for HttpException, or otherwise the exception message. The
     * result is null if neither exists, or if reading the body fails.
     */
    private String handleError(Throwable e) {
        String message = null;
        try {
            if (e instanceof HttpException) {
                ResponseBody responseBody = ((HttpException) e).response().errorBody();
                if (responseBody != null) {
                    // OkHttp's string() consumes the error body, so it can be read only once.
                    message = responseBody.string();
                }
            } else {
                message = e.getMessage();
                // A message mentioning an interceptor that returned null is replaced with a "check
                // your network" prompt.
                if (message != null && message.contains("interceptor") && message.contains("returned null")) {
                    message = "网络不给力，请检查网络设置";
                }
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return message;
    }

    /**
     * Parses the response envelope. The lowercase keys are checked after the capitalized ones, so
     * they win when both are present. For example, {"resultCode":"0","data":{"x":1}} calls success
     * with "{\"x\":1}", because optString returns an object's JSON text.
     */
    private void onData(String jsonStr, InvokeResult resultCallback) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            String code = null;
            if (jsonObject.has("ResultCode")) {
                code = jsonObject.optString("ResultCode");
            }

            if (jsonObject.has("resultCode")) {
                code = jsonObject.optString("resultCode");
            }
            if (jsonObject.has("__Cache__")) {
                jsonObject.optString("__Cache__");
            }

            String message = null;
            if (jsonObject.has("ResultMessage")) {
                message = jsonObject.optString("ResultMessage");
            }
            if (jsonObject.has("resultMessage")) {
                message = jsonObject.optString("resultMessage");
            }

            String dataTemp = null;
            if (jsonObject.has("Data")) {
                dataTemp = jsonObject.optString("Data");
            }
            if (jsonObject.has("data")) {
                dataTemp = jsonObject.optString("data");
            }

            // Success requires a code of "0" or "__Cache__". A missing code leaves code null,
            // which is routed to error.
            if ("0".equals(code) || "__Cache__".equals(code)) {
                if (!TextUtils.isEmpty(dataTemp)) {
                    resultCallback.success(dataTemp);
                } else {
                    // A missing or empty data field still counts as success and is delivered as an
                    // empty string.
                    resultCallback.success("");
                }
            } else {
                // Any other code is reported as a business error, carrying the server's code and
                // message.
                resultCallback.error(code, message, "业务错误");
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            // Invalid JSON falls to the generic branch of onErrorEntity and gets code 1001.
            onErrorEntity(jsonException, resultCallback);
        }
    }

    /**
     * Codes are 1000 for a socket timeout, 1002 for NoDataException, 1003 for an HTTP error
     * status, 1004 for connect or unknown-host failures, and 1001 for anything else. Only 1001
     * uses handleError's text, which may be null, as its message.
     */
    public void onErrorEntity(Throwable e, InvokeResult resultCallback) {
        String exce = getExceptionMessage(e);
        ErrorEntity info = null;
        if (e instanceof SocketTimeoutException) {
            info = new ErrorEntity("1000", "网络未连接，请检查网络设置", exce);
        } else if (e instanceof NoDataException) {
            info = new ErrorEntity("1002", "data is null", exce);
        } else if (e instanceof HttpException) {
            info = new ErrorEntity("1003", "server is error", exce);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            info = new ErrorEntity("1004", "server is error", exce);
        } else {
            info = new ErrorEntity("1001", handleError(e), exce);
        }
        // The entity is built even without a callback, but it is only reported when a callback
        // exists.
        if (resultCallback != null) {
            resultCallback.error(info.code, info.message, info.detail);
        }
    }

    /**
     * The method is compared case-insensitively with "post", and any other value is treated as
     * GET. It must be non-null.
     */
    @Override
    public void request(String url, boolean isNormalRequest, String method, Map<String, Object> map, Map<String, String> headers, String postBody, InvokeResult resultCallback) {
        if (method.equalsIgnoreCase("post")) {
            JsonObject ruleJsonObject = null;
            // The JsonObject is built whenever the map is non-empty, even for normal requests,
            // where the model ignores it. A null or empty map leaves it null.
            if (map != null && !map.isEmpty()) {
                //填充规则
                ruleJsonObject = new JsonObject();
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    Object dataObject = map.get(key);
                    if (dataObject instanceof String) {
                        ruleJsonObject.addProperty(key, (String) dataObject);
                    } else if (dataObject instanceof Number) {
                        // Every Number is narrowed with intValue, so 2.7 is sent as 2.
                        ruleJsonObject.addProperty(key, ((Number) dataObject).intValue());
                    } else if (dataObject instanceof Boolean) {
                        ruleJsonObject.addProperty(key, ((Boolean) dataObject).booleanValue());
                    } else if (dataObject instanceof Character) {
                        ruleJsonObject.addProperty(key, (Character) dataObject);
                    } else if (dataObject instanceof JSONObject) {
                        //如果是JSONObject对象
                        JsonObject dataJsonObj = new JsonObject();
                        JSONObject data = (JSONObject)dataObject;
                        Iterator<String> dataKeys = data.keys();
                        if (data != null) {
                            while (dataKeys.hasNext()) {
                                String ruleKey = dataKeys.next();
                                Object ruleValue = data.opt(ruleKey);
                                if (ruleValue instanceof Double) {
                                    double value = (Double) ruleValue;
                                    dataJsonObj.addProperty(ruleKey, value);
                                } else if(ruleValue instanceof Integer) {
                                    dataJsonObj.addProperty(ruleKey, (Integer) ruleValue);
                                }else {
                                    if (ruleValue instanceof String) {
                                        dataJsonObj.addProperty(ruleKey, (String) ruleValue);
                                    } else if (ruleValue instanceof Boolean) {
                                        dataJsonObj.addProperty(ruleKey, ((Boolean) ruleValue).booleanValue());
                                    } else if (ruleValue instanceof Character) {
                                        dataJsonObj.addProperty(ruleKey, (Character) ruleValue);
                                    } else if (ruleValue instanceof Number) {
                                        dataJsonObj.addProperty(ruleKey, (Number) ruleValue);
                                    }else{
                                        dataJsonObj.addProperty(ruleKey, String.valueOf(ruleValue));
                                    }

                                }
                            }
                            ruleJsonObject.add(key, dataJsonObj);
                        }
                    } else {
                        // Any other value is stored as its toString text. A null value becomes a
                        // JSON null, because Gson stores a null string property as JsonNull.
                        ruleJsonObject.addProperty(key, dataObject == null ? null : dataObject.toString());
                    }
                }
            }
            subscribe(mRequestModel.getDataByPost(url,isNormalRequest,ruleJsonObject,headers,postBody), new BaseSimpleObserver<String>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(String value) {
                    if (resultCallback != null) {
                        if(isNormalRequest){
                            resultCallback.success(value);
                        }else{
                            onData(value,resultCallback);
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    if (resultCallback != null) {
                        onErrorEntity(e, resultCallback);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // For GET the original map is passed on, and RequestModel appends it to the URL as
            // query parameters.
            subscribe(mRequestModel.getDataByGet(url,isNormalRequest,map,headers), new BaseSimpleObserver<String>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(String value) {
                    if (resultCallback != null) {
                        if(isNormalRequest){
                            resultCallback.success(value);
                        }else{
                            onData(value,resultCallback);
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    if (resultCallback != null) {
                        onErrorEntity(e, resultCallback);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
