package com.ralbetec.android.gameengine.library;

/**
 * 引擎检查结果的说明文案（见 ICheckListener）
 */
public class GameEngineCode {

    public static class SuccessMsg {
        /**
         * 存储空间足够
         */
        public static final String COMMON_STORAGE_FREE = "success_memory_free";
    }

    public static class ErrorMsg {
        /**
         * 存储空间不足
         */
        public static final String COMMON_STORAGE_FREE = "error_memory_empty";
    }
}
