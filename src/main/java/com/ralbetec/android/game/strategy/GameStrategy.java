/*
 * Base class for game launch strategies: open() checks the offline flag, stores this strategy's
 * progress share and hands off to openInner(), which subclasses override after calling the base
 * version to clear the log. Shared helpers check storage, ask BBGame for the update state,
 * download packages (fetching package info first when the bean has no URL) and unzip them,
 * reporting timed events through BBGame.eventPortStart. Outcomes reach the caller through
 * IUpdateListener.result with a numeric code. Unzip progress is mapped into the upper half of the
 * bar and scaled by mLeftProgress. The next-strategy reference and the offline flag are
 * per-instance state set by the caller.
 */
package com.ralbetec.android.game.strategy;

import android.text.TextUtils;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.PackageBean;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.helper.MemoryChecker;
import com.ralbetec.android.game.interfaces.ICheckUpdateListener;
import com.ralbetec.android.game.interfaces.IDeleteListener;
import com.ralbetec.android.game.interfaces.IRequestListener;
import com.ralbetec.android.game.interfaces.IUnZipListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;
import com.ralbetec.android.game.presenter.BBGamePresenter;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.SDCardUtils;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import com.ralbetec.android.base.util.L;

/**
 * 策略父类,负责最终的执行
 */
public abstract class GameStrategy {
    /**
     * Divisor for progress scaling, so an mLeftProgress of 100 maps child progress one-to-one.
     */
    protected static final float PROGRESS_FULL = 100f;
    protected static final float PROGRESS_PRE_LOAD = 40f;
    private static final String TAG = "自研--GameStrategy";
    /**
     * 下一个策略
     */
    private GameStrategy mNextStrategy = null;
    /**
     * 剩余的进度
     */
    protected float mLeftProgress = 100f;
    /**
     * 是否离线
     */
    private boolean isOffline;

