package com.ralbetec.android.business1.liteapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;
import com.ralbetec.android.business1.liteapp.base.callback.OnOpenCallback;
import com.ralbetec.android.business1.liteapp.base.interfaces.IPackageApp;
import com.ralbetec.android.business1.liteapp.base.loading.TransparentLandscapeLoadingActivity;
import com.ralbetec.android.business1.liteapp.base.loading.TransparentPortraitLoadingActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Opening a lite app: the steps added before an open run in order with the bean, then the service
 * for the bean's type opens it behind a loading page; a failing step or a missing service stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BbLiteAppTest {

    private final List<String> log = new ArrayList<>();
    private Application app;
    private IBbLiteApp liteApp;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        // A fresh manager per test: the app's singleton keeps its steps and services for life.
        Constructor<BbLiteApp> constructor = BbLiteApp.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        liteApp = constructor.newInstance().init(app);
    }

    @Test
    public void stepsRunInOrderWithTheBeanThenAnUnregisteredOwnAppFails() {
        liteApp.addTask((chain, args) -> {
            log.add("age:" + ((LiteAppBean) args[0]).getLiteAppId());
            chain.next();
        }).addTask((chain, args) -> {
            log.add("parent");
            chain.next();
        });

        liteApp.open(app, bean("7", LiteAppBean.TYPE_OWN), recorder());

        assertEquals(List.of("age:7", "parent", "start:7", "failed:1:Unknown"), log);
        Intent loading = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentPortraitLoadingActivity.class.getName(), loading.getComponent().getClassName());
    }

    @Test
    public void aStepThatInterruptsOpensNothing() {
        liteApp.addTask((chain, args) -> {
            log.add("parent check failed");
            chain.interrupt();
        }).addTask((chain, args) -> log.add("never"));

        liteApp.open(app, bean("7", LiteAppBean.TYPE_OWN), recorder());

        assertEquals(List.of("parent check failed"), log);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPackageGameGoesToItsServiceAndARemovedPackageIsToldToTheChild() {
        liteApp.registerPackageApp(packageApp("Package_NotFound")).setPortrait(false);

        liteApp.open(app, bean("51", LiteAppBean.TYPE_PACKAGE), recorder());
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("start:51", "package open:51", "failed:3:51"), log);
        assertEquals("该互动已下架，去体验其他精彩内容吧", ShadowToast.getTextOfLatestToast());
        Intent loading = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentLandscapeLoadingActivity.class.getName(), loading.getComponent().getClassName());
    }

    @Test
    public void aLiteAppIsLimitFreeByItsFlagOrAPriceOfTypeOne() {
        LiteAppBean bean = bean("9", LiteAppBean.TYPE_PACKAGE);
        assertTrue(bean.isPackageLiteApp());
        assertFalse(bean.isLimitFree());

        LiteAppBean.PriceInfo price = new LiteAppBean.PriceInfo();
        price.priceType = 2;
        bean.setPriceInfo(price);
        assertFalse(bean.isLimitFree());
        price.priceType = 1;
        assertTrue(bean.isLimitFree());
        // The flag alone also makes it limit-free, whatever the price says.
        price.priceType = 4;
        bean.setLimitFree(true);
        assertTrue(bean.isLimitFree());
        assertFalse(bean("9", LiteAppBean.TYPE_OWN).isPackageLiteApp());
    }

    private static LiteAppBean bean(String id, int type) {
        LiteAppBean bean = new LiteAppBean();
        bean.setLiteAppId(id);
        bean.setType(type);
        return bean;
    }

    /** A package game service that fails every open with the given message. */
    private IPackageApp packageApp(String failure) {
        return (IPackageApp) Proxy.newProxyInstance(IPackageApp.class.getClassLoader(),
                new Class<?>[]{IPackageApp.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getServiceName":
                            return "PackageApp";
                        case "openApp":
                            LiteAppBean bean = (LiteAppBean) args[0];
                            log.add("package open:" + bean.getLiteAppId());
                            ((OnOpenCallback) args[1]).onOpenFailed(bean, 3, bean.getLiteAppId(), failure);
                            return null;
                        default:
                            return method.getReturnType().isInstance(proxy) ? proxy : null;
                    }
                });
    }

    private OnOpenCallback recorder() {
        return new OnOpenCallback() {
            @Override
            public void onOpenStart(LiteAppBean liteAppBean) {
                log.add("start:" + liteAppBean.getLiteAppId());
            }

            @Override
            public void onOpenFailed(LiteAppBean liteAppBean, int state, String from, String errorMsg) {
                log.add("failed:" + state + ":" + from);
            }

            @Override
            public void onOpenError(int state, Object result) {
                log.add("error:" + state);
            }

            @Override
            public void onOpenSuccess(LiteAppBean liteAppBean, int state, String liteAppSize) {
                log.add("success:" + state);
            }
        };
    }
}
