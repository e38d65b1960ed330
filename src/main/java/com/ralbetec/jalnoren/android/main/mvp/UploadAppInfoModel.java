/*
 * Builds a Retrofit proxy for its nested service interface from BBNetwork's shared Retrofit in the
 * constructor; that interface declares no endpoints.
 */
package com.ralbetec.jalnoren.android.main.mvp;

import com.ralbetec.jalnoren.network.BBNetwork;

public class UploadAppInfoModel {

    private UploadAppInfoModelService service;

    public UploadAppInfoModel() {
        service = BBNetwork.getRetrofit().create(UploadAppInfoModelService.class);
    }

    public interface UploadAppInfoModelService {
    }
}
