/*
 * Singleton that decides whether the gray-release dialog may be shown for an activity.
 * showGrayDialog first asks GrayReleaseDialogHelper whether the remote config and stored counters
 * allow the dialog, then reflects over the activity's public @Subscribe methods, invokes each once
 * and caches their boolean results per activity class name, and treats a true result for
 * subscription type 2 as a veto. When nothing vetoes and a listener is given, it reports type 2 to
 * the listener and increments the stored remind count.
 */
package com.ralbetec.android.config.library.helper;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.config.library.annotation.Subscribe;
import com.ralbetec.android.config.library.bean.SubscribeMethod;
import com.ralbetec.android.config.library.interfaces.IShowDialogListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DialogFactory {
    /**
     * Raw map from activity class name to its list of SubscribeMethod results, filled by
     * collectSubscribeMethods and emptied only by clearSubscribeMethods.
     */
    private Map subscribedMethods = new ArrayMap();
    /**
     * The gray helper captures updateDialogHelper when it is created; if shouldShowUpdateDialog
     * has not run yet it receives null and builds its own, so the two fields can then hold
     * different UpdateDialogHelper objects.
     */
    private GrayReleaseDialogHelper grayReleaseDialogHelper;
    private UpdateDialogHelper updateDialogHelper;

    private DialogFactory() {
    }

    public static DialogFactory getInstance() {
        return SingletonHolder.instance;
    }

    private void collectSubscribeMethods(FragmentActivity activity) {
        // The cache is keyed by class name, so the subscribed methods are invoked once per
        // activity class and later instances of the same class reuse the first instance's answers
        // until clearSubscribeMethods runs.
        if (subscribedMethods.get(activity.getClass().getName()) != null) {
            // 只收集一次
            return;
        }

        List<SubscribeMethod> subscribedMethodList = new ArrayList<>();
        // getMethods returns only public methods, inherited ones included, so a non-public
        // @Subscribe method is never found.
        Method[] methods = activity.getClass().getMethods();
        for (Method method : methods) {
            Subscribe annotation = method.getAnnotation(Subscribe.class);
            if (annotation != null) {
                // A primitive boolean return prints as "boolean"; a Boolean wrapper prints as its
                // class name and is rejected.
                String returnTypeName = method.getGenericReturnType().toString();

                // 只校验 boolean 类型
                if (!returnTypeName.equals("boolean")) {
                    L.log("DialogFactory", " [getAnnotation] method return type must boolean ");
                    // Returning here skips the put below, so nothing is cached for the class,
                    // methods already read are dropped, the next call scans again, and
                    // isIntercepted finds no entry and answers false.
                    return;
                }

                SubscribeMethod subscribedMethod = new SubscribeMethod();

                int subscribedType = annotation.type();

                boolean returnValue = false;
                // 只获取 boolean 类型
                try {
                    method.setAccessible(true);
                    // Invoked with no arguments; a method that needs parameters or returns null
                    // throws, the catch swallows it, and the method counts as not intercepting.
                    returnValue = (Boolean) method.invoke(activity);
                    L.log("DialogFactory", " [getAnnotation] return type = " + subscribedType + " return value = " + returnValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                subscribedMethod.setType(subscribedType);
                subscribedMethod.setIntercept(returnValue);

                subscribedMethodList.add(subscribedMethod);
            }
        }

        subscribedMethods.put(activity.getClass().getName(), subscribedMethodList);
    }

    /**
     * 根据订阅类型,判断是否被拦截
     *
     * @param key  页面Name
     * @param type 类型
     */
    private boolean isIntercepted(String key, int type) {
        // Linear scan for the class name; only the first SubscribeMethod with the requested type
        // decides, and a missing class or type means not intercepted.
        Set subscribeMethodsSet = subscribedMethods.entrySet();
        Iterator iterator = subscribeMethodsSet.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((String) entry.getKey()).equals(key)) {
                List<SubscribeMethod> list = (List<SubscribeMethod>) entry.getValue();
                for (SubscribeMethod subscribeMethod : list) {
                    if (subscribeMethod.getType() == type) {
                        return subscribeMethod.isIntercept();
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * Builds the gray helper on first use with whatever updateDialogHelper holds at that moment.
     */
    public boolean shouldShowGrayDialog() {
        if (grayReleaseDialogHelper == null) {
            grayReleaseDialogHelper = new GrayReleaseDialogHelper(updateDialogHelper);
        }
        return grayReleaseDialogHelper.shouldShowGrayDialog();
    }

    public boolean shouldShowUpdateDialog() {
        if (updateDialogHelper == null) {
            updateDialogHelper = new UpdateDialogHelper();
        }
        return updateDialogHelper.shouldShowUpdateDialog();
    }

    public void clearSubscribeMethods() {
        if (subscribedMethods.size() != 0) {
            subscribedMethods.clear();
        }
    }


    public void showGrayDialog(FragmentActivity activity, IShowDialogListener listener) {
        if (activity == null) {
            return;
        }
        if (grayReleaseDialogHelper == null) {
            grayReleaseDialogHelper = new GrayReleaseDialogHelper(updateDialogHelper);
        }
        // The config check runs before collecting subscriptions, so an activity's @Subscribe
        // methods are not invoked when the config rules already block the dialog.
        if (!shouldShowGrayDialog()) {
            L.log("DialogFactory", " [showGrayDialog] gray dialog has intercepted ");
            return;
        }

        collectSubscribeMethods(activity);
        // 2: 灰度弹窗的订阅类型
        if (isIntercepted(activity.getClass().getName(), 2)) {
            L.log("DialogFactory", " [showGrayDialog] gray dialog intercept by user ");
            return;
        }

        L.log("DialogFactory", " [showGrayDialog] gray dialog show");
        // 提醒次数+1
        if (listener != null) {
            listener.onDialogShown(2);
            grayReleaseDialogHelper.increaseRemindTimes();
        }
    }

    /**
     * Holder idiom: the single instance is created when getInstance first touches this class.
     */
    private static class SingletonHolder {
        public static final DialogFactory instance = new DialogFactory();
    }
}
