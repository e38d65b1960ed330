/*
 * Launch strategy that favors an installed copy. After the base log clearing, it validates the id
 * and storage, then looks for a locally recorded game. With no local game it unzips an existing
 * package archive or downloads one. With a local game it copies the caller's params onto the
 * stored bean and, when a version is given, asks BBGame whether an update is due. It then unzips
 * an archive, answers at once with the stored bean while updating in the background, or reports
 * the local game as current. Results of that background update go to BBGame's open-game listener
 * instead of the caller's.
 */
package com.ralbetec.android.game.strategy;

import android.text.TextUtils;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IDeleteListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;
import com.ralbetec.android.util.FileUtils;

import java.util.Objects;

import com.ralbetec.android.base.util.L;

/**
 * 优先打开本地游戏,再更新
 */
public class OpenPersistStrategy extends GameStrategy {
    private static final String TAG = "自研--OpenPersistStrategy";

    @Override
    public void openInner(String packPath, final SimpleGameBean bean,
                          final IUpdateListener listener, IDeleteListener deleteListener) {
        super.openInner(packPath, bean, listener, deleteListener);
        L.debug(TAG, "先打开本地游戏,再更新");
        //先判断参数
        if (bean == null || TextUtils.isEmpty(bean.getGameId())) {
            L.d(TAG, "游戏id为空");
            BBGame.getInstance().eventPortStart(bean,
                    System.currentTimeMillis(), 0L,
                    "请求包信息-请求失败", "1001-请求包信息失败-游戏id为空");
            // The listener is required on this path: requireNonNull throws NullPointerException
            // when it is null, and the result carries no bean.
            Objects.requireNonNull(listener, "游戏id为空");
            listener.result(false, 1001, "游戏id为空", null, false);
        } else {
            //未开始应校验空间,若空间不足
            // 判断是不是有目录,没有的话,如果有包,解压包,没有的话就更新，再回调启动
            if (!checkMemory(bean, deleteListener)) {
                L.d(TAG, "存储空间不足或无法访问");
                // Uses the 200 MB default check. On failure the event is tagged as a package-info
                // request failure with code 1002 and the storage description, and nothing else
                // runs.
                BBGame.getInstance().eventPortStart(bean,
                        System.currentTimeMillis(), 0L,
                        "请求包信息-请求失败", "1002-存储空间不足或无法访问" + getStorageSize());
                if (listener != null) {
                    listener.result(false, 1002,
                            "存储空间不足或无法访问", bean, false);
                }
                return;
            }
            L.d("计时:  ", "校验参数");
            //本地是否有该游戏
            SimpleGameBean oldGameBean = hasPersistGame(bean);
            // null from hasPersistGame means there is no installed copy.
            if (oldGameBean == null) {
                //本地无,则下载后,解压
                L.d("计时:  ", "本地无该游戏");
                // The archive path is the caller's packPath when given, otherwise BBGame's default
                // download path for the bean. The same choice is repeated in the branches below.
                String zipPath;
                //没有主动给游戏包地址,则直接判断本地是否有
                if (TextUtils.isEmpty(packPath)) {
                    //判断本地是否有zip包
                    zipPath = BBGame.getInstance().getGameDownloadPath(bean);
                } else {
                    //有地址就判断是否存在该文件
                    zipPath = packPath;
                }
                //默认解压下载内容
                if (FileUtils.isFile(zipPath)) {
                    L.d("计时:  ", "有压缩包");
                    // An existing archive is unzipped directly, and no update check runs on this
                    // path.
                    unzipGame(bean, zipPath, listener);
                } else {
                    //不存在压缩包则下载游戏,再进行解压,不再进行重新校验
                    L.d("计时:  ", "无压缩包");
                    // recheck is false. downloadGame first fetches package info when the bean has
                    // no URL.
                    downloadGame(bean, false, listener);
                }
            } else {
                //本地有
                L.d("计时:  ", "本地有该游戏");
                //合并oldGameBean   需要合并的参数
                oldGameBean.setParams(bean.getParams());
                //需要判断版本号是否到达最新
                if (!TextUtils.isEmpty(bean.getVersion())) {
                    // The caller's params were already copied onto the stored bean, so a bean
                    // handed back for an immediate launch carries them. When checkVersion returns
                    // true, the archive-or-background-update path runs; false answers at once.
                    if (BBGame.getInstance().checkVersion(bean)) {
                        // 判断是不是压缩包,有的话解压,没有的话更新，再回调启动
                        String zipPath;
                        //没有主动给游戏包地址,则直接判断本地是否有
                        if (TextUtils.isEmpty(packPath)) {
                            //判断本地是否有zip包
                            zipPath = BBGame.getInstance().getGameDownloadPath(bean);
                        } else {
                            //有地址就判断是否存在该文件
                            zipPath = packPath;
                        }
                        //默认解压下载内容
                        if (FileUtils.isFile(zipPath)) {
                            L.d("计时:  ", "有压缩包");
                            unzipGame(bean, zipPath, listener);
                        } else {
                            //不存在压缩包则先回调启动本地游戏,再更新游戏
                            L.d("计时:  ", "无压缩包");
                            // No archive: the caller is answered at once with the stored bean
                            // (success, code 1) so the installed version can launch, and the
                            // update runs afterwards.
                            if (listener != null) {
                                listener.result(true, 1,
                                        "本地已有旧版本游戏", oldGameBean, false);
                            }
                            //更新时不解压
                            updateGame(false, bean, new IUpdateListener() {
                                // The background update passes isUnzip false, so a newer package
                                // is not unzipped here. Its result goes to BBGame's open-game
                                // listener when one is registered, not to the caller's listener,
                                // which was already answered.
                                @Override
                                public void result(boolean success, int code, String msg,
                                                   SimpleGameBean gameBean, boolean stop) {
                                    //启动程序的监听
                                    if (BBGame.getInstance().getIOpenGameListener() != null) {
                                        BBGame.getInstance().getIOpenGameListener().result(success, msg);
                                    }
                                }

                                @Override
                                public void onProgress(int progress) {

                                }
                            }, deleteListener);
                        }
                    } else {
                        //不需要更新,直接回调
                        if (listener != null) {
                            // Up to date: answers with the caller's bean, not the stored one that
                            // received the params.
                            listener.result(true, 1, "本地已有游戏", bean, false);
                        }
                    }
                } else {
                    // 判断是不是压缩包,有的话解压,没有的话更新，再回调启动
                    String zipPath;
                    //没有主动给游戏包地址,则直接判断本地是否有
                    if (TextUtils.isEmpty(packPath)) {
                        //判断本地是否有zip包
                        zipPath = BBGame.getInstance().getGameDownloadPath(bean);
                    } else {
                        //有地址就判断是否存在该文件
                        zipPath = packPath;
                    }
                    //默认解压下载内容
                    if (FileUtils.isFile(zipPath)) {
                        // No version given: this branch repeats the archive-or-update path without
                        // calling checkVersion.
                        L.d("计时:  ", "有压缩包");
                        unzipGame(bean, zipPath, listener);
                    } else {
                        //不存在压缩包则先回调启动本地游戏,再更新游戏
                        L.d("计时:  ", "无压缩包");
                        if (listener != null) {
                            listener.result(true, 1,
                                    "本地已有旧版本游戏", oldGameBean, false);
                        }
                        // Same background update as above, with results routed to the open-game
                        // listener.
                        updateGame(false, bean, new IUpdateListener() {
                            @Override
                            public void result(boolean success, int code, String msg,
                                               SimpleGameBean gameBean, boolean stop) {
                                //启动程序的监听
                                if (BBGame.getInstance().getIOpenGameListener() != null) {
                                    BBGame.getInstance().getIOpenGameListener().result(success, msg);
                                }
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        }, deleteListener);
                    }
                }
            }


        }
    }

}
