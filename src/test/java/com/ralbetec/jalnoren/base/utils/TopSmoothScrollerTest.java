package com.ralbetec.jalnoren.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A list scrolled with the scroller ends with the target row at its top and says when it stops. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopSmoothScrollerTest {

    @Test
    public void scrollsTheTargetRowToTheTopAndTellsWhenItStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayoutManager layout = listOfFiftyRows(activity);

        boolean[] stopped = {false};
        TopSmoothScroller scroller = new TopSmoothScroller(activity) {
        };
        scroller.setStopListener(() -> stopped[0] = true);
        scroller.setTargetPosition(20);
        layout.startSmoothScroll(scroller);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(stopped[0]);
        assertEquals(20, layout.findFirstVisibleItemPosition());
        assertEquals(0, layout.findViewByPosition(20).getTop());
    }

    /** Lays out a list 500 pixels high of 50 rows, 100 pixels each, as the activity's content. */
    public static LinearLayoutManager listOfFiftyRows(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        list.setLayoutManager(layout);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }
}
