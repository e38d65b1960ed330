package com.ralbetec.jalnoren.core.service.componentbase;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/**
 *  收藏接口对外提供
 * <br/>
 */
@Keep
public interface ICollectionProvider extends IProvider {

    /**
     * 儿歌收藏模块
     */
    int PAGE_CODE_COLLECTION_SING_AUDIO = 257;

    /**
     * 儿歌专辑收藏模块
     */
    int PAGE_CODE_COLLECTION_ALBUM_AUDIO = 258;

    /**
     * 点击收藏
     * @param albumId 专辑详情的时候需要
     * @param isLiteApp 是否是APP
     * @param id 对应的儿歌或者专辑id
     * @param collectionType 收藏类型
     * @param pageCode 收藏的模块,{@link #PAGE_CODE_COLLECTION_SING_AUDIO}
     * @param iStatus 收藏，取消收藏 回调
     */
    void clickAudioCollection(boolean isLiteApp, int albumId, int id, int collectionType, int pageCode, ICollectionListener.IStatus iStatus);

    /**
     * 收藏专辑
     * @param isLiteApp 是否是APP
     * @param albumId 专辑详情的时候需要
     * @param audioId 儿歌id
     * @param collectionType 收藏类型
     * @param pageCode 收藏的模块,{@link #PAGE_CODE_COLLECTION_SING_AUDIO}
     * @param iStatus {@link ICollectionListener.IStatus} 收藏，取消收藏 回调
     */
    void doCollectAlbum(boolean isLiteApp, int albumId, int audioId, int collectionType, int pageCode, ICollectionListener.IStatus iStatus);

    /**
     * 获取收藏的专辑id列表
     */
    Object getAudioAlbumIdList(int albumId);

    /**
     * 获取收藏的儿歌id列表
     */
    List<Integer> getAudioIdList(int albumId);

    /**
     * 判断专辑是否已经收藏
     */
    boolean isAudioAlbumContain(int albumId);

    /**
     * 判断儿歌id 是否已经收藏
     */
    boolean isAudioContain(int albumId, int audioId);
}
