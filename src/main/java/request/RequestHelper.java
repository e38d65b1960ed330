package request;

import com.ralbetec.jalnoren.base.column.ColumnListServerBean;
import com.ralbetec.jalnoren.base.pageengine.model.PageEngineModel;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * The column list request of the legacy recommend tab host (ColumnPresenter).
 */
public class RequestHelper {

    interface ColumnService {
        @Headers(PageEngineModel.Service.Api.DOMAIN_HEADER)
        @GET("Oversea/IndexV2/GetColumnInfoList")
        Observable<BaseResponse<ColumnListServerBean>> getColumnInfoList();
    }

    public Observable<BaseResponse<ColumnListServerBean>> getTransformer() {
        return BBNetwork.getRetrofit().create(ColumnService.class).getColumnInfoList();
    }
}
