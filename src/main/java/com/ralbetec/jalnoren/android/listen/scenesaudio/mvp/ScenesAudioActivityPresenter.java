/*
 * Loads the scene page for a column and turns it into grouped scene detail for the attached view.
 * loadScenesAudio does nothing without a view, shows the loading view and requests the page
 * through SceneRepository. A response with data goes to loadSceneDetail, which re-emits that same
 * response on the io scheduler and maps it through convertPage and convertToSceneDetail. The
 * conversion sorts page areas into Sleep, MorningCall and ListenRandom groups by their style type,
 * and each area becomes one child scene with its items as topics. The view ends in the content
 * view plus showData, or in the error view.
 */
package com.ralbetec.jalnoren.android.listen.scenesaudio.mvp;

import android.util.Log;

import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.PageServerBean;
import com.ralbetec.android.engine.bean.StyleBean;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneDetailServerBean;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;

import com.ralbetec.android.base.util.L;

public class ScenesAudioActivityPresenter extends BasePresenter<ScenesAudioActivityContract$View> implements ScenesAudioActivityContract$Presenter {

    /**
     * Source of the scene page observable; set in the constructor.
     */
    private SceneRepository sceneRepository;

    public ScenesAudioActivityPresenter() {
        sceneRepository = new SceneRepository();
    }

