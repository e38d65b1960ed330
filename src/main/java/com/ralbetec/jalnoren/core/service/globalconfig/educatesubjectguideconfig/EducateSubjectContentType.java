/*
 * Wraps SubjectType, an empty annotation with source retention, which the compiler discards, so
 * reflection never sees it.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.educatesubjectguideconfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description：配置_益智科教指南内容分类
 */
public class EducateSubjectContentType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SubjectType {
    }

}
