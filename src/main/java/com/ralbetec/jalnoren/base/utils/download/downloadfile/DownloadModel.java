/*
 * Holds a Retrofit proxy for CourseListService, created from BBNetwork's shared Retrofit instance
 * in the constructor.
 */
package com.ralbetec.jalnoren.base.utils.download.downloadfile;

import com.ralbetec.jalnoren.network.BBNetwork;

public class DownloadModel {
    private CourseListService courseListService;

    public DownloadModel() {
        courseListService = BBNetwork.getRetrofit().create(CourseListService.class);
    }

    public interface CourseListService {

    }
}
