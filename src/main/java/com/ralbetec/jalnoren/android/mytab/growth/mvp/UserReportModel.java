package com.ralbetec.jalnoren.android.mytab.growth.mvp;

import com.ralbetec.android.analysis.sharjah.bean.UserReportDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReportEntry;
import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The growth report on the server: the last seven days' report, and the upload of local records.
 */
public class UserReportModel extends BaseModel {

    public Observable<BaseResponse<UserReportDataEntry>> fetchUserReport() {
        return service().getGrowthInfo();
    }

    public Observable<BaseResponse<Object>> uploadUserReport(UserReportEntry userReportEntry) {
        return service().uploadGrowthInfo(userReportEntry);
    }

    private static Service service() {
        return BBNetwork.getRetrofit().create(Service.class);
    }

    interface Service {
        // The report is the signed-in account's: the business header carries its sign-in.
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET("IndexV4/GetGrowthInfo")
        Observable<BaseResponse<UserReportDataEntry>> getGrowthInfo();

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST("IndexV4/UploadGrowthInfo")
        Observable<BaseResponse<Object>> uploadGrowthInfo(@Body UserReportEntry userReportEntry);
    }
}
