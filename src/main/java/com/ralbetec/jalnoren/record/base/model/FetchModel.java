/*
 * Reads and writes play history through two POST endpoints of a Retrofit service, with both
 * results wrapped in BaseResponse and returned as RxJava Observables.
 */
package com.ralbetec.jalnoren.record.base.model;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Desc：从服务器上获取和保存播放历史
 */
public class FetchModel {

    /**
     * Created when the object is constructed, from the Retrofit instance returned by
     * BBNetwork.getRetrofit().
     */
    private RecordModelService service = BBNetwork.getRetrofit().create(RecordModelService.class);


    /**
     * 获取列表
     */
    public Observable<BaseResponse<RecordServerParentBean>> fetchRecords(){ return service.get();}

    /**
     * The whole list becomes the JSON request body; the response payload is left untyped as
     * Object.
     */
    public Observable<BaseResponse<Object>> saveRecords(List<RecordServerBean> recordServerBeans) {
        return service.saveData(recordServerBeans);
    }

    public interface RecordModelService {

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST("/PlayRecord/SaveData")
        Observable<BaseResponse<Object>> saveData(@Body List<RecordServerBean> recordServerBeans);

        /**
         * GetData is called as a POST that has no request body.
         */
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST("/PlayRecord/GetData")
        Observable<BaseResponse<RecordServerParentBean>> get();
    }

}