    @Override
    public void loadScenesAudio(String columnID) {
        // Without an attached view the call returns before any request, so nothing is loaded or
        // shown.
        if (getView() == null || sceneRepository == null) {
            return;
        }
        // The loading view goes up first, and each path below replaces it: the error view on
        // failure or null data, the content view once the converted data arrives.
        getView().showLoadingView();
        Observable<BaseResponse<PageServerBean<SceneDataBean, SceneStyleBean>>> observable
                = sceneRepository.getScenePage(columnID);

        subscribe(observable, new BaseObserver<PageServerBean<SceneDataBean, SceneStyleBean>>(){

            @Override
            public void onData(BaseResponse<PageServerBean<SceneDataBean, SceneStyleBean>> netResponse) {
                // A response with null data switches to the error view.
                if (netResponse.data != null){
                    loadSceneDetail(netResponse);
                } else {
                    getView().showErrorView();
                }
            }

            @Override
            public void onError(ErrorEntity e) {
                Log.e("ScenesAudioActivity", e.message);
                // The toast appears only when the device reports no connection; the error view is
                // shown in either case.
                if (!NetworkUtils.isConnected(BaseApplication.getContext()
                        .getApplicationContext())) {
                    ToastUtil.showShortToast(BaseApplication.getContext(), "网络未连接，请检查网络设置");
                }
                getView().showErrorView();
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Wraps the response already received and converts it on the io scheduler, so the
     * regrouping runs off the calling thread.
     */
    private void loadSceneDetail(BaseResponse<PageServerBean<SceneDataBean, SceneStyleBean>> netResponse) {
        Observable<BaseResponse<PageServerBean<SceneDataBean, SceneStyleBean>>> observable
                = Observable.just(netResponse);
        // The map ignores its emitted value and converts the captured netResponse; since just
        // emits that same object, the result is the same. The converted response is delivered to
        // the observer below.
        subscribe(observable.subscribeOn(Schedulers.io())
                        .map(pageServerBeanBaseResponse -> ScenesAudioActivityPresenter.this.convertPage(netResponse, pageServerBeanBaseResponse)),
                new BaseObserver<SceneDetailServerBean>() {
                    @Override
                    public void onData(BaseResponse<SceneDetailServerBean> sceneDetailServerBeanBaseResponse) {
                        // The content view is shown before the converted data is passed to the
                        // view.
                        getView().showContentView();
                        getView().showData(sceneDetailServerBeanBaseResponse.data);
                        Log.e("ScenesAudioActivity", "getColumnSceneDetail succeed");
                    }

                    @Override
                    public void onError(ErrorEntity e) {
                        L.d("ScenesAudioActivity", "-------------> onError: \n" + e.message);
                        getView().showErrorView();
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * Copies code and message, then fills data only for a success or cache response whose data is
     * non-null; otherwise data stays null. Areas are walked in order, skipping those whose style
     * has no field data, and sorted by type; types other than the three names are dropped.
     * Example: areas typed Sleep, Banner, Sleep give two Sleep child scenes and empty MorningCall
     * and ListenRandom lists.
     */
    private BaseResponse<SceneDetailServerBean> convertToSceneDetail(BaseResponse<PageServerBean<SceneDataBean, SceneStyleBean>> netResponse) {
        BaseResponse<SceneDetailServerBean> newBaseResponse = new BaseResponse<>();
        newBaseResponse.message = netResponse.message;
        newBaseResponse.code = netResponse.code;
        // A response whose code is the cache marker counts as usable data, like a successful one.
        boolean dataOK = netResponse.isSuccess() || "__Cache__".equals(netResponse.getCode());
        if (dataOK && netResponse.data != null) {
            List<AreaDataBean<SceneDataBean, SceneStyleBean>> areaList
                    = netResponse.data.getAreaData();

            List<String> listAlreadyProcessSceneId = new ArrayList<>();

            SceneDetailServerBean sceneDetailServerBean = new SceneDetailServerBean();
            ArrayList<SceneDetailServerBean.ChildSceneBean> listSleep = new ArrayList<>();
            ArrayList<SceneDetailServerBean.ChildSceneBean> listMorningCall = new ArrayList<>();
            ArrayList<SceneDetailServerBean.ChildSceneBean> listListenRandom = new ArrayList<>();

            for (AreaDataBean<SceneDataBean, SceneStyleBean> areaDataBean : areaList) {
                StyleBean<SceneStyleBean> style = areaDataBean.getStyle();
                if (style.getFieldData() == null){
                    continue;
                }
                String sceneType = style.getFieldData().getType();
                switch (sceneType) {
                    case "Sleep":
                        addSceneGroup(listSleep, areaDataBean, style);
                        break;
                    case "MorningCall":
                        addSceneGroup(listMorningCall, areaDataBean, style);
                        break;
                    case "ListenRandom":
                        addSceneGroup(listListenRandom, areaDataBean, style);
                        break;
                    default:
                        break;
                }
            }

            // All three groups are set even when empty, so the view gets empty lists rather than
            // null.
            sceneDetailServerBean.setSleep(listSleep);
            sceneDetailServerBean.setMorningCall(listMorningCall);
            sceneDetailServerBean.setListenRandom(listListenRandom);
            newBaseResponse.data = sceneDetailServerBean;
        }
        return newBaseResponse;
    }

    /**
     * Appends one child scene for an area: its header icon and title become the scene image and
     * name, and the area ID becomes the scene ID. Each data item becomes one topic, in list order.
     */
    private void addSceneGroup(List<SceneDetailServerBean.ChildSceneBean> list
            , AreaDataBean<SceneDataBean, SceneStyleBean> areaDataBean, StyleBean<SceneStyleBean> style) {
        List<DataBean<SceneDataBean>> dataList = areaDataBean.getData();
        SceneDetailServerBean.ChildSceneBean childSceneBean = new SceneDetailServerBean.ChildSceneBean();
        List<SceneDetailServerBean.ChildSceneBean.TopicListBean> topicList = new ArrayList<>();

        for (DataBean<SceneDataBean> dataBean : dataList) {
            SceneDetailServerBean.ChildSceneBean.TopicListBean topicListBean
                    = new SceneDetailServerBean.ChildSceneBean.TopicListBean();
            topicListBean.setImg(dataBean.getPicUrl());
            topicListBean.setInfo(dataBean.getFieldData().getInfo());
            topicListBean.setName(dataBean.getTitle());
            // The string item ID is turned into the numeric topic ID through NumberParseUtil.
            topicListBean.setTopicID(NumberParseUtil.parseInt(dataBean.getId()));
            topicList.add(topicListBean);
        }
        childSceneBean.setTopicList(topicList);
        childSceneBean.setImg(style.getHeaderIco());
        childSceneBean.setName(style.getHeaderTitle());
        childSceneBean.setSceneID(areaDataBean.getAreaID());
        list.add(childSceneBean);
    }
    
    /**
     * Adapter for the map call; the emitted value ob is ignored and the captured response is
     * converted instead.
     */
    private BaseResponse<SceneDetailServerBean> convertPage(BaseResponse<PageServerBean<SceneDataBean, SceneStyleBean>> netResponse, Object ob) throws Exception
    {
        return convertToSceneDetail(netResponse);
    }
}
