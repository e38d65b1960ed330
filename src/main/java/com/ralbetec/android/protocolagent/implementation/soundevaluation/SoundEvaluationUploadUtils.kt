/*
 * Supplies one fixed evaluation project type string through a companion function, so no instance
 * is needed.
 */
package com.ralbetec.android.protocolagent.implementation.soundevaluation

class SoundEvaluationUploadUtils {
    // 评测类型
    @Retention(AnnotationRetention.SOURCE)
    annotation class ProjectType {
        /**
         * An empty companion with no members; SOURCE retention means the annotation is not kept
         * after compilation.
         */
        companion object
    }

    companion object {

        // 拼音视频
        fun getProjectType() = "pinyin-video"

    }
}
