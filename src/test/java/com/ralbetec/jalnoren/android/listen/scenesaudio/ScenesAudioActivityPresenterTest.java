package com.ralbetec.jalnoren.android.listen.scenesaudio;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneDetailServerBean;
import com.ralbetec.jalnoren.android.listen.scenesaudio.mvp.ScenesAudioActivityContract$View;
import com.ralbetec.jalnoren.android.listen.scenesaudio.mvp.ScenesAudioActivityPresenter;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The scene page loads its page-engine page and regroups the areas by scene type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScenesAudioActivityPresenterTest {

    /** Held here: the presenter keeps its view only weakly. */
    private final View view = new View();
    private final Calls calls = new Calls();
    private final List<String> events = calls.events;
    private SceneDetailServerBean shown;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
    }

    private static String area(String id, String type, String title, String items) {
        return "{\"areaID\":\"" + id + "\",\"style\":{\"headerTitle\":\"" + title + "\",\"headerIco\":\"" + id
                + ".png\",\"fieldData\":" + (type == null ? "null" : "{\"type\":\"" + type + "\"}") + "},\"data\":[" + items + "]}";
    }

    private static String topic(String id, String title, String info) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"picUrl\":\"p" + id + "\",\"fieldData\":{\"info\":\"" + info + "\"}}";
    }

    @Test
    public void areasAreGroupedBySceneTypeInServerOrder() {
        CannedAnswers.answer("GetPageData", "{\"code\":\"0\",\"data\":{\"areaData\":["
                + area("s1", "Sleep", "Night", topic("11", "Stars", "calm") + "," + topic("12", "Rain", "soft")) + ","
                + area("m1", "MorningCall", "Morning", topic("21", "Sun", "wake")) + ","
                + area("x1", "Other", "Skip", topic("31", "No", "")) + ","
                + area("n1", null, "NoStyle", topic("41", "No", "")) + ","
                + area("s2", "Sleep", "Night 2", "") + "]}}");
        ScenesAudioActivityPresenter presenter = new ScenesAudioActivityPresenter();
        presenter.attachView(view);

        presenter.loadScenesAudio("scenePage");
        calls.await("data");

        assertEquals(List.of("loading", "content", "data"), events);
        assertEquals(2, shown.getSleep().size());
        assertEquals(1, shown.getMorningCall().size());
        assertEquals(0, shown.getListenRandom().size());
        SceneDetailServerBean.ChildSceneBean night = shown.getSleep().get(0);
        assertEquals("s1", night.getSceneID());
        assertEquals("Night", night.getName());
        assertEquals("s1.png", night.getImg());
        assertEquals(2, night.getTopicList().size());
        SceneDetailServerBean.ChildSceneBean.TopicListBean rain = night.getTopicList().get(1);
        assertEquals(12, rain.getTopicID());
        assertEquals("Rain", rain.getName());
        assertEquals("soft", rain.getInfo());
        assertEquals("p12", rain.getImg());
        assertEquals("s2", shown.getSleep().get(1).getSceneID());
    }

    @Test
    public void unreachablePageShowsTheErrorView() {
        ScenesAudioActivityPresenter presenter = new ScenesAudioActivityPresenter();
        presenter.attachView(view);

        presenter.loadScenesAudio("missingPage");
        calls.await("errorView");

        assertEquals(List.of("loading", "errorView"), events);
    }

    @Test
    public void pageWithoutDataShowsTheErrorView() {
        CannedAnswers.answer("GetPageData", "{\"code\":\"0\",\"data\":null}");
        ScenesAudioActivityPresenter presenter = new ScenesAudioActivityPresenter();
        presenter.attachView(view);

        presenter.loadScenesAudio("scenePage");
        calls.await("errorView");

        assertEquals(List.of("loading", "errorView"), events);
    }

    private class View implements ScenesAudioActivityContract$View {
        @Override public void showData(SceneDetailServerBean data) {
            shown = data;
            events.add("data");
        }
        @Override public void showLoadingView() { events.add("loading"); }
        @Override public void showContentView() { events.add("content"); }
        @Override public void showEmptyView(int type) { events.add("empty"); }
        @Override public void showErrorView() { events.add("errorView"); }
        @Override public void showLoadingDialog(String msg) { }
        @Override public void hideLoadingDialog() { }
        @Override public void showErrorView(String message) { }
        @Override public void showErrorView(ErrorEntity errorEntity) { }
        @Override public void showErr(ErrorEntity e) { }
    }
}