    /**
     * Guards against a missing bean or URL before passing the work to BBGame.downloadGame. On that
     * path the listener is mandatory: requireNonNull throws NullPointerException with the given
     * message. Otherwise the listener receives code 1003 together with the bean, which may be
     * null.
     */
    private void download(boolean resumable, final SimpleGameBean bean,
                          boolean recheck, final IUpdateListener listener) {
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            BBGame.getInstance().upUmeng("z020", "Download", "下载链接为空");
            //没有链接，则直接返回
            Objects.requireNonNull(listener, "游戏下载地址为空");
            listener.result(false, 1003, "游戏下载失败: 下载地址为空",
                    bean, false);
            return;
        }
        // resumable, recheck and the listener are handed straight to BBGame.downloadGame; no event
        // is reported here.
        BBGame.getInstance().downloadGame(resumable, bean, recheck, listener);
    }


    /**
     * 检查磁盘空间(默认200M)
     *
     * @param gameBean bean
     * @param listener 弹框监听
     */
    protected boolean checkMemory(SimpleGameBean gameBean, IDeleteListener listener) {
        //200M
        return checkMemory(gameBean, 200 * 1024 * 1024, true, listener);
    }

    /**
     * 下载游戏--统一版
     *
     * 需要请求参数: 游戏id,游戏类型(h5/工具包), 理论上没有请求参数
     *
     * 获取游戏包---分为 游戏id,和游戏包信息
     *
     * @param gameBean -
     * @param recheck  是否重新校验
     * @param listener -
     */
    protected void downloadGame(final SimpleGameBean gameBean, final boolean recheck,
                                final IUpdateListener listener) {
        // An empty URL means the bean holds only an id, so package info is fetched through
        // BBGamePresenter first and a fresh bean is built from it. A bean that already has a URL
        // goes straight to download. gameBean must be non-null because it is dereferenced here.
        if (TextUtils.isEmpty(gameBean.getUrl())) {
            long start = System.currentTimeMillis();
            // start is taken once and captured by the callback, so each later event from this
            // request reports milliseconds elapsed since the request began. This first event
            // reports roughly zero.
            BBGame.getInstance().eventPortStart(gameBean, start,
                    System.currentTimeMillis() - start,  "请求包信息-开始", null);
            //说明需要请求一下游戏包
            BBGamePresenter.getDefault().checkUpdateRemote(gameBean.getGameId(),
                    new IRequestListener<PackageBean>() {
                        @Override
                        public void result(boolean success, String msg, PackageBean data) {
                            //这里的 data 需要重新获取 PackageBean
                            L.d("计时:  ", "请求到游戏包: " + GsonUtils.toJson(data));
                            // On success a new bean is built from the response's URL and version
                            // code plus the caller's id, and the fields below are copied onto it.
                            // The caller's bean is not modified.
                            if (success) {
                                //更新一下字段
                                SimpleGameBean newGameBean = new SimpleGameBean(gameBean.getGameId(), data.getUrl(), data.getVerCode());
                                newGameBean.setVip(data.isVip());
                                newGameBean.setLogo(data.getLogo());
                                newGameBean.setLogoUrl(data.getDefaultLogo());
                                newGameBean.setSlogan(data.getSlogan());
                                newGameBean.setStartUpImg(data.getStartUpImg());
                                // The name is settled separately after this. A blank server
                                // programName keeps the caller's name; otherwise the server name
                                // is set whenever it differs from the new bean's current name.
                                newGameBean.setDescription(data.getDescription());
                                //名字做特殊判断,因为如果第一次进入没有名字,需要默认赋值
                                if (TextUtils.isEmpty(data.getProgramName())) {
                                    //如果服务器没返回名字,则取传入的游戏信息
                                    newGameBean.setName(gameBean.getName());
                                } else if (!TextUtils.equals(newGameBean.getName(), data.getProgramName())) {
                                    //名字不是用本地的时候,需要赋值一下服务器的名字
                                    newGameBean.setName(data.getProgramName());
                                }

                                //副标题
                                newGameBean.setSimpleName(data.getProgramSubName());
                                // Size and version id come from the response, while reportId is
                                // carried over from the caller's bean rather than the response.
                                newGameBean.setPackageSize(data.getPackageSize());
                                newGameBean.setVerID(data.getVerID());
                                newGameBean.setReportId(gameBean.getReportId());

                                //方向的策略
                                //若传入参数设置了屏幕方向，则用传入的
                                //若无，则用服务器返回的
                                if (!TextUtils.isEmpty(gameBean.getOrientation())) {
                                    // Orientation priority: the caller's value wins, then the
                                    // server's direction. If both are blank, no orientation is set
                                    // here.
                                    newGameBean.setOrientation(gameBean.getOrientation());
                                } else if (!TextUtils.isEmpty(data.getDirection())) {
                                    //没有传入就用服务器的
                                    newGameBean.setOrientation(data.getDirection());
                                }
                                //下载地址为空时上报
                                if (TextUtils.isEmpty(newGameBean.getUrl())) {
                                    // Replacing the response's slogan with an empty array keeps
                                    // slogan entries out of the JSON attached to this failure
                                    // event. The download call below still runs and then answers
                                    // 1003 through download() because the URL is empty.
                                    data.setSlogan(new String[]{});
                                    BBGame.getInstance().eventPortStart(gameBean
                                            , start, System.currentTimeMillis() - start,
                                            "小程序前台时-首次下载小程序包-下载失败",
                                            "1003-包下载失败-包下载地址为空-" + GsonUtils.toJson(data));
                                }
                                BBGame.getInstance().eventPortStart(newGameBean, start,
                                        System.currentTimeMillis() - start,  "请求包信息-请求成功", null);
                                // Download here is always resumable, and recheck is passed through
                                // from the caller.
                                download(true, newGameBean, recheck, listener);

                            } else {
                                // Request failure: the event carries code 1001 and the server
                                // message. The listener is optional here and gets 1001 with the
                                // caller's original bean.
                                BBGame.getInstance().eventPortStart(gameBean, start,
                                        System.currentTimeMillis() - start,
                                        "请求包信息-请求失败",
                                        "1001-请求包信息失败-" + msg);
                                if (listener != null) {
                                    listener.result(false, 1001, msg, gameBean, false);
                                }
                                L.d(TAG, "请求游戏包异常: " + msg);
                            }
                        }
                    });
        } else {
            // URL already known, so the package-info request and its events are skipped.
            download(true, gameBean, recheck, listener);
        }
    }

    /**
     * Builds a short storage description for failure events. The game root must resolve to a File,
     * otherwise a folder message is returned before any size is read. The bands use the available
     * SD size: 150 MB (157286400 bytes) falls in the 100M-200M band, while a size of 0 or below
     * lands in the last branch.
     */
    protected String getStorageSize() {
        if (!SDCardUtils.isSDCardEnable()) {
            return "无法访问";
        }
        File gameFile = FileUtils.getFileByPath(BBGame.getInstance().getGameRoot());
        if (gameFile == null) {
            return "游戏文件夹为空";
        }
        gameFile = gameFile.getParentFile();
        long storageSize = SDCardUtils.getSDAvailSize();
        if (storageSize >= 200 * 1024 * 1024) {
            return "可用内存足够";
        } else if ((storageSize < 200 * 1024 * 1024) && (storageSize >= 100 * 1024 * 1024)) {
            return "可用内存为100M-200M";
        } else if (storageSize < 100 * 1024 * 1024 && storageSize > 0) {
            return "可用内存不足100M";
        } else {
            return "可用内存为0";
        }
    }

    /**
     * 启动 -- 含进度
     *
     * @param packPath 游戏的压缩包地址--可以不传
     * @param bean     游戏信息
     * @param progress 该策略所占的进度
     * @param listener 执行结果
     */
    public void open(String packPath, SimpleGameBean bean, float progress,
                     IUpdateListener listener, IDeleteListener deleteListener) {
        // When offline, the listener has already been answered with code 1 and nothing else runs,
        // including the progress setup.
        if (preProccessCheck(bean, listener)) {
            return;
        }
        //进度预先设置
        setmLeftProgress(progress);
        // The progress share is stored before openInner, so unzip callbacks started from it scale
        // by this strategy's share.
        openInner(packPath, bean, listener, deleteListener);
    }

    /**
     * Returns true to stop open(). In the offline case the listener must be non-null because it is
     * called without a check. The answer is a success with code 1 and stop false.
     */
    protected boolean preProccessCheck(SimpleGameBean bean, IUpdateListener listener) {
        //策略父类统一处理  如果离线策略置为:isOffline(true) 则直接进入离线策略结束方法不执行其他方法。
        //终止执行其他逻辑
        if (isOffline) {
            listener.result(true, 1,
                    "启动离线小程序", bean, false);
            return true;
        }
        return false;
    }

    /**
     * 检查更新,按检查结果下载或解压游戏
     *
     * @param isUnzip        下载完成后是否解压
     * @param gameBean       游戏信息
     * @param listener       执行结果
     * @param deleteListener 弹框监听
     */
    public void updateGame(final boolean isUnzip, final SimpleGameBean gameBean,
                           final IUpdateListener listener, final IDeleteListener deleteListener) {
        // Missing bean or id: reports 1001 and answers a mandatory listener with a null bean.
        // requireNonNull throws NullPointerException if the listener is null.
        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            L.d(TAG, "游戏id为空");
            BBGame.getInstance().eventPortStart(gameBean,
                    System.currentTimeMillis(), 0L,
                    "请求包信息-请求失败", "1001-请求包信息失败-游戏id为空");
            Objects.requireNonNull(listener, "游戏id为空");
            listener.result(false, 1001, "游戏id为空", null, false);
            return;
        }
        // BBGame supplies the state and the callback maps it. State 1 answers success code 1,
        // state 2 downloads, and state 3 unzips the downloaded package or answers code 2. State 4
        // forwards msg as failure 1001. Any other state value leaves the listener uncalled.
        BBGame.getInstance().checkUpdateRemote(gameBean, new ICheckUpdateListener() {
            @Override
            public void result(int state, String msg, SimpleGameBean bean) {
                //本地有该游戏则为更新,否则为首次下载
                String stepStr;
                // stepStr is assigned exactly once on each branch, so it stays effectively final
                // and the unzip callback below can capture it. A locally stored game selects the
                // new-version wording for events. bean must be non-null here.
                if (BBGame.getInstance().getLocalGameBean(bean.getGameId()) != null) {
                    stepStr = "下载新版本小程序包";
                } else {
                    stepStr = "首次下载小程序包";
                }
                // State 4 skips the storage check and goes straight to its failure result. Every
                // other state needs room (the 200 MB default) before continuing, and the dialog
                // listener is passed along.
                if (state != 4 && !checkMemory(bean, deleteListener)) {
                    L.d(TAG, "存储空间不足或无法访问");
                    // For state 1 the event keeps the no-download step name; otherwise it is
                    // tagged as a download failure for stepStr. Either way the listener gets 1002.
                    if (state == 1) {
                        BBGame.getInstance().eventPortStart(gameBean,
                                System.currentTimeMillis(), 0L,
                                "无需下载最新小程序包",
                                "1002-存储空间不足或无法访问-" + getStorageSize());
                    } else {
                        BBGame.getInstance().eventPortStart(gameBean,
                                System.currentTimeMillis(), 0L,
                                stepStr + "-下载失败",
                                "1002-存储空间不足或无法访问-" + getStorageSize());
                    }
                    if (listener != null) {
                        listener.result(false, 1002,
                                "存储空间不足或无法访问", bean, false);
                    }
                    return;
                }
                L.debug(TAG, "检查更新: " + state + msg);
                // One start time for every branch below, so events measure from here rather than
                // from the remote check.
                final long start = System.currentTimeMillis();
                if (state == 2) {
                    //需要下载
                    if (TextUtils.isEmpty(bean.getUrl())) {
                        BBGame.getInstance().upUmeng("z020", "Download", "下载链接为空");
                        BBGame.getInstance().eventPortStart(gameBean, start,
                                System.currentTimeMillis() - start,
                                stepStr + "-下载失败",
                                "1003-包下载失败-下载链接为空");
                        Objects.requireNonNull(listener, "游戏下载地址为空");
                        listener.result(false, 1003, "游戏下载失败: 下载地址为空",
                                bean, false);
                        return;
                    }
                    // recheck is forced true here, and isUnzip goes into download()'s first
                    // argument.
                    download(isUnzip, bean, true, listener);
                } else if (state == 3) {
                    //已下载,按需解压
                    if (isUnzip) {
                        // The package is taken from BBGame's default download path. The wrapper
                        // listener records an event for the outcome and then forwards the result.
                        unzipGame(bean, BBGame.getInstance().getGameDownloadPath(bean),
                                new IUpdateListener() {
                                    @Override
                                    public void onProgress(int progress) {
                                        // Progress from unzipGame is forwarded as is, already
                                        // mapped into the upper half and scaled.
                                        if (listener != null) {
                                            listener.onProgress(progress);
                                        }
                                    }

                                    @Override
                                    public void result(boolean success, int code, String resultMsg,
                                                       SimpleGameBean resultBean, boolean stop) {
                                        // Success, stop and failure each get their own event; stop
                                        // and failure both use code 1004.
                                        if (success) {
                                            BBGame.getInstance().eventPortStart(resultBean, start,
                                                    System.currentTimeMillis() - start,
                                                    stepStr + "-下载成功", null);
                                        } else if (stop) {
                                            BBGame.getInstance().eventPortStart(resultBean, start,
                                                    System.currentTimeMillis() - start,
                                                    stepStr + "-下载中止",
                                                    "1004-包解压中止");
                                        } else {
                                            BBGame.getInstance().eventPortStart(resultBean, start,
                                                    System.currentTimeMillis() - start,
                                                    stepStr + "-下载失败",
                                                    "1004-包解压失败-" + resultMsg);
                                        }
                                        // The result is forwarded with the unzip code and message,
                                        // but stop is always passed as false.
                                        if (listener != null) {
                                            listener.result(success, code, resultMsg, resultBean, false);
                                        }
                                    }
                                });
                    } else {
                        // No unzip requested: the answer is success with code 2 and the bean from
                        // the check.
                        if (listener != null) {
                            listener.result(true, 2, "下载完成,暂不解压", bean, false);
                        }
                    }
                } else if (state == 4) {
                    // The check's own message becomes the failure text with code 1001.
                    if (listener != null) {
                        listener.result(false, 1001, msg, bean, false);
                    }
                } else if (state == 1) {
                    //已是最新
                    BBGame.getInstance().eventPortStart(bean, start,
                            System.currentTimeMillis() - start,
                            "无需下载最新小程序包", null);
                    if (listener != null) {
                        listener.result(true, 1, "无需更新", bean, false);
                    }
                }
            }
        });
    }

    /**
     * 启动 -- 内部实现
     *
     * @param packPath 游戏的压缩包地址--可以不传
     * @param bean     游戏信息
     * @param listener 执行结果
     */
    public void openInner(String packPath, SimpleGameBean bean, IUpdateListener listener,
                          IDeleteListener deleteListener) {
        // The base step that overriding subclasses run first; it clears BBGame's log before any
        // strategy work.
        BBGame.getInstance().clearLog();
    }

    /**
     * The single-argument overload calls this with 209715200 bytes (200 * 1024 * 1024) and
     * showDialog true. gameBean must be non-null because its id is read. The remaining true flag
     * is passed to MemoryChecker unchanged.
     */
    protected boolean checkMemory(SimpleGameBean gameBean, long size, boolean showDialog,
                                  IDeleteListener listener) {
        return MemoryChecker.checkMemory(gameBean.getGameId(), size, showDialog, true, listener);
    }

    /**
     * 启动 -- 不含进度
     *
     * @param packPath 游戏的压缩包地址--可以不传
     * @param bean     游戏信息
     * @param listener 执行结果
     */
    public void open(String packPath, SimpleGameBean bean, IUpdateListener listener,
                     IDeleteListener deleteListener) {
        // Full share of 100, so assmbleRealCurrentProgress leaves progress unchanged: 60 stays 60.
        open(packPath, bean, 100, listener, deleteListener);
    }

    private void resetLeftProgress() {
    }

    /**
     * 组合出真实的进度
     *
     * @param progress progress
     */
    protected int assmbleRealCurrentProgress(int progress) {
        // Scales a 0-100 progress value into this strategy's share. With mLeftProgress 40,
        // progress 80 gives 80 * 0.4 = 32. Math.abs makes a negative share act like its positive
        // value. The int cast truncates, so 33 with share 40 gives 13.
        return (int) (progress * (Math.abs(mLeftProgress) / PROGRESS_FULL));
    }


    /**
     * 获取下一个策略
     *
     * @return GameStrategy
     */
    public GameStrategy getNextStrategy() {
        return mNextStrategy;
    }

    /**
     * A null bean yields null without touching BBGame. Otherwise the locally stored bean for the
     * id is returned, and callers treat null as no installed copy.
     */
    protected SimpleGameBean hasPersistGame(SimpleGameBean gameBean) {
        if (gameBean != null) {
            return BBGame.getInstance().getLocalGameBean(gameBean.getGameId());
        }
        return null;
    }


    /**
     * 是否是离线策略
     */
    public boolean isOffline() {
        return isOffline;
    }


    /**
     * 设置下一个策略
     *
     * @param nextStrategy GameStrategy
     */
    public void setNextStrategy(GameStrategy nextStrategy) {
        this.mNextStrategy = nextStrategy;
    }

    /**
     * 设置是否是离线策略
     */
    public void setOffline(boolean offline) {
        // Read by preProccessCheck on the next open(). Setting it true makes open() answer
        // immediately with code 1.
        this.isOffline = offline;
    }

    /**
     * 设置当前策略进度
     *
     * @param leftProgress float
     */
    protected void setmLeftProgress(float leftProgress) {
        // Read by assmbleRealCurrentProgress on each progress callback, so changing it during an
        // unzip changes later values.
        this.mLeftProgress = leftProgress;
    }

    /**
     * On success the file map from the unzip is stored on the bean, and the bean is saved through
     * BBGame before the listener is told, so the saved info includes the map. String codes from
     * the unzip listener are only logged. Results use 1 for success and 1004 for failure, and stop
     * is passed through.
     */
    protected void unzipGame(final SimpleGameBean gameBean, final String packPath,
                             final IUpdateListener listener) {
        BBGame.getInstance().unzipGame(gameBean, packPath, new IUnZipListener() {
            @Override
            public void result(boolean success, String code, String msg,
                               Map<String, Long> map, boolean stop) {
                L.debug(TAG, "解压: " + success + code + msg);
                if (success) {
                    //回调文件列表
                    gameBean.setFileMap(map);
                    //设置为游戏信息写入文件
                    BBGame.getInstance().saveGameInfo(gameBean);
                    if (listener != null) {
                        listener.result(success, 1, msg, gameBean, stop);
                    }
                } else {
                    if (listener != null) {
                        listener.result(success, 1004, msg, gameBean, stop);
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
                // Unzip progress fills the upper half before scaling. Raw 30 becomes 30/2 + 50 =
                // 65; integer division makes raw 3 become 51. That value is then multiplied by
                // mLeftProgress/100.
                if (listener != null) {
                    //解压进度占 50%
                    listener.onProgress(assmbleRealCurrentProgress((progress / 2 + 50)));
                }
            }
        });
    }

    /**
     * 解压游戏配置文件
     *
     * @param gameBean  游戏包信息
     * @param packPath  游戏配置文件路径
     * @param listener  监听
     */
    protected void unzipGameOfflineRes(final SimpleGameBean gameBean, final String packPath,
                                       final IUpdateListener listener) {
        // Same result codes and progress mapping as unzipGame, but it uses BBGame.unzipGameRes and
        // neither stores the file map nor saves game info.
        BBGame.getInstance().unzipGameRes(gameBean, packPath, new IUnZipListener() {

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    //解压进度占 50%
                    listener.onProgress(assmbleRealCurrentProgress((progress / 2 + 50)));
                }
            }

            @Override
            public void result(boolean success, String code, String msg,
                               Map<String, Long> map, boolean stop) {
                L.debug(TAG, "解压: " + success + code + msg);
                if (success) {
                    if (listener != null) {
                        listener.result(success, 1, msg, gameBean, stop);
                    }
                } else {
                    if (listener != null) {
                        listener.result(success, 1004, msg, gameBean, stop);
                    }
                }
            }
        });

    }

}
