/*
 * Sends game service requests through a lazily created singleton: checking a package for updates,
 * fetching price policy for a set of program IDs, and uploading error reports. Each call builds a
 * JSON or list body and posts it to a full URL made from the mutable host plus a path, using the
 * Retrofit interface at the bottom of the file. The update and error calls subscribe themselves
 * with the shared scheduler transformer and report through an IRequestListener as (success,
 * message, data). The price call instead returns its Observable for the caller to subscribe.
 * Calling setDebug before a request changes which host later requests use.
 */
package com.ralbetec.android.game.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.GameErrorBean;
import com.ralbetec.android.game.bean.PackageBean;
import com.ralbetec.android.game.bean.ServicePriceInfoResponseBean;
import com.ralbetec.android.game.interfaces.IRequestListener;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.Transformer;

import io.reactivex.Observable;

import java.util.List;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class BBGamePresenter {

    private static final String TAG = "自研--BBGamePresenter";

    /**
     * Volatile so that the double-checked lazy creation in getDefault publishes a fully
     * constructed instance to other threads.
     */
    private volatile static BBGamePresenter instance;

    private boolean isDebug = false;

    /**
     * Double-checked locking: the unlocked null check skips synchronization once the instance
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static BBGamePresenter getDefault() {
        if (instance == null) {
            synchronized (BBGame.class) {
                if (instance == null) {
                    instance = new BBGamePresenter();
                }
            }
        }
        return instance;
    }

    /**
     * 可信任的服务Host
     */
    private String host = "https://api.gameservice.example/";

    private GameModelService service = BBNetwork.getRetrofit()
            .create(GameModelService.class);

    /**
     * 根据包id获取包更新信息
     */
    public void checkUpdateRemote(String id, IRequestListener listener) {
        if (service == null) {
            if (listener != null) {
                listener.result(false, "网络请求未初始化", null);
            }
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ProgramID", id);
        Observable<BaseResponse<PackageBean>> observable = null;
        // Free-ad mode with a non-empty reward token switches to the ad-specific endpoint and adds
        // the token to the body. If the reward service is absent, is not in free mode, or has an
        // empty token, the plain endpoint is used.
        if (BBGame.getInstance()
                .getGameRewardAdService() != null &&
                BBGame.getInstance()
                        .getGameRewardAdService()
                        .isInFreeModel() && !TextUtils.isEmpty(BBGame.getInstance()
                .getGameRewardAdService()
                .getMotivateAdToken())) {
            jsonObject.addProperty("motivateAdToken", BBGame.getInstance()
                    .getGameRewardAdService()
                    .getMotivateAdToken());
            observable =
                    service.getPackage(host + "MiniProgram/" + "Product/GetPackage4MotivateAd", jsonObject);
        } else {
            observable = service.getPackage(host + "MiniProgram/" + "Product/GetPackage", jsonObject);
        }
        observable.compose(Transformer.applySchedulers())
                .subscribe(new BaseObserver<PackageBean>() {
                    @Override
                    public void onData(BaseResponse<PackageBean> data) {
                        // A response with no payload counts as failure. The listener gets the
                        // response code and message when the response exists, and an analytics
                        // event is sent in either case.
                        if (data != null && data.getData() != null) {
                            if (listener != null) {
                                listener.result(true, "成功", data.getData());
                            }
                        } else {
                            if (listener != null) {
                                if (data != null) {
                                    listener.result(false, "返回数据为空,code:" + data.getCode() + " msg:" +
                                            data.getMessage(), null);
                                } else {
                                    listener.result(false, "响应体为空", null);
                                }
                            }
                            BBGame.getInstance()
                                    .upUmeng("z020", "PackageInfo",
                                            TAG + "请求包信息返回数据为空");
                        }
                        L.i(TAG, GsonUtils.toJson(data));
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onError(ErrorEntity error) {
                        if (listener != null) {
                            if (error != null) {
                                // Code and message are joined directly, with no separator between
                                // them.
                                listener.result(false, error.code + error.message, null);
                            } else {
                                listener.result(false, "错误信息为空", null);
                            }
                        }

                        L.e(TAG, "检查更新失败: " + GsonUtils.toJson(error));
                    }
                });
    }

    /**
     * Joins the IDs into one comma-separated ProgramID: {"12","34"} builds ",12,34", and the
     * leading comma is then cut to give "12,34". Null or empty input sends "0". PolicyType is
     * fixed at 1. Unlike the other calls, there is no service null check and no scheduler here, so
     * the caller subscribes and chooses the threads.
     */
    public Observable<BaseResponse<ServicePriceInfoResponseBean>> getPriceInfo(String[] subProgramIDs) {
        JsonObject jsonObject = new JsonObject();
        if (subProgramIDs == null || subProgramIDs.length == 0) {
            jsonObject.addProperty("ProgramID", "0");
        } else {
            StringBuilder result = new StringBuilder();
            for (String subProgramID : subProgramIDs) {
                String prefixedId = "," + subProgramID;
                result.append(prefixedId);
            }
            String finalResult = result.toString();
            if (!TextUtils.isEmpty(finalResult) && finalResult.startsWith(",")) {
                finalResult = finalResult.substring(1);
            }
            jsonObject.addProperty("ProgramID", finalResult);
        }
        jsonObject.addProperty("PolicyType", 1);
        return service.getPriceInfo(host + "MiniProgram/Policy/Get", jsonObject);
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Only the host field changes. Observables already built keep the URL they were given, and the
     * error upload uses its own fixed URL whatever this flag is.
     */
    public void setDebug(boolean debug) {
        isDebug = debug;
        if (debug) {
            host = "https://api-dev.gameservice.example/";
        } else {
            host = "https://api.gameservice.example/";
        }
    }

    public void upError(List<GameErrorBean> list, IRequestListener listener) {
        if (service == null) {
            if (listener != null) {
                listener.result(false, "网络请求未初始化", null);
            }
            return;
        }
        // A null or empty list returns without calling the listener, so callers get no result in
        // that case.
        if (list == null || list.isEmpty()) {
            return;
        }
        service.upError("https://buglog.gameservice.example/Bug/ErrorData", list)
                .compose(Transformer.applySchedulers())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onData(BaseResponse<Object> data) {
                        if (data == null) {
                            if (listener != null) {
                                listener.result(false, "响应体为空", null);
                            }
                        } else {
                            if (listener != null) {
                                // Unlike the package request, success here follows the response's
                                // own flag rather than whether data is present.
                                listener.result(data.isSuccess(), data.message, data.getData());
                            }
                        }
                        L.i(TAG, GsonUtils.toJson(data));
                    }

                    @Override
                    public void onError(ErrorEntity error) {
                        if (listener != null) {
                            if (error != null) {
                                listener.result(false, error.code + error.message, null);
                            } else {
                                listener.result(false, "错误信息为空", null);
                            }
                        }
                        L.e(TAG, "上报错误信息失败: " + GsonUtils.toJson(error));
                    }
                });
    }


    public interface GameModelService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<PackageBean>> getPackage(@Url String url, @Body JsonObject param);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<ServicePriceInfoResponseBean>> getPriceInfo(@Url String url, @Body JsonObject param);


        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<Object>> upError(@Url String url, @Body List<GameErrorBean> param);
    }

}
