package com.ralbetec.jalnoren.base.ui.immersive;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home list turns immersion on while its first module is the immersive one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImmersiveRecyclerViewTest {

    private static class Adapter extends BaseQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> {
        Adapter(List<DataBean<MainFieldDataBean>> data) {
            super(data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        }
    }

    private static DataBean<MainFieldDataBean> immersiveModule() {
        DataBean<MainFieldDataBean> bean = new DataBean<>();
        bean.setModuleCode("Recommend_Immersive");
        return bean;
    }

    @Test
    public void theSameAdapterCanBeSetAgain() {
        ImmersiveRecyclerView view = new ImmersiveRecyclerView(RuntimeEnvironment.getApplication());
        Adapter adapter = new Adapter(new ArrayList<>(List.of(immersiveModule())));
        view.setAdapter(adapter);
        view.setAdapter(adapter);
        assertTrue(view.isImmersive());
    }

    @Test
    public void immersionComesBackWhenTheListIsRefilledWithTheSameFirstModule() {
        ImmersiveRecyclerView view = new ImmersiveRecyclerView(RuntimeEnvironment.getApplication());
        DataBean<MainFieldDataBean> first = immersiveModule();
        List<DataBean<MainFieldDataBean>> data = new ArrayList<>(List.of(first));
        Adapter adapter = new Adapter(data);
        view.setAdapter(adapter);

        data.clear();
        adapter.notifyDataSetChanged();
        data.add(first);
        adapter.notifyDataSetChanged();

        assertTrue(view.isImmersive());
    }
}
