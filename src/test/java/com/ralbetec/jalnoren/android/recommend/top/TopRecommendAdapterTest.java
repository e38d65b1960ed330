package com.ralbetec.jalnoren.android.recommend.top;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.TopRecommendAdapter;
import com.ralbetec.jalnoren.base.column.ColumnBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A column tab shows the column's name, or its icon when the column's show type is 2. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopRecommendAdapterTest {

    @Test
    public void iconColumnsShowTheirIconAndTheOthersTheirName() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<ColumnBean> columns = List.of(
                GsonUtils.fromJson("{\"columnName\":\"Picks\"}", ColumnBean.class),
                GsonUtils.fromJson("{\"columnName\":\"Songs\",\"showType\":2,\"normalIco\":\"\",\"activelIco\":\"\"}", ColumnBean.class));
        TopRecommendAdapter adapter = new TopRecommendAdapter(activity, activity.getSupportFragmentManager(), new ArrayList<>(), columns);

        View nameTab = adapter.createTabView(0);
        TextView name = nameTab.findViewById(R.id.recommend_tv_tab_title);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("Picks", name.getText().toString());
        assertEquals(View.GONE, nameTab.findViewById(R.id.recommend_iv_tab_title).getVisibility());

        View iconTab = adapter.createTabView(1);
        assertEquals(View.GONE, iconTab.findViewById(R.id.recommend_tv_tab_title).getVisibility());
        assertEquals(View.VISIBLE, iconTab.findViewById(R.id.recommend_iv_tab_title).getVisibility());
    }
}
