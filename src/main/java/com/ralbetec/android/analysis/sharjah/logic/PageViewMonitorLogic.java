/*
 * Tracks which screen the user is on and reports each move between pages, with the whole seconds
 * spent on the page being left, through BBSharjahAnalysis.pagePathRecord. Lifecycle callbacks
 * drive it: onPause remembers the activity being left, and onResume calls reportData, which
 * resolves the previous and the current page through findActivePageInfo and records the move. Page
 * resolution reads the activity's added fragments by reflection, picks the visible one that has no
 * ClassFilter, descends into visible child fragments, and turns the chosen class name into a
 * PagePathDataEntry by loading a companion class named with an Analysis suffix. A Handler runnable
 * re-checks the active page 500 ms or 1500 ms later to catch fragment switches inside one
 * activity, and each run that finds fragments schedules the next one. The runnable and the
 * lifecycle callbacks read and write the same instance fields.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.port.IPagerAnalytics;
import com.ralbetec.android.analysis.sharjah.util.SharjahUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageViewMonitorLogic extends BaseLogic implements IPagerAnalytics {

    /**
     * Cache of resolved entries keyed by page class name, created lazily in fetchPathInfo; entries
     * whose pageCode is computed per instance are never stored here.
     */
    private Map<String, PagePathDataEntry> pagePathDataMap;
    /**
     * Per activity class name, the soft references to its added fragments in the configured
     * package, reused by findActivePage while the live fragment count still matches.
     */
    private Map<String, List<SoftReference<Fragment>>> fragmentMap;
    /**
     * Set by every report and cleared by the one onResume it suppresses, so a repeated resume of
     * the same activity is skipped at most once per report.
     */
    private boolean filterPageTotal;
    /**
     * Raised when a DialogFragment is found in findActivePage; the next findActivePageInfo scans
     * the fragment list in reverse once and lowers it again.
     */
    private boolean flashback;
    private WeakReference<Activity> lastActivity;
    private PagePathDataEntry currentPagePathDataEntry = null;
    private WeakReference<Activity> currentActivity;
    /**
     * Start of the current page in epoch milliseconds; each recorded move sends whole seconds
     * since this value and then resets it.
     */
    private long pageStartTime;
    /**
     * Set by jumpOutOfPager; the next reportData then uses the desktop entry as the previous page,
     * and onResume does not suppress the report.
     */
    private boolean jumpOutOfPager;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the runnable runs
     * there.
     */
    private Handler handler = new Handler();

    public PageViewMonitorLogic() {
        // Starts the clock at construction, so the first reported duration covers the time until
        // the first resume.
        this.pageStartTime = System.currentTimeMillis();
    }

    /**
     * Delayed re-check that records a page change with no activity lifecycle event, such as a tab
     * switching fragments; findActivePageInfo reposts this runnable whenever it resolves a
     * fragment.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            PagePathDataEntry pagePathDataEntry = findActivePageInfo(currentActivity != null ? currentActivity.get() : null);

            if (pagePathDataEntry != null) {

                // Nothing is recorded before a first page is known or while the page code is
                // unchanged.
                if (currentPagePathDataEntry == null || currentPagePathDataEntry.getPageCode().equals(pagePathDataEntry.getPageCode())) {
                    return;
                }

                // Whole seconds on the old page, truncated; for example 2750 ms gives 2.
                int cast = (int) ((System.currentTimeMillis() - pageStartTime) / 1000);

                BBSharjahAnalysis.pagePathRecord(true, currentActivity == null || currentActivity.get() == null ? "" : currentActivity.get().getClass().getName(),
                        lastActivity == null || lastActivity.get() == null ? "" : lastActivity.get().getClass().getName(), "",
                        currentPagePathDataEntry, pagePathDataEntry, cast);

                // The new page becomes the baseline for both the timer and the next comparison.
                pageStartTime = System.currentTimeMillis();
                currentPagePathDataEntry = pagePathDataEntry;

            } else {
                // No active page could be resolved, so any pending re-check is dropped.
                handler.removeCallbacks(runnable);
            }
        }
    };


    /**
     * 创建一个虚拟的pagePathData
     */
    private PagePathDataEntry createVirtualPagePathData() {

        // Placeholder with the same fixed desktop label as section and page code, used where no
        // real previous or next page exists.
        PagePathDataEntry pagePathDataEntry = new PagePathDataEntry();
        pagePathDataEntry.setSectionCode("系统桌面");
        pagePathDataEntry.setPageCode("系统桌面");
        return pagePathDataEntry;
    }


    /**
     * 根据 pageName 反射 获取页面的定位  Inner method
     */
    private static PagePathDataEntry getPagePathDataEntry(Method[] methods, Object analysis) throws IllegalAccessException, InvocationTargetException {

        // Any of the four codes whose method is absent stays null; fetchPathInfo fills defaults
        // afterwards.
        PagePathDataEntry pagePathDataEntry = new PagePathDataEntry();

        for (Method method : methods) {

            if (method.getName().equals("sectionCode")) {
                // Each matching public method is invoked with no arguments and its result cast to
                // String, so a non-String return throws ClassCastException to the caller.
                pagePathDataEntry.setSectionCode((String) method.invoke(analysis));
            } else if (method.getName().equals("pageCode")) {
                pagePathDataEntry.setPageCode((String) method.invoke(analysis));
            } else if (method.getName().equals("areaCode")) {
                pagePathDataEntry.setAreaCode((String) method.invoke(analysis));
            } else if (method.getName().equals("navCode")) {
                pagePathDataEntry.setNavCode((String) method.invoke(analysis));
            }
        }
        return pagePathDataEntry;
    }

    /**
     * 1、使用人员自定了 需要过滤的包名
     * 2、使用人员没有自定义通过获取当前类所属包名往上递推一层的前缀
     */
    private String getPrefixPackName() {

        // A configured prefix always wins; the fallbacks below apply only when it is empty.
        String prefixPageNameFilter = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getPrefixPageNameFilter();

        if (TextUtils.isEmpty(prefixPageNameFilter)) {

            String className = SharjahUtil.getInstance().getCurrentClassName();

            if (!TextUtils.isEmpty(className)) {
                int i = className.lastIndexOf(".");
                // Keeps everything before the last dot, so a class name of a.b.c.MainActivity
                // gives the prefix a.b.c.
                prefixPageNameFilter = className.substring(0, i);
            }

            /**
             * 如果拿不到配置的包名前缀 则为 prefixPageName 为 默认BB业务包名前缀
             */
            if (TextUtils.isEmpty(prefixPageNameFilter)) {
                // Last fallback when neither the configuration nor the class name yields a prefix.
                prefixPageNameFilter = "com.ralbetec.jalnoren";
            }
        }

        return prefixPageNameFilter;
    }


    /**
     * 上报数据
     */
    private void reportData(Context context) {

        // Marks that a report happened, which arms the one-time skip in onResume.
        setFilterPageTotal(true);

        // With the trampoline scheduler the body runs synchronously on the calling thread before
        // subscribe returns; the emitted Boolean has no consumer.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                try {

                    /**
                     * SActivity 异常 逻辑处理
                     */
                    boolean isEnableAssistActivity = false;
                    String areaCode = "";
                    if (null != currentActivity && null != currentActivity.get()) {
                        // Only when the tracked activity is the very instance BusinessLogicManager
                        // reports as current is the move flagged and the intent tag read.
                        if (BusinessLogicManager.getInstance().currentActivity() == currentActivity.get()) {
                            isEnableAssistActivity = true;
                            Activity activity = (Activity) context;
                            BaseBundle bundle = activity.getIntent().getExtras();
                            if (null != bundle) {
                                for (String key : bundle.keySet()) {
                                    Object object = bundle.get(key);
                                    // Key match ignores case; the first matching extra becomes the
                                    // area code attached to the previous page.
                                    if (key.equalsIgnoreCase("sharjah_analysis_tag")) {
                                        areaCode = String.valueOf(object);
                                        break;
                                    }
                                }
                            }
                        }
                    }


                    PagePathDataEntry prePagePathDataEntry = null;

                    // After jumpOutOfPager the previous page is left null so the desktop entry is
                    // used, and the flag is consumed here.
                    if (!jumpOutOfPager) {

                        prePagePathDataEntry = lastActivity == null || lastActivity.get() == null ? null : findActivePageInfo(lastActivity.get());

                    } else {

                        jumpOutOfPager = false;
                    }


                    // The area code below is set on the clone rather than on the instance
                    // fetchPathInfo may have put in pagePathDataMap.
                    prePagePathDataEntry = prePagePathDataEntry == null ? null : ((PagePathDataEntry) prePagePathDataEntry.clone());

                    if (!TextUtils.isEmpty(areaCode) && prePagePathDataEntry != null) {
                        prePagePathDataEntry.setAreaCode(areaCode);
                    }


                    ((Activity) context).getClass();

                    // Resolving the new page also schedules the runnable whenever a fragment is
                    // chosen, starting the polling for in-activity changes.
                    currentPagePathDataEntry = findActivePageInfo((Activity) context);
                    long pageEndTime = System.currentTimeMillis();
                    // Math.abs keeps the duration non-negative if the clock moved backwards.
                    int cast = (int) (Math.abs(pageEndTime - pageStartTime) / 1000);
                    pageStartTime = pageEndTime;
                    prePagePathDataEntry = prePagePathDataEntry == null ? createVirtualPagePathData() : prePagePathDataEntry;

                    // The move is recorded with the resumed class name, the paused class name (or
                    // empty), the previous entry and the current entry.
                    BBSharjahAnalysis.pagePathRecord(isEnableAssistActivity, ((Activity) context).getClass().getName(),
                            lastActivity == null || lastActivity.get() == null ? "" : lastActivity.get().getClass().getName(), "",
                            prePagePathDataEntry, currentPagePathDataEntry, cast);
                    // Any failure in the steps above is printed and signalled as false instead of
                    // escaping onResume.
                    emitter.onNext(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.trampoline())
                .subscribe();
    }

    /**
     * 清空存储的数据并移除延时任务
     */
    @Override
    public void coerceUploadReport() {
        // With lastActivity null the next report has no previous page and falls back to the
        // desktop entry; pageStartTime is left as it is.
        lastActivity = null;
        currentActivity = null;
        if (fragmentMap != null) {
            fragmentMap.clear();
            // Both caches are rebuilt lazily on the next lookup.
            fragmentMap = null;
        }
        if (pagePathDataMap != null) {
            pagePathDataMap.clear();
            pagePathDataMap = null;
        }
        currentPagePathDataEntry = null;

        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void uploadRecodeInfo() {

    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onResume(Context context) {

        // Overwritten on every resume; the runnable and jumpOutOfPager name this activity in their
        // records.
        currentActivity = new WeakReference<Activity>((Activity) context);
        String activity = currentActivity.get() == null ? "" : currentActivity.get().toString();
        String lastActivtiy = lastActivity == null || lastActivity.get() == null ? "" : lastActivity.get().toString();

        // toString compares identity when not overridden; for example A resumed, paused, resumed
        // gives one report then one skip, and a third resume reports again because the skip
        // cleared the flag.
        if (!jumpOutOfPager && activity.equals(lastActivtiy) && isFilterPageTotal()) {
            setFilterPageTotal(false);
            return;
        }

        reportData(context);
    }

    @Override
    public void onPause(Context context) {

        // Remembered so the next reportData can resolve the page being left.
        lastActivity = new WeakReference<Activity>((Activity) context);
    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void updateSessionDataMethod() {

    }

    /**
     * 获取page info并处理defaultFragment
     *
     * @param className fragment className
     * @param object    fragment instance
     */
    public PagePathDataEntry fetchPathInfo(String className, Object object) {

        boolean couldPutCache = true;
        // A cache hit returns the shared cached instance, so callers that change it must copy it
        // first, as reportData does.
        if (pagePathDataMap != null && pagePathDataMap.containsKey(className)) {

            PagePathDataEntry pathDataEntry = pagePathDataMap.get(className);

            // Entries whose navCode is the %ViewsMonitor% marker keep the delayed page check
            // running; this test does not trim, unlike the one on the miss path.
            if (!TextUtils.isEmpty(pathDataEntry.getNavCode()) && pathDataEntry.getNavCode().equalsIgnoreCase("%ViewsMonitor%")) {

                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 500L);
            }
            return pathDataEntry;
        }


        Class<?> c = null;
        Method[] methods = null;
        Object analysis = null;
        PagePathDataEntry pagePathDataEntry = null;
        try {
            // The companion class must have a public no-argument constructor; any failure leaves
            // the entry null and the class-name fallback below is used.
            c = Class.forName(className + "Analysis");
            methods = c.getMethods();
            analysis = c.newInstance();
            pagePathDataEntry = getPagePathDataEntry(methods, analysis);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pagePathDataEntry != null) {

            String pageCode = pagePathDataEntry.getPageCode();
            // Trimming makes a blank pageCode count as empty, which then falls back to the class
            // name.
            pageCode = TextUtils.isEmpty(pageCode) ? pageCode : pageCode.trim();

            if (!TextUtils.isEmpty(pageCode)) {

                // A leading asterisk names a no-argument method on the page object whose return
                // value is the page code, for example *getTitle calls getTitle.
                if (pageCode.startsWith("*")) {

                    // replace removes every asterisk, not only the first.
                    pageCode = pageCode.replace("*", "");
                    // The code depends on the instance, so this entry is never cached.
                    couldPutCache = false;
                    Method m;
                    Object page = null;

                    try {

                        // Without a live instance a fresh one of className is created just to call
                        // the method.
                        page = object == null ? Class.forName(className).newInstance() : object;

                        if (page != null) {

                            // getMethod finds public methods only, first through the superclass
                            // and, on failure, through the page class itself below.
                            m = page.getClass().getSuperclass().getMethod(pageCode);

                            if (m != null) {
                                pagePathDataEntry.setPageCode((String) m.invoke(page));
                            }

                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                        try {
                            m = page == null ? null : page.getClass().getMethod(pageCode);
                            if (m != null) {
                                pagePathDataEntry.setPageCode((String) m.invoke(page));
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }


                    // 反射未能取到页面名时使用类名
                    String resolvedPageCode = pagePathDataEntry.getPageCode();
                    // A null result or a failed lookup, which leaves the asterisk form, falls back
                    // to the class name.
                    if (resolvedPageCode == null || resolvedPageCode.startsWith("*")) {
                        pagePathDataEntry.setPageCode(className);
                    }

                }

            } else {
                pagePathDataEntry.setPageCode(className);
            }

            if (TextUtils.isEmpty(pagePathDataEntry.getSectionCode())) {
                // Default section label for pages without one.
                pagePathDataEntry.setSectionCode("其他频道");
            }

            // Same %ViewsMonitor% rule as the cache-hit path, here after trimming.
            if (!TextUtils.isEmpty(pagePathDataEntry.getNavCode()) && pagePathDataEntry.getNavCode().trim().equalsIgnoreCase("%ViewsMonitor%")) {

                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 500L);
            }

        } else {
            // Fallback when the companion class cannot be loaded or read: page code is the class
            // name, section the default label.
            pagePathDataEntry = new PagePathDataEntry();
            pagePathDataEntry.setPageCode(className);
            pagePathDataEntry.setSectionCode("其他频道");
        }

        if (pagePathDataMap == null) {
            pagePathDataMap = new HashMap<>();
        }

        // The first entry stored for a class name is kept; later lookups return it without
        // reflection.
        if (couldPutCache && !pagePathDataMap.containsKey(className)) {
            pagePathDataMap.put(className, pagePathDataEntry);
        }

        return pagePathDataEntry;
    }

    public List<SoftReference<Fragment>> findActivePage(Activity activity) {

        if (activity instanceof FragmentActivity) {
            try {

                Class<?> c;

                // Records whether the androidx class loaded, which selects the field path used
                // further down.
                boolean success = false;

                try {
                    c = Class.forName("androidx.fragment.app.FragmentActivity");
                    success = true;
                } catch (ClassNotFoundException e) {
                    // Falls back to the support-library class; if neither loads, the exception is
                    // caught below and null is returned.
                    c = Class.forName("android.support.v4.app.FragmentActivity");
                }


                // Reads private framework fields by name; a missing field or method lands in the
                // catches below and yields null.
                Field f = c.getDeclaredField("mFragments");
                f.setAccessible(true);

                Object mFragments = f.get(activity);
                Method method = mFragments.getClass().getMethod("getActiveFragmentsCount");
                int size = (Integer) method.invoke(mFragments);

                if (fragmentMap != null && fragmentMap.containsKey(activity.getClass().getName())) {

                    List<SoftReference<Fragment>> list = fragmentMap.get(activity.getClass().getName());

                    // The cached list is reused only while its size equals the active count; it
                    // holds only prefix-matching fragments, so it is rebuilt whenever some active
                    // fragment falls outside the prefix.
                    if (list.size() == size) {
                        return list;
                    } else {
                        fragmentMap.remove(activity.getClass().getName());
                    }
                }


                // With no active fragments the method falls through and returns null, the same as
                // on failure.
                if (size > 0) {

                    f = mFragments.getClass().getDeclaredField("mHost");
                    f.setAccessible(true);
                    Object mHost = f.get(mFragments);

                    f = mHost.getClass().getSuperclass().getDeclaredField("mFragmentManager");
                    f.setAccessible(true);
                    Object mFragmentManagerImpl = f.get(mHost);

                    ArrayList<Fragment> mActive;

                    if (success) {

                        // On androidx the added list sits in the manager superclass's fragment
                        // store; on the support library it is a field of the manager itself.
                        f = mFragmentManagerImpl.getClass().getSuperclass().getDeclaredField("mFragmentStore");
                        f.setAccessible(true);
                        Object mFragmentStore = f.get(mFragmentManagerImpl);

                        f = mFragmentStore.getClass().getDeclaredField("mAdded");
                        f.setAccessible(true);
                        mActive = (ArrayList) f.get(mFragmentStore);

                    } else {

                        f = mFragmentManagerImpl.getClass().getDeclaredField("mAdded");
                        f.setAccessible(true);
                        mActive = (ArrayList) f.get(mFragmentManagerImpl);
                    }


                    ArrayList<SoftReference<Fragment>> fragmentSoftReferenceList = new ArrayList<>();
                    if (mActive.size() > 0) {

                        String prefix = getPrefixPackName();

                        ClassFilter classFilterAnnotation = null;
                        Class fragmentClass = null;
                        // mAdded keeps fragments in the order they were added, so the most recent
                        // one, such as a dialog, is last.
                        for (Fragment fragment : mActive) {

                            fragmentClass = fragment.getClass();

                            // Only fragments whose class name starts with the package prefix are
                            // kept.
                            if (fragmentClass.getName().startsWith(prefix)) {

                                if (fragment instanceof DialogFragment) {
                                    flashback = true;
                                }

                                fragmentSoftReferenceList.add(new SoftReference<Fragment>(fragment));
                            }
                        }

                        if (fragmentMap == null) {
                            fragmentMap = new HashMap<>();
                        }


                        /**
                         * 如果 SActivity 配置SDK过滤监控 或者 获取不到Fragment 则 不缓存 Fragment 结构
                         */
                        classFilterAnnotation = activity.getClass().getAnnotation(ClassFilter.class);
                        // Activities annotated with ClassFilter, and empty results, are never
                        // cached, so they are re-read on every call.
                        if (null == classFilterAnnotation &&
                                null != fragmentMap &&
                                !fragmentSoftReferenceList.isEmpty()) {

                            fragmentMap.put(activity.getClass().getName(), fragmentSoftReferenceList);
                        }
                    }

                    // May be empty when no fragment matched the prefix; callers treat empty like
                    // null.
                    return fragmentSoftReferenceList;
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取当前activity 存活的 可展示的 最接近栈顶的 fragment page info
     */
    public PagePathDataEntry findActivePageInfo(Activity activity) {

        if (activity == null) {
            return null;
        }

        PagePathDataEntry pathDataEntry = null;

        if (activity instanceof FragmentActivity) {

            List<SoftReference<Fragment>> fragmentSoftReferencesList = findActivePage(activity);
            // With no usable fragments the activity itself names the page, and no re-check is
            // scheduled.
            if (fragmentSoftReferencesList == null || fragmentSoftReferencesList.isEmpty()) {
                handler.removeCallbacks(runnable);
                return fetchPathInfo(activity.getComponentName().getClassName(), activity);
            }

            List<SoftReference<Fragment>> fragmentSoftReferencesList2 = new ArrayList<>();
            // After a dialog was seen the list is walked newest first so the dialog is the
            // candidate; the flag lasts for this call only.
            if (flashback) {
                flashback = false;
                for (int i = fragmentSoftReferencesList.size() - 1; i >= 0; i--) {
                    fragmentSoftReferencesList2.add(fragmentSoftReferencesList.get(i));
                }
            } else {
                fragmentSoftReferencesList2.addAll(fragmentSoftReferencesList);
            }


            ClassFilter classFilterAnnotation = null;
            Fragment fragment = null;
            //记录已经过滤的 ClassFilter Fragment
            int index = -1;
            //最后一个可见的 ClassFilter Fragment 的序号
            int visibleIndex = 0;
            //已跳过的可见 Fragment 数量
            int skipped = 0;

            // ClassFilter fragments are never reported; the last visible one among those seen
            // earlier sets visibleIndex, the count of visible fragments to skip.
            for (SoftReference<Fragment> softReference : fragmentSoftReferencesList2) {

                if (softReference.get() == null) {
                    continue;
                }

                fragment = softReference.get();

                /**
                 * 是否使用ClassFilter 过滤监控
                 */
                classFilterAnnotation = fragment.getClass().getAnnotation(ClassFilter.class);
                if (null != classFilterAnnotation) {

                    index++;

                    if (softReference.get() != null && softReference.get().getUserVisibleHint()) {
                        // index counts ClassFilter fragments seen so far; for example an invisible
                        // one at index 0 then a visible one at index 1 gives visibleIndex 1.
                        visibleIndex = index;
                    }

                    continue;
                }

                // A visibleIndex of 0 means no ClassFilter fragment after the first was visible,
                // so the first visible fragment wins.
                if (visibleIndex > 0) {

                    if (!(softReference.get() == null ? false : softReference.get().getUserVisibleHint())) {
                        continue;
                    }

                    // With visibleIndex 1, the first visible candidate is skipped and the second
                    // one is chosen.
                    if (visibleIndex != skipped) {
                        skipped++;
                        continue;
                    }

                    // The chosen fragment's deepest visible descendant names the page, and a
                    // re-check is scheduled in 500 ms.
                    Fragment finalFragment = traversal(softReference.get());
                    pathDataEntry = fetchPathInfo(finalFragment.getClass().getName(), finalFragment);
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 500L);
                    break;

                } else {

                    if (!(softReference.get() == null ? false : softReference.get().getUserVisibleHint())) {
                        continue;
                    }

                    Fragment finalFragment = traversal(softReference.get());
                    pathDataEntry = fetchPathInfo(finalFragment.getClass().getName(), finalFragment);
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 500L);
                    break;
                }
            }

            // Fragments exist but none qualified, so the activity names the page and a slower 1500
            // ms re-check is scheduled.
            if (pathDataEntry == null) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1500L);
                pathDataEntry = fetchPathInfo(activity.getComponentName().getClassName(), activity);
            }

        } else {
            // Plain activities have no fragments to poll, so any pending re-check is cancelled.
            handler.removeCallbacks(runnable);
            pathDataEntry = fetchPathInfo(activity.getComponentName().getClassName(), activity);
        }

        return pathDataEntry;
    }

    /**
     * Read by onResume to decide the one-time skip.
     */
    public boolean isFilterPageTotal() {
        return filterPageTotal;
    }


    public void setFilterPageTotal(boolean filterPageTotal) {
        this.filterPageTotal = filterPageTotal;
    }

    /**
     * 深度递归继承体系中可见可展示的fragment
     *
     * @param fragment 起始 fragment
     */
    public Fragment traversal(Fragment fragment) {

        Fragment fragmentTemp = fragment;

        // A fragment not attached to a host is returned as it is, since its child manager cannot
        // be read.
        if (fragmentTemp.isAdded()) {

            List<Fragment> fragmentArrayList = fragmentTemp.getChildFragmentManager().getFragments();

            if (fragmentArrayList != null && !fragmentArrayList.isEmpty()) {

                ClassFilter classFilterAnnotation = null;
                Class fragmentClass = null;

                String prefix = getPrefixPackName();

                for (Fragment fragment1 : fragmentArrayList) {

                    fragmentClass = fragment1.getClass();

                    /**
                     * 是否使用ClassFilter 过滤监控
                     */
                    classFilterAnnotation = (ClassFilter) fragmentClass.getAnnotation(ClassFilter.class);
                    // A ClassFilter child ends the descent and the current fragment is returned.
                    if (null != classFilterAnnotation) {
                        break;
                    }

                    // The first visible child in the configured package is followed recursively;
                    // if none qualifies, the starting fragment is returned.
                    if (fragmentClass.getName().startsWith(prefix) && fragment1.getUserVisibleHint()) {
                        fragment = traversal(fragment1);
                        break;
                    }
                }
            }
        }

        return fragment;
    }

    public void jumpOutOfPager() {

        // Consumed by the next reportData, which then records the new page as coming from the
        // desktop entry.
        jumpOutOfPager = true;
        // Stops polling so the runnable cannot record a move while the user is away.
        handler.removeCallbacks(runnable);
        long pageEndTime = System.currentTimeMillis();
        int cast = (int) (Math.abs(pageEndTime - pageStartTime) / 1000);
        pageStartTime = System.currentTimeMillis();

        // Records leaving the current page for the desktop entry with the seconds spent on it; the
        // timer restarts so the next report measures time away.
        BBSharjahAnalysis.pagePathRecord(true,
                currentActivity == null || currentActivity.get() == null ? "" : currentActivity.get().getClass().getName(), lastActivity == null || lastActivity.get() == null ? "" : lastActivity.get().getClass().getName(),
                "", currentPagePathDataEntry, createVirtualPagePathData(), cast);

    }

}
