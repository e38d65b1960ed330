/*
 * Holds a course id and a list of completed video ids and turns them into a query-style string in
 * toString.
 */
package com.ralbetec.android.business1.liteapp.base.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

@Keep
public class ParamsBean {
    private String courseId;
    private List<String> completeVideos;

    public ParamsBean(String courseId,  List<String> completeVideos) {
        this.courseId = courseId;
        this.completeVideos = completeVideos;
    }

    /**
     * Leaves completeVideos null, which toString treats the same as an empty list.
     */
    public ParamsBean(String courseId) {
        this.courseId = courseId;
    }

    @NonNull
    @Override
    public String toString() {
        String id = "";
        if (!TextUtils.isEmpty(courseId)) {
            id = "courseId" + "=" + courseId;
        }

        StringBuffer sb = new StringBuffer();
        if (null != completeVideos && !completeVideos.isEmpty()) {
            sb.append("[");
            // Separators go between items only, so a single item yields "[v1]".
            for (int i = 0; i < completeVideos.size(); i++) {
                sb.append(completeVideos.get(i));
                if (i != (completeVideos.size() - 1)) {
                    sb.append(",");
                }
            }

            sb.append("]");
        }

        String videos = sb.toString();

        // Example: courseId "c1" with videos ["v1","v2"] gives
        // "courseId=c1&completeVideos=[v1,v2]"; only the videos give "completeVideos=[v1,v2]";
        // neither gives an empty string, never null.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(videos)) {
            return id + "&" + "completeVideos" + "=" + videos;
        } else if (TextUtils.isEmpty(id) && !TextUtils.isEmpty(videos)) {
            return "completeVideos" + "=" + videos;
        } else if (!TextUtils.isEmpty(id) && TextUtils.isEmpty(videos)) {
            return id;
        }

        return "";
    }

}
