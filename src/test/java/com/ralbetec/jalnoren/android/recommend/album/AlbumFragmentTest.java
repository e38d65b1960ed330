package com.ralbetec.jalnoren.android.recommend.album;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The album list places a native ad at its own row once that row exists, and at the end once no more pages come. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumFragmentTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
    }

    private static List<DataBean<MainFieldDataBean>> rows(String... ids) {
        List<DataBean<MainFieldDataBean>> list = new ArrayList<>();
        for (String id : ids) {
            DataBean<MainFieldDataBean> bean = new DataBean<>();
            bean.setId(id);
            bean.setItemType(2);
            bean.setFieldData(new MainFieldDataBean());
            list.add(bean);
        }
        return list;
    }

    private static AdBean ad(int position) {
        AdBean ad = new AdBean();
        ad.setStyle(500);
        ad.setPosition(position);
        return ad;
    }

    private static List<Integer> types(AlbumFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recommend_recyclerView);
        List<Integer> types = new ArrayList<>();
        for (Object row : ((AlbumAdapter) list.getAdapter()).getData()) {
            types.add(((DataBean<?>) row).getItemType());
        }
        return types;
    }

    @Test
    public void adWaitsForItsRowAndGoesLastWhenThePagesEnd() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putParcelable("column-bean", GsonUtils.fromJson("{\"columnID\":\"9\",\"dataValue\":\"{\\\"IsMixture\\\":1}\"}", ColumnBean.class));
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.showData(rows("a", "b"), 0, true);
        fragment.onAdLoad(0, Arrays.asList(ad(1), ad(5)));
        assertEquals(Arrays.asList(2, 31, 2), types(fragment));

        fragment.showData(rows("c"), 1, false);
        assertEquals(Arrays.asList(2, 31, 2, 2, 31), types(fragment));
    }
}
