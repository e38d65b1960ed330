/*
 * Supplies the request-header settings BaseHeader needs: product ID, secret key and XXTEA key read
 * from ProjectHelper, and an encryption type that EncryptTypeHelper works out from this instance.
 * headerInject lets every interceptor registered on the default BusinessNetwork edit the header
 * map, and the static helper runs BaseHeader's parameter appending on a request.
 */
package com.ralbetec.jalnoren.android.header;

import androidx.annotation.Keep;

import com.ralbetec.android.apt_annotation.HeadShot;
import com.ralbetec.android.business2.busnetwork.base.BusinessNetwork;
import com.ralbetec.android.business2.busnetwork.base.interfaces.IHeaderInjectInterceptor;
import com.ralbetec.jalnoren.network.EncryptTypeHelper;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 动态头部实现类
 * 当网络请求头部参数需要从外部注入时，依赖该类
 * 拥有参数追加和headerInject功能
 */
@Keep
@HeadShot
public class BusinessXXTeaHeader extends BaseHeader implements IHeaderInject {
  public static final String BUSINESS_XXTEA_HEAD_STR =
      "dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader";

  @Override
  public String getProductID() {
    return String.valueOf(ProjectHelper.getProductId());
  }

  @Override
  public String getSecretKey() {
    return ProjectHelper.getSecretKey();
  }

  @Override
  public String getXXteaKey() {
    return ProjectHelper.getXXteaKey();
  }

  @Override
  public EncryptTypeEnum getEncryptType() {
    return EncryptTypeHelper.getEncryptType(this);
  }

  /**
   * 参数追加或编辑
   *
   * @param headers 已有的参数列表
   */
  @Override
  public void appendOrEditParam(Map<String, String> headers) {
  }

  /**
   * A null map is skipped; otherwise interceptors run in list order on the same map, so each one
   * sees the edits made by those before it.
   */
  public void headerInject(Map<String, String> headers) {
    if (headers != null) {
      List<IHeaderInjectInterceptor> headerInjectInterceptors = BusinessNetwork.getDefault()
          .getHeaderInjectInterceptors();
      if (headerInjectInterceptors != null && headerInjectInterceptors.size() > 0) {
        for (IHeaderInjectInterceptor headerInjectInterceptor : headerInjectInterceptors) {
          headerInjectInterceptor.headerInject(headers);
        }
      }
    }
  }

  /**
   * 对外提供开放
   */
  public static Request getAppendedParamsRequest(String url, Request oldRequest) {
    // Each call uses a fresh instance; on IOException the stack trace is printed and null is
    // returned, so callers must handle a null request.
    try {
      return new BusinessXXTeaHeader().appendedParamsRequest(url, oldRequest);
    } catch (IOException e) {
      e.printStackTrace();
    }

    return null;
  }
}
