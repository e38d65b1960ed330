package com.ralbetec.jalnoren.android.mytab.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.mytab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** With nothing played, the history tab of the home screen shows its empty state in place of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.ui.base")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryEmptyTest {

    @Test
    public void showsItsEmptyStateWithNothingPlayed() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            ViewGroup history = HistoryTabTest.openHistoryTab(HistoryTabTest.startHome());
            View videos = HistoryTabTest.page(history.findViewById(R.id.view_pager), 0);
            HistoryTabTest.waitFor(() -> videos.findViewById(R.id.iv_empty).isShown());
            assertTrue(videos.findViewById(R.id.iv_empty).isShown());
            assertEquals("No watch history yet", ((TextView) videos.findViewById(R.id.tv_empty_title)).getText().toString());
            assertEquals(View.GONE, videos.findViewById(R.id.recyclerview).getVisibility());
        }
    }
}
