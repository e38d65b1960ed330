/*
 * Client-side game record built on GameConfig. The main constructor copies its arguments, turns an
 * empty scene into "select" and, when ident is set and the game_packmanager module is an
 * IPackManager, derives resource and sound paths from a key of ident and specifyLang. The
 * factories and the second constructor all call it, passing empty strings for what they leave out.
 */
package com.ralbetec.android.gameengine.base.packagemanager.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IPackManager;
import com.ralbetec.jalnoren.engine.template.GameConfig;

import java.io.File;

/**
 * Desc: 游戏实体信息类
 * <p>
 */
@Keep
public class GameInfoBean<T> extends GameConfig {

    public boolean isDefault = false;//是否是默认兜底游戏
    public int type = 1;//游戏分类  1:是游戏  2:是活动

    /**
     * 客户端展示层拓展字段--start
     */
    public String id;//游戏ID
    //云游戏
    public long openTime;//游戏打开次数
    public long lastPlayTimeStamp;//最后一次启动时间
    //云服务
    public String packageTitle;//游戏名字
    public String packageDesc;//游戏描述信息
    public String picUrl;//展示图片地址  介绍GIF或者PNG
    public long size;//包大小
    public boolean isVip;//是否是vip使用
    public long createTime;
    public String clientTag;//服务器新增客户端使用Tag

    /**
     * 客户端展示层拓展字段--end
     */

    //loading界面背景图
    public String loadingBgUrl;
    public String loadingSlogan;//loading界面文案
    public String specifyLang;//指定语言
    public boolean isFreeLimit;//是否是免费限时使用
    /**
     * No constructor sets this, so it stays 100000 until assigned.
     */
    public long verID = 100000L;//版本快照ID
    public String subPakcageMD5;//主包md5
    public String subsoundMD5;//子包md5
    /**
     * Whether the game page shows the host banner, as text: "1" (the default of the lite-app
     * wrapper's scene code it is copied to) shows it.
     */
    public String needBanner = "1";
    public T expandData;

    /**
     * With an empty ident the early return skips the last four assignments, so isVip, isFreeLimit
     * and isDefault stay false and clientTag null whatever is passed.
     */
    public GameInfoBean(String id, String ident, String subPakcageMD5, String subsoundMD5, String language, String specifyLang, String scene, String
            packageTitle, String packageDesc, String picUrl, String loadingBgUrl,
                        String loadingSlogan, boolean isVip, boolean isFreeLimit, String clientTag, boolean isDefault) {
        this.id = id;
        this.ident = ident;
        this.subPakcageMD5 = subPakcageMD5;
        this.subsoundMD5 = subsoundMD5;
        this.scene = scene;
        this.packageDesc = packageDesc;
        this.packageTitle = packageTitle;
        this.picUrl = picUrl;
        this.loadingBgUrl = loadingBgUrl;
        this.loadingSlogan = loadingSlogan;
        // A null or empty scene ends as "select"; the factories always pass "", so their objects
        // get "select".
        if (TextUtils.isEmpty(scene)) {//未指定场景时使用默认场景
            this.scene = "select";
        }
        this.language = language;
        this.specifyLang = specifyLang;

        // 没有ident时不再设置路径及后续属性
        if (TextUtils.isEmpty(this.ident)) {
            return;
        }
        // A null module fails instanceof, so without a registered package manager the paths are
        // simply not assigned.
        if (BBModuleManager.getModule("game_packmanager") instanceof IPackManager) {
            IPackManager iPackManager = (IPackManager) BBModuleManager.getModule("game_packmanager");
            String key = GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(ident, specifyLang);
            // Only the resource path gets ident as a last segment, e.g. base R and ident g1 give
            // R/g1 with the platform separator; the sound path is used as returned.
            this.subpkgPath = iPackManager.getGameResourcePath(key) + File.separator + ident;
            this.subsoundPath = iPackManager.getGameSoundPath(key);
        }

        this.isVip = isVip;
        this.isFreeLimit = isFreeLimit;
        this.clientTag = clientTag;
        this.isDefault = isDefault;
    }

    /**
     * 构造一个属性默认的GameInfoBean  主要塞了选集，业务方和描述
     */
    public static GameInfoBean createGameInfoBean(String id, String ident, String packageTitle, boolean isVip, boolean isFreeLimit) {
        return createGameInfoBean(id, ident, packageTitle, isVip, isFreeLimit, "", false);
    }

    /**
     * 构造一个属性默认的GameInfoBean  主要塞了选集，业务方和描述
     */
    public static GameInfoBean createGameInfoBean(String id, String ident, String packageTitle, boolean isVip, boolean isFreeLimit, String specifyLang,
                                                 boolean isDefault) {
        return new GameInfoBean(id, ident, "", "", "", specifyLang,
                "", packageTitle, "", "", "", "", isVip, isFreeLimit, "", isDefault);
    }

    public GameInfoBean(String id, String ident, String subpkgPath, String subsoundPath, String language, String scene, String packageTitle, String
            packageDesc, String picUrl, String loadingBgUrl, String loadingSlogan, boolean isVip, boolean isFreeLimit, String clientTag) {
        // The subpkgPath and subsoundPath arguments are not passed on; the MD5 slots and
        // specifyLang get "" and isDefault false.
        this(id, ident, "", "", language, "", scene, packageTitle, packageDesc, picUrl, loadingBgUrl,
                loadingSlogan, isVip, isFreeLimit, clientTag, false);
        // Assigned after this(...), so these replace any computed paths, and they are set even for
        // an empty ident since the early return only ends the main constructor.
        this.subpkgPath = subpkgPath;
        this.subsoundPath = subsoundPath;
    }

    /**
     * 游戏类别信息
     */
    public @interface Type {
    }
}
