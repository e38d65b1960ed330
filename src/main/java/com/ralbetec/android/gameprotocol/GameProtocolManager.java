/*
 * Process-wide registry that stores one implementation for each route service interface, plus an
 * IRouteInterface. Implementations are installed through the setters, and callers fetch them from
 * getInstance() through the getters. Every getter except getiRouteInterface returns whatever was
 * last set, or null if nothing was, and creates nothing. getiRouteInterface instead throws until
 * setiRouteInterface has been called, so that setter must run before the first lookup.
 */
package com.ralbetec.android.gameprotocol;

import androidx.annotation.Keep;

import com.ralbetec.android.gameprotocol.ifs.IRouteInterface;
import com.ralbetec.android.gameprotocol.interfaces.IAccountRouteService;
import com.ralbetec.android.gameprotocol.interfaces.IAdRouteService;
import com.ralbetec.android.gameprotocol.interfaces.IAiolosAnalysisRouteService;
import com.ralbetec.android.gameprotocol.interfaces.IAudioRecordRouteService;
import com.ralbetec.android.gameprotocol.interfaces.IBaseRouteService;
import com.ralbetec.android.gameprotocol.interfaces.IBusinessRouteService;
import com.ralbetec.android.gameprotocol.interfaces.IDownloadService;
import com.ralbetec.android.gameprotocol.interfaces.IFileRouteService;
import com.ralbetec.android.gameprotocol.interfaces.IGameRouteService;
import com.ralbetec.android.gameprotocol.interfaces.IHardwareRouteService;
import com.ralbetec.android.gameprotocol.interfaces.ISoundEvaluationService;
import com.ralbetec.android.gameprotocol.interfaces.IUtilRouteService;
import com.ralbetec.android.gameprotocol.interfaces.IVideoRouteService;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class GameProtocolManager {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static GameProtocolManager gameProtocolManager;

    /**
     * One slot per service interface. Each slot starts null and holds only what its setter last
     * stored.
     */
    private IAccountRouteService mAccountRouteService;
    private IAdRouteService mAdRouteService;
    private IAiolosAnalysisRouteService mAiolosAnalysisRouteService;
    private IAudioRecordRouteService mAudioRecordRouteService;
    private IBaseRouteService mBaseRouteService;
    private IBusinessRouteService mBusinessRouteService;
    private IDownloadService mDownloadService;
    private IFileRouteService mFileRouteService;
    private IGameRouteService mGameRouteService;
    private IHardwareRouteService mHardwareRouteService;
    private ISoundEvaluationService mSoundEvaluationService;
    private IUtilRouteService mUtilRouteService;
    private IVideoRouteService mVideoRouteService;

    /**
     * Must be set before getiRouteInterface is used, or that getter throws.
     */
    private IRouteInterface iRouteInterface;

    /**
     * Checks for null twice. The outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static GameProtocolManager getInstance() {
        if (null == gameProtocolManager) {
            synchronized (GameProtocolManager.class) {
                if (null == gameProtocolManager) {
                    gameProtocolManager = new GameProtocolManager();
                }
            }
        }
        return gameProtocolManager;
    }

    /**
     * Fails fast with UnsupportedOperationException rather than returning null like the other
     * getters. Its message says the RouteInterface was not obtained and asks to check the
     * initialization flow.
     */
    public IRouteInterface getiRouteInterface() {
        if(iRouteInterface == null) {
            throw new UnsupportedOperationException("没获取到RouteInterface，请检查初始化流程！");
        }
        return iRouteInterface;
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private GameProtocolManager() {
    }

    /**
     * Returns null until setAccountRouteService stores a value; the same holds for every service
     * getter below.
     */
    public IAccountRouteService getAccountRouteService() {
        return mAccountRouteService;
    }

    public IAdRouteService getAdRouteService() {
        return mAdRouteService;
    }

    public IAiolosAnalysisRouteService getAiolosAnalysisRouteService() {
        return mAiolosAnalysisRouteService;
    }

    public IAudioRecordRouteService getAudioRecordRouteService() {
        return mAudioRecordRouteService;
    }

    public IBaseRouteService getBaseRouteService() {
        return mBaseRouteService;
    }

    public IBusinessRouteService getBusinessRouteService() {
        return mBusinessRouteService;
    }

    public IDownloadService getDownloadService() {
        return mDownloadService;
    }

    public IFileRouteService getFileRouteService() {
        return mFileRouteService;
    }

    public IGameRouteService getGameRouteService() {
        return mGameRouteService;
    }

    public IHardwareRouteService getHardwareRouteService() {
        return mHardwareRouteService;
    }

    public ISoundEvaluationService getSoundEvaluationService() {
        return mSoundEvaluationService;
    }

    public IUtilRouteService getUtilRouteService() {
        return mUtilRouteService;
    }

    public IVideoRouteService getVideoRouteService() {
        return mVideoRouteService;
    }

    /**
     * Setters overwrite their slot unconditionally, so a later call replaces an earlier one and
     * passing null clears the slot.
     */
    public void setAccountRouteService(IAccountRouteService accountRouteService) {
        this.mAccountRouteService = accountRouteService;
    }

    public void setAdRouteService(IAdRouteService adRouteService) {
        this.mAdRouteService = adRouteService;
    }

    public void setAiolosAnalysisRouteService(IAiolosAnalysisRouteService aiolosAnalysisRouteService) {
        this.mAiolosAnalysisRouteService = aiolosAnalysisRouteService;
    }

    public void setAudioRecordRouteService(IAudioRecordRouteService audioRecordRouteService) {
        this.mAudioRecordRouteService = audioRecordRouteService;
    }

    public void setBaseRouteService(IBaseRouteService baseRouteService) {
        this.mBaseRouteService = baseRouteService;
    }

    public void setBusinessRouteService(IBusinessRouteService businessRouteService) {
        this.mBusinessRouteService = businessRouteService;
    }

    public void setDownloadService(IDownloadService downloadService) {
        this.mDownloadService = downloadService;
    }

    public void setFileRouteService(IFileRouteService fileRouteService) {
        this.mFileRouteService = fileRouteService;
    }

    public void setGameRouteService(IGameRouteService gameRouteService) {
        this.mGameRouteService = gameRouteService;
    }

    public void setHardwareRouteService(IHardwareRouteService hardwareRouteService) {
        this.mHardwareRouteService = hardwareRouteService;
    }

    /**
     * Behaves like every other setter despite the shorter parameter name.
     */
    public void setSoundEvaluationService(ISoundEvaluationService service) {
        this.mSoundEvaluationService = service;
    }

    public void setUtilRouteService(IUtilRouteService utilRouteService) {
        this.mUtilRouteService = utilRouteService;
    }

    public void setVideoRouteService(IVideoRouteService videoRouteService) {
        this.mVideoRouteService = videoRouteService;
    }

    /**
     * Installs the routing interface that getiRouteInterface hands out. Passing null makes that
     * getter throw again.
     */
    public void setiRouteInterface(IRouteInterface iRouteInterface) {
        this.iRouteInterface = iRouteInterface;
    }
}
