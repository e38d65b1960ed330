/*
 * Builds the login-refresh request: a GET to OAuthApi/LoginRefresh added to getToken(), which
 * yields the refreshed UserBean. The request runs only when the caller subscribes to the
 * Observable.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public class RefreshModel extends BaseModel {
    private RefreshService refreshService = BBNetwork.getRetrofit().create(RefreshService.class);

    /**
     * 刷新登录
     */
    public Observable<BaseResponse<UserBean>> refreshLogin() {
        String baseUrl = getToken() + "OAuthApi/LoginRefresh";
        // No parameters are sent; the request is only the URL plus the annotated dynamic header.
        return refreshService.requestRefreshLogin(baseUrl);
    }

    public interface RefreshService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<BaseResponse<UserBean>> requestRefreshLogin(@Url String url);
    }
}
