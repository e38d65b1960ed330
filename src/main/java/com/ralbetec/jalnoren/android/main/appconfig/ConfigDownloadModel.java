/*
 * Creates a Retrofit proxy for DownloadConfigFileService from BBNetwork's Retrofit instance each
 * time a model is constructed, and exposes it through a public field.
 */
package com.ralbetec.jalnoren.android.main.appconfig;

import com.ralbetec.jalnoren.network.BBNetwork;

/**
 * @Description: 下载配置文件
 */
public class ConfigDownloadModel {

    public DownloadConfigFileService downloadService;

    public ConfigDownloadModel() {
        downloadService = BBNetwork.getRetrofit().create(DownloadConfigFileService.class);
    }

    public interface DownloadConfigFileService {

    }
}
