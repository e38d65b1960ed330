package com.ralbetec.android.config.library;

import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;

import java.util.Map;

/**
 * The config library: start-up, requests for the whole config or one key, and the parsed
 * configs. R is what a request hands to its callback. A part that does not serve a call keeps the
 * default: nothing is requested and every getter answers null.
 */
public interface IBBConfig<R> {

    default void initConfig(int productId, boolean isDebug, boolean isOpenConfigDataProcess) {
    }

    default void initConfigWithOptions(int productId, boolean isDebug, boolean isPad, boolean isOpenConfigDataProcess) {
    }

    default void requestConfig(String configKey, String key, boolean isRequestNotCompleteData, IConfigCallback<R> callback) {
    }

    default void requestNestedConfig(NestedProductParam nestedProductParam, String configKey, String key, boolean isRequestNotCompleteData, IConfigCallback<R> callback) {
    }

    default Map getExtraMap() {
        return null;
    }

    default Map getExtraMapByKey(String key) {
        return null;
    }

    default BasicPackageInfoBean getBasicPackageInfo() {
        return null;
    }

    default UpdateConfigBean getUpdateConfig() {
        return null;
    }

    default GrayReleaseConfigBean getGrayReleaseConfig() {
        return null;
    }

    default CommentConfigBean getCommentConfig() {
        return null;
    }

    default PushConfigBean getPushConfig() {
        return null;
    }

    default void setConfigTag(String tag) {
    }

    default String getConfigTag() {
        return null;
    }
}
