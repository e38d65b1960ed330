/*
 * Page-state operations on a CommonState (loading, content, empty, error message and retry) that
 * ModuleBaseDiffHelper forwards to a delegate; the two load methods also take a BaseViewCallback
 * whose onDone the implementation may call.
 */
package com.ralbetec.jalnoren.core.service.diff;

import com.ralbetec.android.mvp.pageload.state.CommonState;

/**
 * <p>描述：ModuleBase 差异处理接口</p>
 * <br/>
 */
public interface IModuleBaseDiff {

    void loadData(CommonState commonState, String error, final BaseViewCallback callback);

    void showContent(CommonState commonState, String error, final boolean isEmpty);

    void loadDataWithKey(CommonState commonState, String error, String key, final BaseViewCallback callback);

    void showEmpty(CommonState commonState);

    void showErrorMessage(CommonState commonState, final int index, final String tx);

    void showStateWithRetry(CommonState commonState, String error, final boolean isEmpty, final int statusCode);



}
