/*
 * Builds, registers and tears down the handlers a game calls through a ServiceChannel, one string
 * name per service. registService first calls destroy, then creates each service from BBGame's
 * service callback or its ad and extension sources and registers them on the channel. Extension
 * handlers are registered last. pause and resume pass lifecycle calls to the video and audio
 * services, and resume also ends the payment and account page flows. The business service either
 * uses a built-in implementation or wraps the host's IBaseBusinessService in a dynamic proxy, so
 * game-load and ad-visibility calls become GameLoadEvent posts on the default EventBus.
 */
package com.ralbetec.android.game.manager;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.account.AccountService;
import com.ralbetec.android.game.adapter.account.AccountServiceFactory;
import com.ralbetec.android.game.adapter.ad.AdService;
import com.ralbetec.android.game.adapter.analysis.AnalysisService;
import com.ralbetec.android.game.adapter.audio.AudioService;
import com.ralbetec.android.game.adapter.business.BaseBusinessService;
import com.ralbetec.android.game.adapter.business.IBaseBusinessService;
import com.ralbetec.android.game.adapter.connectivity.ConnectivityService;
import com.ralbetec.android.game.adapter.device.DeviceService;
import com.ralbetec.android.game.adapter.device.DeviceServiceFactory;
import com.ralbetec.android.game.adapter.download.DownloadService;
import com.ralbetec.android.game.adapter.file.FileManagerService;
import com.ralbetec.android.game.adapter.navigation.NavigationService;
import com.ralbetec.android.game.adapter.navigation.NavigationServiceFactory;
import com.ralbetec.android.game.adapter.network.NetworkService;
import com.ralbetec.android.game.adapter.payment.PaymentService;
import com.ralbetec.android.game.adapter.persist.PersistService;
import com.ralbetec.android.game.adapter.video.VideoControlImpl;
import com.ralbetec.android.game.adapter.video.VideoService;
import com.ralbetec.android.game.adapter.voiceevaluation.IVoiceEvaluation;
import com.ralbetec.android.game.adapter.voiceevaluation.VoiceEvaluationService;
import com.ralbetec.android.game.bean.GameLoadEvent;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.extral.analysis.ProgrammAnalysisService;
import com.ralbetec.android.game.extral.business.IProgrammBusinessService;
import com.ralbetec.android.game.extral.business.ProgrammBusinessService;
import com.ralbetec.android.game.interfaces.INavOperateListener;
import com.ralbetec.android.util.DeviceUtils;
import com.ralbetec.android.util.GsonUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;


import org.greenrobot.eventbus.EventBus;

import com.ralbetec.jalnoren.game.MethodCallHandler;
import com.ralbetec.jalnoren.game.ServiceChannel;

import com.ralbetec.android.base.util.L;

/**
 * 管理Service，管理指定service的创建与释放。
 */
public class ServiceManager {
	private static final String TAG = "自研--ServiceManager";
	/**
	 * Each service is kept in a field so destroy, pause and resume can reach it; registService
	 * replaces them on every registration.
	 */
	private PersistService persistService;
	private NavigationService navigationService;
	private PaymentService paymentService;
	private BaseBusinessService businessService;
	private VideoService videoService;
	private DeviceService mDeviceService;
	private AnalysisService mAnalysisService;
	private AccountService mAccountService;
	private NetworkService networkService;
	private DownloadService downloadService;
	private VoiceEvaluationService mVoiceEvaluationService;
	private FileManagerService fileManagerService;
	private AudioService audioService;
	private AdService adService;
	private VideoControlImpl videoControl;

	/**
	 * Also handed to NavigationServiceFactory when the navigation service is built.
	 */
	private INavOperateListener navOperateListener;

	private boolean videoPlayStatus;

	public ServiceManager() {
		L.info(TAG, "初始化注册服务管理类");
	}

	/**
	 * Calls onDestroy on each service that is not null, starting with video. Only the video,
	 * device, audio and voice evaluation fields are cleared afterwards, so pause and resume stop
	 * reaching video and audio once they are destroyed.
	 */
	public void destroy() {
		if (videoService != null){
			videoService.onDestroy();
			videoService = null;
		}
		destroyService(persistService);
		destroyService(navigationService);
		destroyService(paymentService);
		destroyService(networkService);
		destroyService(mDeviceService);
		mDeviceService = null;
		destroyService(mAnalysisService);
		destroyService(mAccountService);
		destroyService(businessService);
		destroyService(fileManagerService);
		destroyService(downloadService);
		destroyService(adService);
		destroyService(audioService);
		audioService = null;
		destroyService(mVoiceEvaluationService);
		mVoiceEvaluationService = null;
	}

