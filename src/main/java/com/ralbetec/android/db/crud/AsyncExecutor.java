package com.ralbetec.android.db.crud;

import com.ralbetec.android.db.crud.callback.ISaveCallback;
import com.ralbetec.android.util.ThreadUtils;

import java.util.concurrent.Callable;

/**
 * 数据库异步操作：execute 在后台执行，registerCallbackAndExecute 另在主线程回调结果。
 */
public class AsyncExecutor {

    private final Callable<Boolean> work;

    public AsyncExecutor(Callable<Boolean> work) {
        this.work = work;
    }

    public void execute() {
        registerCallbackAndExecute(null);
    }

    public void registerCallbackAndExecute(final ISaveCallback callback) {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Exception {
                return work.call();
            }

            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    callback.onFinish(Boolean.TRUE.equals(result));
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                if (callback != null) {
                    callback.onFinish(false);
                }
            }
        });
    }
}
