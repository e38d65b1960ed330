/*
 * Collects the host's service implementations (logger, exception reporter, account, payment,
 * analysis, navigation, device, base business, video and voice evaluation) into one object that
 * the game side reads through getters. Code outside this package and its subclasses gets an
 * instance only through the nested Builder. create() allocates a fresh object, each regist call
 * stores one service on it, and build() hands back that same object. Any service never registered
 * stays null, so callers of a getter must handle null. The setters stay public, so a service can
 * still be replaced after build().
 */
package com.ralbetec.android.game;

import com.ralbetec.android.game.adapter.account.IAccountServiceSend;
import com.ralbetec.android.game.adapter.analysis.IAnalaysisService;
import com.ralbetec.android.game.adapter.business.IBaseBusinessService;
import com.ralbetec.android.game.adapter.device.IDeviceServiceSend;
import com.ralbetec.android.game.adapter.navigation.INavigationServiceSend;
import com.ralbetec.android.game.adapter.payment.IPaymentServiceSend;
import com.ralbetec.android.game.adapter.video.control.IVideoBusinessProcess;
import com.ralbetec.android.game.adapter.voiceevaluation.IVoiceEvaluation;

import com.ralbetec.jalnoren.game.ExceptionReporter;
import com.ralbetec.jalnoren.game.GameLogger;

/**
 * Plain holder with no checks: every getter returns whatever was last set, including null.
 */
public class ServiceCallback {

    /**
     * All fields start null and change only through the setters below, which the Builder also
     * uses.
     */
    private GameLogger logger;
    private ExceptionReporter exceptionReporter;
    private IAccountServiceSend accountServiceSend;
    private IPaymentServiceSend paymentServiceSend;
    private IAnalaysisService analaysisService;
    private INavigationServiceSend navigationServiceSend;
    private IDeviceServiceSend deviceServiceSend;
    private IBaseBusinessService baseBusinessService;
    private IVideoBusinessProcess videoBusinessProcess;
    private IVoiceEvaluation voiceEvaluation;

    /**
     * Protected, so code outside this package and its subclasses cannot call new on it and must go
     * through the Builder.
     */
    protected ServiceCallback() {

    }

    public GameLogger getLogger() {
        return logger;
    }

    public IAccountServiceSend getAccountServiceSend() {
        return accountServiceSend;
    }

    public IPaymentServiceSend getPaymentServiceSend() {
        return paymentServiceSend;
    }

    public IAnalaysisService getAnalaysisService() {
        return analaysisService;
    }

    public INavigationServiceSend getNavigationServiceSend() {
        return navigationServiceSend;
    }

    public IDeviceServiceSend getDeviceServiceSend() {
        return deviceServiceSend;
    }

    public ExceptionReporter getExceptionReporter() {
        return exceptionReporter;
    }


    public IBaseBusinessService getIBaseBusinessService() {
        return baseBusinessService;
    }

    public void setLogger(GameLogger logger) {
        this.logger = logger;
    }

    public void setAccountServiceSend(IAccountServiceSend accountServiceSend) {
        this.accountServiceSend = accountServiceSend;
    }

    public void setPaymentServiceSend(IPaymentServiceSend paymentServiceSend) {
        this.paymentServiceSend = paymentServiceSend;
    }

    public void setAnalaysisService(IAnalaysisService analaysisService) {
        this.analaysisService = analaysisService;
    }

    public void setNavigationServiceSend(INavigationServiceSend navigationServiceSend) {
        this.navigationServiceSend = navigationServiceSend;
    }

    public void setDeviceServiceSend(IDeviceServiceSend deviceServiceSend) {
        this.deviceServiceSend = deviceServiceSend;
    }

    public void setIBaseBusinessService(IBaseBusinessService baseBusinessService) {
        this.baseBusinessService = baseBusinessService;
    }

    public void setExceptionReporter(ExceptionReporter exceptionReporter) {
        this.exceptionReporter = exceptionReporter;
    }

    public IVideoBusinessProcess getVideoBusinessProcess() {
        return videoBusinessProcess;
    }

    public void setVideoBusinessProcess(IVideoBusinessProcess videoBusinessProcess) {
        this.videoBusinessProcess = videoBusinessProcess;
    }

    public IVoiceEvaluation getVoiceEvaluation() {
        return voiceEvaluation;
    }

    public void setVoiceEvaluation(IVoiceEvaluation voiceEvaluation) {
        this.voiceEvaluation = voiceEvaluation;
    }


    /**
     * Call order matters. create() must come first, because every regist method and build() work
     * on the instance it allocates. A regist call before create() throws NullPointerException, and
     * build() before create() returns null.
     */
    public static class Builder {

        /**
         * Holds the instance being filled. It is the same object that build() returns, so a regist
         * call made after build() still changes the callback that was already returned.
         */
        private ServiceCallback serviceCallback;

        /**
         * Starts a new instance each time and drops the builder's reference to any earlier one; an
         * object already returned by build() keeps its services.
         */
        public Builder create() {
            serviceCallback = new ServiceCallback();
            return this;
        }

        /**
         * Each regist method forwards to the matching setter and returns this for chaining.
         * Registering the same service twice keeps only the last value, and passing null clears
         * it.
         */
        public Builder registExceptionReporter(ExceptionReporter exceptionReporter) {
            serviceCallback.setExceptionReporter(exceptionReporter);
            return this;
        }

        public Builder registIAccountServiceSend(IAccountServiceSend iAccountServiceSend) {
            serviceCallback.setAccountServiceSend(iAccountServiceSend);
            return this;
        }

        public Builder registIAnalaysisService(IAnalaysisService iAnalaysisService) {
            serviceCallback.setAnalaysisService(iAnalaysisService);
            return this;
        }

        public Builder registIBaseBusinessService(IBaseBusinessService iBaseBusinessService) {
            serviceCallback.setIBaseBusinessService(iBaseBusinessService);
            return this;
        }


        /**
         * Named registIDeviceService, although it stores an IDeviceServiceSend through
         * setDeviceServiceSend.
         */
        public Builder registIDeviceService(IDeviceServiceSend deviceServiceSend) {
            serviceCallback.setDeviceServiceSend(deviceServiceSend);
            return this;
        }

        public Builder registINavigationServiceSend(INavigationServiceSend navigationServiceSend) {
            serviceCallback.setNavigationServiceSend(navigationServiceSend);
            return this;
        }

        public Builder registIPaymentServiceSend(IPaymentServiceSend paymentServiceSend) {
            serviceCallback.setPaymentServiceSend(paymentServiceSend);
            return this;
        }

        public Builder registLogger(GameLogger logger) {
            serviceCallback.setLogger(logger);
            return this;
        }

        public Builder registIVideoBusinessProcess(IVideoBusinessProcess iVideoBusinessProcess) {
            serviceCallback.setVideoBusinessProcess(iVideoBusinessProcess);
            return this;
        }

        public Builder registVoiceEvaluation(IVoiceEvaluation voiceEvaluation) {
            serviceCallback.setVoiceEvaluation(voiceEvaluation);
            return this;
        }

        /**
         * Performs no validation and makes no copy, so a missing service is not reported here and
         * only shows up later as a null from its getter.
         */
        public ServiceCallback build() {
            return serviceCallback;
        }
    }

}
