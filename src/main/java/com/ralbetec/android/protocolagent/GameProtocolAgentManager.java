package com.ralbetec.android.protocolagent;

import com.ralbetec.android.gameprotocol.GameProtocolManager;
import com.ralbetec.android.protocolagent.base.RouteTableAgent;
import com.ralbetec.android.protocolagent.ifs.IGameProtocolInterface;
import com.ralbetec.android.protocolagent.implementation.account.AccountRouteService;
import com.ralbetec.android.protocolagent.implementation.ad.AdRouteService;
import com.ralbetec.android.protocolagent.implementation.analysis.AiolosAnalysisRouteService;
import com.ralbetec.android.protocolagent.implementation.base.BaseRouteService;
import com.ralbetec.android.protocolagent.implementation.business.BusinessRouteService;
import com.ralbetec.android.protocolagent.implementation.file.FileRouteService;
import com.ralbetec.android.protocolagent.implementation.hardware.HardwareRouteService;
import com.ralbetec.android.protocolagent.implementation.record.AudioRecordRouteService;
import com.ralbetec.android.protocolagent.implementation.util.UtilRouteService;
import com.ralbetec.android.protocolagent.implementation.video.VideoRouteService;

/**
 * 协议代理管理：持有宿主提供的协议接口、广告服务与业务配置，并把本模块的各路由服务实现
 * 注册到 GameProtocolManager，供路由表调用
 */
public class GameProtocolAgentManager {

    private static volatile GameProtocolAgentManager instance;

    private IGameProtocolInterface gameProtocolInterface;
    private AdService adService;
    private final Config config = new Config();

    public static GameProtocolAgentManager getInstance() {
        if (instance == null) {
            synchronized (GameProtocolAgentManager.class) {
                if (instance == null) {
                    instance = new GameProtocolAgentManager();
                }
            }
        }
        return instance;
    }

    /**
     * The route services are registered once, when the first caller asks for the manager.
     */
    private GameProtocolAgentManager() {
        GameProtocolManager manager = GameProtocolManager.getInstance();
        manager.setAccountRouteService(new AccountRouteService());
        manager.setAdRouteService(new AdRouteService());
        manager.setAiolosAnalysisRouteService(new AiolosAnalysisRouteService());
        manager.setAudioRecordRouteService(new AudioRecordRouteService());
        manager.setBaseRouteService(new BaseRouteService());
        manager.setBusinessRouteService(new BusinessRouteService());
        manager.setFileRouteService(new FileRouteService());
        manager.setHardwareRouteService(new HardwareRouteService());
        manager.setUtilRouteService(new UtilRouteService());
        manager.setVideoRouteService(new VideoRouteService());
        manager.setiRouteInterface(new RouteTableAgent());
    }

    public void setProtocolInterface(IGameProtocolInterface gameProtocolInterface) {
        this.gameProtocolInterface = gameProtocolInterface;
    }

    public IGameProtocolInterface getGameProtocolInterface() {
        return gameProtocolInterface;
    }

    public void setAdService(AdService adService) {
        this.adService = adService;
    }

    public AdService getAdService() {
        return adService;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * The game activity reads the same config under this name.
     */
    public Config getBusinessAgent() {
        return config;
    }

    /**
     * 宿主提供的广告服务
     */
    public interface AdService {
        void removeBanner();

        void showBanner();
    }

    /**
     * 业务配置
     */
    public static class Config {
        private boolean keepPage;

        /**
         * 试玩或激励广告弹窗关闭后是否保留当前页面
         */
        public boolean isKeepPage() {
            return keepPage;
        }

        public boolean isKeepGame() {
            return keepPage;
        }

        public void setKeepPage(boolean keepPage) {
            this.keepPage = keepPage;
        }
    }
}