	/**
	 * Only video and audio get pause calls; either may be null when registration skipped it.
	 */
	public void pause() {
		if (videoService != null){
			videoService.onPause();
		}
		if (audioService != null){
			audioService.onPause();
		}
	}

	/**
	 * 注册游戏所需的service
	 */
	public void registService(Activity activity, ServiceChannel channel, ViewGroup parent,
							  View content, String gameId, SimpleGameBean gameBean, INavOperateListener navOperateListener) {
		// Returns before destroy, so a rejected registration leaves the previous services alive
		// and registered.
		if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId()) ) {
			L.error(TAG, "游戏id为空");
			return;
		}
		if (channel == null){
			L.error(TAG, "channel 为空");
			return;
		}
		// Releases the previous game's services before new ones replace the fields.
		destroy();
		this.navOperateListener = navOperateListener;
		// Video needs both a host video business process and a parent and content view; otherwise
		// videoService stays null and is not registered below.
		if (null != BBGame.getInstance().getServiceCallback().getVideoBusinessProcess()) {
			if (null == parent || null == content){
				L.error(TAG, "注册video service失败");
			} else {
				videoControl = new VideoControlImpl(AppContextHolder.getContext(), parent, content);
				videoService = new VideoService(videoControl, channel, BBGame.getInstance().getServiceCallback().getVideoBusinessProcess());
			}
		}
		persistService = new PersistService();
		// Persistent storage is named by the bean's game id, so each game keeps separate stored
		// values.
		persistService.setSpName(gameBean.getGameId());
		navigationService = NavigationServiceFactory.newInstance(
				BBGame.getInstance().getServiceCallback().getNavigationServiceSend(), navOperateListener);
		paymentService = new PaymentService(activity, gameBean, BBGame.getInstance().getServiceCallback()
				.getPaymentServiceSend());
		mAnalysisService = new ProgrammAnalysisService(BBGame.getInstance().getServiceCallback().getAnalaysisService());
		// The device service gets the content view's measured size, which Android reports as 0
		// until the view has been measured.
		if (null == activity || null == content) {
			L.error(TAG, "注册deviceservice失败");
		} else {
			mDeviceService = DeviceServiceFactory.newInstance(activity, BBGame.getInstance().getServiceCallback()
					.getDeviceServiceSend(), content.getMeasuredWidth(), content.getMeasuredHeight());
		}

		mAccountService = AccountServiceFactory.newInstance(activity, BBGame.getInstance().getServiceCallback().getAccountServiceSend());
		//语音测评服务
		IVoiceEvaluation voiceEvaluation = BBGame.getInstance().getServiceCallback().getVoiceEvaluation();
		// Voice evaluation exists only when the callback supplies one; it receives the channel
		// before it is wrapped.
		if(voiceEvaluation != null){
			voiceEvaluation.setServiceChannel(channel);
			mVoiceEvaluationService = new VoiceEvaluationService(
					voiceEvaluation);
		}
		// Must run before BusinessService is registered below, because it assigns businessService.
		initBusness(gameBean);
		fileManagerService = new FileManagerService();
		// Uses the gameId argument, which is a separate value from the bean's game id.
		fileManagerService.setGameFloder(gameId);
		networkService = new NetworkService();
		downloadService = new DownloadService();

		// The download target joins the gameId argument with BBGame's temp path.
		if (TextUtils.isEmpty(gameBean.getGameId())) {
			downloadService.setFloder(gameId, BBGame.getInstance().getGameTmpPath(null));
		} else {
			downloadService.setFloder(gameId, BBGame.getInstance().getGameTmpPath(gameBean.getGameId()));
		}

		// Ad support is created only when the host has installed an ad service.
		if(BBGame.getInstance().getiAdService() != null){
			adService = new AdService(BBGame.getInstance().getiAdService());
		}
		// These names are the keys the game uses to reach each service through the channel.
		channel.registerHandler("AccountService", mAccountService);
		channel.registerHandler("AnalysisService", mAnalysisService);
		if(null != videoService){
			channel.registerHandler("VideoService", videoService);
		}
		channel.registerHandler("PersistService", persistService);
		channel.registerHandler("NavigationService", navigationService);
		channel.registerHandler("PaymentService", paymentService);
		channel.registerHandler("DeviceService", mDeviceService);
		channel.registerHandler("BusinessService", businessService);
		channel.registerHandler("FileManageService", fileManagerService);
		if(null != mVoiceEvaluationService) channel.registerHandler("EvaluationService", mVoiceEvaluationService);
		// Created fresh on each registration and not kept in a field, so destroy never reaches it.
		channel.registerHandler("ConnectivityService", new ConnectivityService(channel));
		channel.registerHandler("NetworkService", networkService);
		channel.registerHandler("DownloadService", downloadService);
		if(null != adService) channel.registerHandler("AdService", adService);
		// Audio also needs canRegistAudioService; its destination folder is the gameId argument.
		if(!TextUtils.isEmpty(gameBean.getGameId()) && canRegistAudioService()) {
			audioService = new AudioService(gameBean.getGameId(), channel);
			audioService.setDestFolder(gameId);
			channel.registerHandler("AudioService", audioService);
		}
		// Extension handlers are registered after every built-in service.
		registExtralServices(channel, BBGame.getInstance().getExtralServices());
	}

	/**
	 * 注册额外扩展service api
	 */
	private void registExtralServices(ServiceChannel channel, Hashtable<String,MethodCallHandler> exnHashtable) {
        // A null or empty table registers nothing. Entries with an empty key or a null handler are
        // skipped one by one.
        if (exnHashtable == null || exnHashtable.isEmpty()){
        	return;
		}
        for (Map.Entry<String, MethodCallHandler> entry : exnHashtable.entrySet()){
        	if (entry != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null){
				if (channel != null){
					channel.registerHandler(entry.getKey(), entry.getValue());
				}
			}
		}

	}

	/**
	 * On every resume, the payment and account services are told their purchase and login page
	 * flows ended, whether or not one was open.
	 */
	public void resume() {
		if (videoService != null){
			videoService.onResume();
		}
		if (audioService != null){
			audioService.onResume();
		}
		if(paymentService != null){
			paymentService.purchaseProcessEnd();
		}
		if(null != mAccountService){
			mAccountService.loginPageProcessEnd();
		}
	}

	/** 开启过滤时，SDK 22及以下的oppo/vivo设备不注入音频服务 */
	private boolean canRegistAudioService() {
		// Returns false only when filtering is on, the SDK is 22 or lower, and the maker is oppo
		// or vivo. Example: filter on, SDK 22, maker "OPPO" gives false; the same device on SDK 23
		// gives true.
		return !BBGame.getInstance().isFilterCloseAudioService() || DeviceUtils.getSDKVersionCode() > 22 || (!check(MANUFACTURER_LOWER_CASE_OPPO) && !check(MANUFACTURER_LOWER_CASE_VIVO));
	}

	/**
	 * Lowercases with Locale.ROOT so the device language cannot change the comparison. A null or
	 * empty maker never matches.
	 */
	private boolean check(String rootInfo) {
		String manufacturer = Build.MANUFACTURER;
		if (!TextUtils.isEmpty(manufacturer)) {
			if (TextUtils.equals(manufacturer.toLowerCase(Locale.ROOT), rootInfo)) {
				return true;
			}
		}
		return false;
	}

	private static final String MANUFACTURER_LOWER_CASE_OPPO = "oppo";
	private static final String MANUFACTURER_LOWER_CASE_VIVO = "vivo";


	/**
	 * Has three paths. If BBGame already holds a business service, it is reused and its inner
	 * service is rewrapped with this bean. Otherwise the callback's service is proxied, or the
	 * built-in implementation is used when the callback supplies none.
	 */
	private void initBusness(SimpleGameBean gameBean) {
		if (BBGame.getInstance().getBusiness() == null){
			IBaseBusinessService baseBusinessService = BBGame.getInstance().getServiceCallback().getIBaseBusinessService();
			if (null == baseBusinessService){
				businessService = new ProgrammBusinessService(new IProgrammBusinessService() {
					@Override
					public void gameLoadFailed(String reason) {
						L.info("businessServices", "default  gameLoadFailed");
						// In the built-in implementation, events use 1 for loaded, 2 for failed,
						// and 3 or 4 for ad shown or hidden.
						EventBus.getDefault().post(new GameLoadEvent(2, reason));
					}

					@Override
					public void gameLoaded(long time) {
						L.info("businessServices", "default  gameLoaded");
						EventBus.getDefault().post(new GameLoadEvent(1, time));

					}

					@Override
					public SimpleGameBean getMiniAppInfo() {
						// Sets supportHostPurchasePage on the bean before returning it; the bean's
						// JSON is logged only in debug mode.
						if (BBGame.getInstance().isDebug()) {
							L.info(TAG, "getMiniAppInfo " + GsonUtils.toJson(gameBean));
						}
						if (null != gameBean){
							gameBean.setSupportHostPurchasePage(isSupportHostPurchasePage());
						}
						return gameBean;
					}

					@Override
					public void setAdVisibility(boolean isVisible) {
						if (isVisible){
							EventBus.getDefault().post(new GameLoadEvent(3));
						} else {
							EventBus.getDefault().post(new GameLoadEvent(4));
						}

					}

					@Override
					public boolean isSupportHostPurchasePage() {
						// Keeps the interface's default answer.
						return IProgrammBusinessService.super.isSupportHostPurchasePage();
					}
				});
				L.info(TAG, "无回调");
			} else {
				businessService = new ProgrammBusinessService(getBusinessProxy(baseBusinessService, gameBean));
				L.info(TAG, "回调ServiceCallback");
			}
		} else {
			businessService = BBGame.getInstance().getBusiness();
			IBaseBusinessService superService = businessService.getSuperBusinessService();
			// Unwraps a proxy made by an earlier registration, so repeated registrations do not
			// stack proxies and the bean is the current one.
			if (Proxy.isProxyClass(superService.getClass()) && Proxy.getInvocationHandler(superService) instanceof BusinessServiceInvocationHandler) {
				superService = (IBaseBusinessService) ((BusinessServiceInvocationHandler) Proxy.getInvocationHandler(superService)).defaultObject;
			}
			businessService.setSuperBusinessService(getBusinessProxy(superService, gameBean));
			L.info(TAG, "使用外部扩展服务,不回调ServiceCallback");
		}

	}

	public PaymentService getPaymentService() {
		return paymentService;
	}

	/**
	 * Intercepts calls by method name only, so every overload with a matching name takes the same
	 * branch.
	 */
	private class BusinessServiceInvocationHandler implements InvocationHandler{
		private Object defaultObject;
		private SimpleGameBean gameBean;
		public BusinessServiceInvocationHandler(Object object, SimpleGameBean gameBean){
			this.defaultObject = object;
			this.gameBean = gameBean;
		}
		/**
		 * Calls the same method on the wrapped object. Method.invoke accepts the null args a proxy
		 * passes for a method with no parameters.
		 */
		private Object forward(Method method, Object[] args) throws Throwable {
			try {
				return method.invoke(defaultObject, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			// Posts the event before forwarding, so subscribers see it even if the wrapped call
			// throws.
			if ("gameLoaded".equals(method.getName())){
				L.info("businessServices proxy", "default  gameLoaded");
				if (args != null && args.length > 0 && args[0] instanceof Long){
					EventBus.getDefault().post(new GameLoadEvent(1, ((Long) args[0]).longValue()));
				}
				forward(method, args);
			} else if ("gameLoadFailed".equals(method.getName())){
				L.info("businessServices", "default  gameLoadFailed");
				// A missing or non-String reason still posts a failure event, with a null reason.
				if (args != null && args.length > 0 && args[0] instanceof String){
					EventBus.getDefault().post(new GameLoadEvent(2, (String) args[0]));
				} else{
					EventBus.getDefault().post(new GameLoadEvent(2, null));
				}
				forward(method, args);
			} else if ("getMiniAppInfo".equals(method.getName())){
				return gameBean;
			} else if ("setAdVisibility".equals(method.getName())){
				if (args != null && args.length > 0 && args[0] instanceof Boolean){
					if ((Boolean) args[0]){
						EventBus.getDefault().post(new GameLoadEvent(3));
					} else {
						EventBus.getDefault().post(new GameLoadEvent(4));
					}

				}
			} else {
				// Exceptions thrown by the wrapped object are passed on as thrown.
				return forward(method, args);
			}
			// Intercepted methods always return null to the proxy caller, even when a forwarded
			// call returned a value.
			return null;
		}
	}

	/**
	 * The proxy implements only interfaces declared directly by the object's class, since
	 * getInterfaces leaves out those inherited from superclasses. If IBaseBusinessService is not
	 * among them, the cast throws ClassCastException. A null object fails at getClass.
	 */
	private IBaseBusinessService getBusinessProxy(IBaseBusinessService object, SimpleGameBean gameBean) {
		return (IBaseBusinessService)Proxy.newProxyInstance(this.getClass().getClassLoader(), object.getClass().getInterfaces(),new BusinessServiceInvocationHandler(object, gameBean));
	}

	//destroy
	private void destroyService(MethodCallHandler callHandler) {
		// Skips null handlers, so services that were never created are passed over.
		if (null != callHandler) callHandler.onDestroy();
	}

}
