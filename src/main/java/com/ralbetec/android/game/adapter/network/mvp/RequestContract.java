/*
 * Declares the MVP pair for generic network calls: a View with no extra methods, and a Presenter
 * with a single request entry point that reports its outcome through an InvokeResult callback.
 */
package com.ralbetec.android.game.adapter.network.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;

import java.util.Map;

import com.ralbetec.jalnoren.game.InvokeResult;

public class RequestContract {

    interface View extends IBaseView {

    }

    interface Presenter extends IPresenter<RequestContract.View> {

        /**
         * isNormalRequest chooses between the raw-response path and the XXTea enveloped path. The
         * method string selects POST or GET.
         */
        void request(String url, boolean isNormalRequest, String method, Map<String, Object> map, Map<String, String> headers, String jsonString, InvokeResult resultCallback);


    }
}
