package com.ralbetec.jalnoren.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.spavatars.library.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, "Start"): starts the local server (stubs/server) on its data directory
 * (-Dserver.data, or the shipped one) before the application (in its runner), then (the application
 * being lazy, once the file system has room for the start's downloads) the application and
 * LaunchActivity as the launcher does, steps the main looper through SplashActivity to
 * MainActivity, prints which activity shows and saves a PNG of each screen under
 * target/start-screens, and one more of the home screen once
 * its requests have had time to answer. Not a test of the normal run: start it with
 * {@code mvn -o -B test -Dtest=AppStartRun}. While a start-path class is not in the build yet it
 * goes as far as the build allows and says where it stopped.
 */
@RunWith(AppStartRun.Runner.class)
@Config(shadows = ShadowMMKV.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartRun {

    public static final String APPLICATION = "com.ralbetec.jalnoren.android.MainApplication";
    public static final String LAUNCH = "com.ralbetec.jalnoren.android.launch.LaunchActivity";
    public static final String MAIN = "com.ralbetec.jalnoren.android.main.MainActivity";
    private static final Duration STEP = Duration.ofMillis(200);
    private static final int MAX_STEPS = 300;
    /** How long the home screen is stepped before its last PNG: its requests answer meanwhile. */
    private static final int HOME_STEPS = 25;

    /**
     * Uses the manifest's application; a plain Application while MainApplication is not built. The
     * local server starts before it, so that the application's own start-up requests reach it.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(exists(APPLICATION) ? testClass : WithoutMainApplication.class);
        }

        @Override
        protected Statement classBlock(RunNotifier notifier) {
            Statement block = super.classBlock(notifier);
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    try (LocalServer server = LocalServer.start()) {
                        say("local server on " + LocalServer.DATA + ", state " + server.state);
                        block.evaluate();
                    }
                }
            };
        }
    }

    @Config(application = Application.class)
    public static class WithoutMainApplication extends AppStartRun {
    }

    public static boolean exists(String className) {
        try {
            Class.forName(className, false, AppStartRun.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Test
    public void start() throws Exception {
        // a device has room for what the start downloads (the engine library); Robolectric reports none
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        playableSplashClip();
        run();
    }

    /**
     * Robolectric's MediaPlayer plays only the sources that it is told of: this tells it of the
     * splash's placeholder clip (one second long), which the splash opens by its descriptor in the
     * app's package, named here by its offset there.
     */
    public static void playableSplashClip() throws IOException {
        playableSplashClip(1000);
    }

    /** The same, for a clip of the given length: a longer splash leaves the start's downloads more time. */
    public static void playableSplashClip(int millis) throws IOException {
        DataSource.setFileDescriptorTransform((fd, offset) -> "package@" + offset);
        try (AssetFileDescriptor clip = RuntimeEnvironment.getApplication().getAssets().openFd("res/mov/splash_act.mp4")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getFileDescriptor(), clip.getStartOffset(),
                    clip.getLength()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        }
    }

    @SuppressWarnings("unchecked")
    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("application " + app.getClass().getName()
                + (exists(APPLICATION) ? "" : " (" + APPLICATION + " is not in the build yet)"));
        if (!exists(LAUNCH)) {
            say("stopped: " + LAUNCH + " is not in the build yet");
            return;
        }
        File dir = new File("target/start-screens");
        dir.mkdirs();
        Activity current = show(Robolectric.buildActivity((Class<Activity>) Class.forName(LAUNCH), launcher()), dir, 1);
        int screens = 1;
        for (int step = 0; step < MAX_STEPS && !MAIN.equals(current.getClass().getName()); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            DialogFragment prompt = privacyPrompt(current);
            if (prompt != null && prompt.getDialog() != null && prompt.getDialog().isShowing()) {
                save(prompt.getDialog().getWindow().getDecorView(), new File(dir, String.format("%02d-PrivacyPrompt.png", screens + 1)));
                if (!agreePrivacy(current)) {
                    say("agreed to the privacy prompt");
                    screens++;
                }
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                continue;
            }
            String name = next.getComponent().getClassName();
            if (!exists(name)) {
                say("stopped: " + current.getClass().getSimpleName() + " starts " + name
                        + ", which is not in the build yet");
                return;
            }
            current = show(Robolectric.buildActivity((Class<Activity>) Class.forName(name), next), dir, ++screens);
        }
        if (!MAIN.equals(current.getClass().getName())) {
            say("still on " + current.getClass().getSimpleName() + " after " + MAX_STEPS * STEP.toMillis() + " ms");
            return;
        }
        say("reached MainActivity");
        for (int step = 0; step < HOME_STEPS; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            // the looper's clock is simulated; the requests and image loads answer on their own threads in real time
            Thread.sleep(STEP.toMillis());
        }
        save(current, dir, ++screens);
    }

    /** The intent with which the launcher starts the app. */
    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), LAUNCH))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * The start from this intent (the launcher's, or a notification's tap) as a new user makes it:
     * the privacy prompt agreed, each page that the start opens built in its turn until MainActivity
     * shows; each step also gives the start's background threads real time, as a loaded machine may
     * need it. Returns each page's controller, the one showing last.
     */
    public static List<ActivityController<Activity>> startPages(Intent first) throws Exception {
        List<ActivityController<Activity>> pages = new ArrayList<>();
        Activity current = build(pages, first);
        for (int step = 0; step < MAX_STEPS && !MAIN.equals(current.getClass().getName()); step++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            agreePrivacy(current);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = build(pages, next);
            }
        }
        return pages;
    }

    @SuppressWarnings("unchecked")
    private static Activity build(List<ActivityController<Activity>> pages, Intent intent) throws Exception {
        pages.add(Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup());
        Activity page = pages.get(pages.size() - 1).get();
        createSurfaces(page.getWindow().getDecorView());
        return page;
    }

    /** The page that the start shows last. */
    public static Activity startHome(Intent first) throws Exception {
        List<ActivityController<Activity>> pages = startPages(first);
        return pages.get(pages.size() - 1).get();
    }

    private static Activity show(ActivityController<Activity> controller, File dir, int index) throws Exception {
        Activity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        createSurfaces(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        say("showing " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        save(activity, dir, index);
        return activity;
    }

    /** The privacy prompt that a first start shows over the launch page, or null. */
    private static DialogFragment privacyPrompt(Activity activity) {
        return activity instanceof FragmentActivity ? (DialogFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment") : null;
    }

    /**
     * A first start shows the privacy prompt over the launch page; a new user agrees and the start
     * goes on. Returns whether the prompt still shows: its buttons ignore taps within half a second
     * of the clock's start, which the looper's clock is near at first.
     */
    public static boolean agreePrivacy(Activity activity) {
        DialogFragment prompt = privacyPrompt(activity);
        if (prompt == null || prompt.getDialog() == null || !prompt.getDialog().isShowing()) {
            return false;
        }
        prompt.getView().findViewById(com.ralbetec.jalnoren.base.R.id.privacy_dlg_tv_ok).performClick();
        return prompt.getDialog().isShowing();
    }

    private static void save(Activity activity, File dir, int index) throws Exception {
        save(activity.getWindow().getDecorView(),
                new File(dir, String.format("%02d-%s.png", index, activity.getClass().getSimpleName())));
    }

    private static void save(View root, File file) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            int w = root.getResources().getDisplayMetrics().widthPixels;
            int h = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("saved " + file.getPath());
    }

    /**
     * The window creates the surface of each SurfaceView it shows (the splash video plays on one);
     * Robolectric has no compositor, so its holder callbacks are told here.
     */
    public static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void say(String message) {
        System.out.println("[start] " + message);
    }
}
