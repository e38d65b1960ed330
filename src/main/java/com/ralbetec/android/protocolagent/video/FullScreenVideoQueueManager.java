/*
 * Turns an app key and category into one playable video URL through two chained network requests.
 * The first request fetches the material list, and the first entry's id is parsed to an int for a
 * second request whose first URL is returned. Every failure path (no network, null response or
 * data, empty list, empty or non-numeric id, or a stream error) reports an empty string through
 * Callback.onResult. Both requests run on the io scheduler and deliver on the main thread. The
 * callback is kept in a field, so fetchVideoUrl reports to whichever callback the latest
 * fetchVideoMaterials call stored.
 */
package com.ralbetec.android.protocolagent.video;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.protocolagent.video.net.VideoApiPresenter;
import com.ralbetec.android.protocolagent.video.net.bean.MaterialsData;
import com.ralbetec.android.protocolagent.video.net.bean.VideoBean;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FullScreenVideoQueueManager {
    private VideoApiPresenter apiPresenter;
    private Callback callback;

    public FullScreenVideoQueueManager() {
        apiPresenter= new VideoApiPresenter();
    }

    /**
     * The connectivity check comes before onLoading, so offline callers get onResult("") without a
     * loading call.
     */
    public void fetchVideoMaterials(String appKey, String category, Callback callback) {
        this.callback = callback;
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            callback.onResult("");
            return;
        }
        callback.onLoading();
        apiPresenter.getVideoList(appKey, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<MaterialsData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<MaterialsData> materialsDataBaseResponse) {
                        // Each null or empty level ends the chain with an empty URL, which the
                        // activity shows as its error layout.
                        if (materialsDataBaseResponse == null) {
                            //请求失败
                            FullScreenVideoQueueManager.this.callback.onResult("");
                            return;
                        }
                        MaterialsData materialsData = materialsDataBaseResponse.getData();
                        if(materialsData==null){
                            FullScreenVideoQueueManager.this.callback.onResult("");
                            return;
                        }
                        List<MaterialsData.MaterialsDataBean> materialsDataList = materialsData.materialsData;
                        if (materialsDataList != null && !materialsDataList.isEmpty()) {
                            // Only the first material is used; the rest of the list is ignored.
                            MaterialsData.MaterialsDataBean materialsDataBean = materialsDataList.get(0);
                            if (TextUtils.isEmpty(materialsDataBean.id)) {
                                FullScreenVideoQueueManager.this.callback.onResult("");
                                return;
                            }
                            // Success here does not call onResult; the result comes later from the
                            // second request.
                            fetchVideoUrl(materialsDataBean.id);
                        } else {
                            FullScreenVideoQueueManager.this.callback.onResult("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FullScreenVideoQueueManager.this.callback.onResult("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the callback stored by fetchVideoMaterials. For example, "42" requests page 42, while
     * "abc" fails to parse and reports "".
     */
    public void fetchVideoUrl(String videoId) {
        int mVideoId = 0;
        try {
            mVideoId = Integer.parseInt(videoId);
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onResult("");
            return;
        }
        apiPresenter.getVideoPage(mVideoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<VideoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<VideoBean> videoBean) {
                        if (videoBean == null) {
                            callback.onResult("");
                            return;
                        }
                        VideoBean mVideoBean = videoBean.getData();
                        if(mVideoBean==null){
                            callback.onResult("");
                            return;
                        }
                        List<String> urlList = mVideoBean.urlList;
                        if (urlList != null && !urlList.isEmpty()) {
                            // Only the first URL in the list is returned, and it is not checked
                            // for emptiness.
                            String videoUrl = urlList.get(0);
                            callback.onResult(videoUrl);
                        } else {
                            callback.onResult("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * A non-empty url means success and an empty string means failure; onLoading is called only
     * when a request is actually sent.
     */
    public interface Callback {
        void onLoading();

        void onResult(String url);
    }
}
