package com.ralbetec.android.business2.busnetwork.base;

import androidx.annotation.NonNull;

import com.ralbetec.android.business2.busnetwork.base.bean.HostReplaceBean;
import com.ralbetec.android.business2.busnetwork.base.interfaces.IHeaderInjectInterceptor;
import com.ralbetec.android.business2.busnetwork.base.interfaces.IServerTimeProvider;
import com.ralbetec.jalnoren.network.IBBNetwork;

import java.util.List;

import okhttp3.Request;

/**
 * 业务层网络请求配置
 */
public interface IBusinessNetwork {
    IBBNetwork init(@NonNull String baseUrl);

    IBusinessNetwork setDebug(boolean debug);

    IBusinessNetwork setEnableApiErrorNotify(boolean enableApiErrorNotify);

    IBusinessNetwork setEnableHostIntercept(boolean enableHostIntercept);

    IBusinessNetwork addHeaderInjectInterceptor(IHeaderInjectInterceptor interceptor);

    List<IHeaderInjectInterceptor> getHeaderInjectInterceptors();

    IBusinessNetwork setServerTimeProvider(IServerTimeProvider serverTimeProvider);

    long getServerRealTimeMillis();

    IBusinessNetwork setChannelCode(String channelCode);

    IBusinessNetwork addHostReplaceBean(HostReplaceBean hostReplaceBean);

    List<HostReplaceBean> getHostReplaceBeans();

    Request getAppendedParamsRequest(String appendedParams, Request request);
}
