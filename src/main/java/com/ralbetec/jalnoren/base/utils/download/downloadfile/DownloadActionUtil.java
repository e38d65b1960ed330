/*
 * Resumes interrupted video downloads shortly after app start. A snapshot of the download list
 * first passes a one-run guard and a free-space check. Each video entry that was started, waiting
 * or marked for resume is then rebuilt into a VideoDetailBean and handed to
 * VideoDownloadUtil.requestDownloadUrl together with its download policy. A cached policy is used
 * when one exists; otherwise the policy is fetched from the server, saved and used, and a failed
 * fetch records the entry with ERROR state instead. The static startupRunning flag lets only the
 * first pass through the guard go on, and results are delivered on the main thread.
 */
package com.ralbetec.jalnoren.base.utils.download.downloadfile;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.utils.PriceInfoUtil;
import com.ralbetec.jalnoren.base.video.AlbumExtraApiAdapterUtil;
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil;
import com.ralbetec.jalnoren.core.service.video.VideoItemDownloadPolicyBean;
import com.ralbetec.jalnoren.core.service.video.VideoItemDownloadPolicyHelper;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadActionUtil {

    /**
     * The first run that reaches the guard in startDownloadByAppStart sets this to true, before
     * the space check. While it is true, later runs in the same process stop at that guard. Only
     * setStartupRunning can clear it.
     */
    private static boolean startupRunning = false;

    static boolean getStartupRunning() {
        return startupRunning;
    }

    static void setStartupRunning(boolean running) {
        startupRunning = running;
    }

    /**
     * Fire-and-forget: the method returns at once and gives the caller nothing it could use to
     * cancel the chain.
     */
    public static void startDownloadByAppStart() {
        // Observable.just wraps a list that was already read on the calling thread. After the 1 s
        // delay, RxJava's computation scheduler carries the items, so the stages below run there
        // and not on the new thread chosen by subscribeOn.
        Observable.just((List<DownloadInfo>) DownloadManager.getDownloadInfoList2())
                .delay(1000, TimeUnit.MILLISECONDS)
                .filter(new Predicate<List<DownloadInfo>>() {
                    @Override
                    public boolean test(List<DownloadInfo> downloadInfos) throws Exception {
                        // Claims the one-run guard. Any call that arrives after the first one gets
                        // false here, so its list is dropped and the stream just completes.
                        if (DownloadActionUtil.getStartupRunning()) {
                            return false;
                        }
                        DownloadActionUtil.setStartupRunning(true);
                        // The free size is divided by 1024 twice, so a byte count becomes
                        // megabytes. For example, 524,288,000 gives 500, which is below 600, so
                        // every video download is stopped and none is resumed. The flag stays set,
                        // so no retry happens later in this process.
                        long sdAvailCount = SDCardUtils.getSDAvailSize() / 1024 / 1024;
                        if (sdAvailCount < 600) {
                            //低于600，不重新发起下载
                            DownloadManager.stopAllVideoDownload2();
                            return false;
                        }
                        return true;
                    }
                })
                .concatMap(new Function<List<DownloadInfo>, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(List<DownloadInfo> downloadInfos) throws Exception {
                        // Flattens the list into single entries, each emitted about 50 ms later.
                        // concatMap keeps the list order.
                        return Observable.fromIterable(downloadInfos).delay(50, TimeUnit.MILLISECONDS);
                    }
                })
                .filter(new Predicate<DownloadInfo>() {
                    @Override
                    public boolean test(DownloadInfo downloadInfo) throws Exception {
                        // Keeps only video entries that were started, waiting or flagged for
                        // resume. All other entries are dropped and left in their current state.
                        return downloadInfo.getType() == DownloadInfo.Type.VIDEO && (downloadInfo.isNeedResumeDown() || downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING);
                    }
                })
                .flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(final DownloadInfo downloadInfo) throws Exception {
                        if (downloadInfo.getType() == DownloadInfo.Type.VIDEO) {
                            // This video id, parsed from the stored source key, drives the cached
                            // policy lookup, the server request and the rebuilt bean.
                            int videoId = DownloadKeyUtil.Companion.parseKeyId(downloadInfo.getSourceId());

                            // 组装VideoDetailBean
                            final VideoDetailBean videoDetailBean = new VideoDetailBean();
                            videoDetailBean.setID(videoId);
                            videoDetailBean.setName(downloadInfo.getVideoName());
                            videoDetailBean.setImg(downloadInfo.getIconPath());
                            videoDetailBean.setMediaType(downloadInfo.getVideoType());
                            videoDetailBean.setVideoDefinition(downloadInfo.getVideoDefinition());
                            videoDetailBean.setNo(downloadInfo.getNo());
                            videoDetailBean.setAlbumId(downloadInfo.getAlbumId());
                            videoDetailBean.setAlbumName(downloadInfo.getAlbumName());
                            videoDetailBean.setAlbumImage(downloadInfo.getAlbumImage());
                            videoDetailBean.setAlbumDescribe(downloadInfo.getAlbumDescribe());
                            videoDetailBean.setAlbumSource(downloadInfo.getAlbumSource());
                            videoDetailBean.setDefaultLang(downloadInfo.getLanguage());
                            videoDetailBean.setSysTag(downloadInfo.getSysTag());
                            videoDetailBean.setStandardType(downloadInfo.getStandardTypes());

                            // A null result means no policy is stored for this video yet, which
                            // sends the entry down the server-fetch branch.
                            VideoItemDownloadPolicyBean downloadPolicy = VideoItemDownloadPolicyHelper.findByVideoId(videoId);
                            //缓存里没找到policy，需要访问接口
                            if (downloadPolicy == null) {
                                VideoItemDownloadPolicyModel videoItemDownloadPolicyModel = new VideoItemDownloadPolicyModel();
                                // This inner observable is returned in place of the fall-through
                                // below, so the URL request starts only once a response arrives.
                                // flatMap merges such inner streams, so fetches for several
                                // entries can be in flight at the same time.
                                return videoItemDownloadPolicyModel
                                        .requestDownloadPolicy(videoId)
                                        .timeout(1000, TimeUnit.MILLISECONDS)
                                        .map(new Function<BaseResponse<VideoItemDownloadPolicyBean>, DownloadInfo>() {
                                            @Override
                                            public DownloadInfo apply(BaseResponse<VideoItemDownloadPolicyBean> baseResponse) throws Exception {
                                                //保存结果，然后走后面的流程 获取Url以及创建、更新下载任务
                                                VideoItemDownloadPolicyBean videoItemDownloadPolicyBean = baseResponse.data;
                                                videoItemDownloadPolicyBean.setVideoId(DownloadKeyUtil.Companion.parseKeyId(downloadInfo.getSourceId()));

                                                //把DownloadPolicyId复制到videoDetailBean内
                                                videoDetailBean.setDownloadPolicyId(videoItemDownloadPolicyBean.getDownloadPolicyId());
                                                //保存
                                                VideoItemDownloadPolicyHelper.savePolicy(videoItemDownloadPolicyBean);
                                                //获取url
                                                VideoDownloadUtil.requestDownloadUrl(videoDetailBean, videoItemDownloadPolicyBean, 0);
                                                // Passes on the unchanged entry. The URL request was
                                                // only started as a side effect, and this stream
                                                // does not track its outcome.
                                                return downloadInfo;
                                            }
                                        })
                                        .onErrorReturn(new Function<Throwable, DownloadInfo>() {
                                            // Replaces the error with the original entry, so one
                                            // failed fetch neither ends the stream nor skips the
                                            // remaining entries.
                                            @Override
                                            public DownloadInfo apply(Throwable throwable) throws Exception {
                                                //失败更新错误状态
                                                DownloadAlbumBean albumBean = new DownloadAlbumBean();
                                                albumBean.setAlbumType(DownloadInfo.Type.VIDEO);
                                                albumBean.setAlbumId(videoDetailBean.getAlbumId());
                                                albumBean.setAlbumName(videoDetailBean.getAlbumName());
                                                albumBean.setAlbumImage(videoDetailBean.getAlbumImage());
                                                albumBean.setAlbumDescribe(videoDetailBean.getAlbumDescribe());
                                                albumBean.setAlbumSource(videoDetailBean.getAlbumSource());
                                                albumBean.setPrice(videoDetailBean.getPrice());
                                                albumBean.setAlbumPriceInfo(PriceInfoUtil.Companion.toJson(videoDetailBean.getPriceInfo()));

                                                AlbumExtraApiAdapterUtil.adaptAlbumExtraB(videoDetailBean);

                                                // 保存下载列表信息，状态为ERROR
                                                DownloadManager.addVideoDownloadFromAction3(albumBean,
                                                        DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId()),
                                                        downloadInfo.getDownloadPolicyId(),
                                                        videoDetailBean.getName(),
                                                        videoDetailBean.getImg(),
                                                        "",
                                                        videoDetailBean.getMediaType(),
                                                        videoDetailBean.getVideoDefinition(),
                                                        "",
                                                        0L,
                                                        videoDetailBean.getNo(),
                                                        0,
                                                        DownloadState.ERROR,
                                                        0,
                                                        downloadInfo.getLanguage(),
                                                        downloadInfo.getDuration(),
                                                        downloadInfo.getSysTag(),
                                                        videoDetailBean.getStandardType());
                                                // The ERROR record stored above holds empty strings
                                                // and zeros where the failed fetch produced no
                                                // values. It also keeps the policy id from the old
                                                // DownloadInfo.
                                                return downloadInfo;
                                            }
                                        });
                            }

                            //走请求下载地址，然后走后面的流程，更新下载任务
                            VideoDownloadUtil.requestDownloadUrl(videoDetailBean, downloadPolicy, 0);
                        }
                        // Reached when a cached policy exists: the URL request has already been
                        // issued with that policy, and the entry is passed on at once.
                        return Observable.just(downloadInfo);
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadInfo>() {
                    // The Disposable is discarded, so the chain runs until it completes or fails.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DownloadInfo homeVideosBean) {
                    }

                    // Errors that onErrorReturn does not absorb, such as an exception while
                    // parsing the key, end the whole stream here without any logging.
                    @Override
                    public void onError(Throwable e) {
                    }

                    // Also runs when a guard rejects the list, since the stream then completes
                    // with no items.
                    @Override
                    public void onComplete() {
                        L.d("test","DownloadActionUtil_startDownloadByAppStart_onComplete");
                    }
                });


    }
}
