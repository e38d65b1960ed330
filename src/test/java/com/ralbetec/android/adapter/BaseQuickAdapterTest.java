package com.ralbetec.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.adapter.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Lists bind each item to the layout of its type, report child clicks by data position, and keep the header and footer out of the data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseQuickAdapterTest {

    static final class Row implements MultiItemEntity {
        final int type;
        final String text;

        Row(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    static final class RowAdapter extends BaseMultiItemQuickAdapter<Row, BaseViewHolder> {
        RowAdapter(List<Row> data) {
            super(data);
            addItemType(1, android.R.layout.simple_list_item_1);
            addItemType(2, android.R.layout.simple_list_item_2);
        }

        @Override
        protected void convert(BaseViewHolder helper, Row item) {
            helper.setText(android.R.id.text1, item.text).addOnClickListener(android.R.id.text1);
        }
    }

    private RecyclerView layout(RecyclerView.Adapter<?> adapter, int spans) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spans));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    @Test
    public void childClickReportsTheDataPositionAndItemTypesPickTheirLayouts() {
        RowAdapter adapter = new RowAdapter(new ArrayList<>(Arrays.asList(
                new Row(1, "a"), new Row(2, "b"), new Row(1, "c"))));
        final int[] clicked = {-1};
        adapter.setOnItemChildClickListener((a, view, position) -> clicked[0] = position);
        RecyclerView recyclerView = layout(adapter, 1);

        TextView third = (TextView) adapter.getViewByPosition(recyclerView, 2, android.R.id.text1);
        assertEquals("c", third.getText().toString());
        third.performClick();
        assertEquals(2, clicked[0]);
        assertEquals(View.VISIBLE, adapter.getViewByPosition(recyclerView, 1, android.R.id.text2).getVisibility());
        assertNull(adapter.getViewByPosition(recyclerView, 0, android.R.id.text2));
    }

    @Test
    public void footerFollowsTheDataAndSpansTheGrid() {
        RowAdapter adapter = new RowAdapter(new ArrayList<>(Arrays.asList(new Row(1, "a"), new Row(1, "b"))));
        adapter.setSpanSizeLookup((grid, position) -> 1);
        RecyclerView recyclerView = layout(adapter, 3);
        adapter.addFooterView(new View(recyclerView.getContext()));

        assertEquals(3, adapter.getItemCount());
        assertEquals(2, adapter.getData().size());
        GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(2));

        adapter.setNewData(null);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void headerPrecedesTheDataAndClicksStillReportDataPositions() {
        RowAdapter adapter = new RowAdapter(new ArrayList<>(Arrays.asList(new Row(1, "a"), new Row(1, "b"))));
        final int[] clicked = {-1};
        adapter.setOnItemChildClickListener((a, view, position) -> clicked[0] = position);
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        RecyclerView recyclerView = layout(adapter, 3);

        assertEquals(1, adapter.getHeaderLayoutCount());
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        TextView second = (TextView) adapter.getViewByPosition(recyclerView, 1, android.R.id.text1);
        assertEquals("b", second.getText().toString());
        second.performClick();
        assertEquals(1, clicked[0]);
    }
}
