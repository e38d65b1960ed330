package com.ralbetec.jalnoren.base.pe.mvi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The home screen's first tab asks a page that the server's data does not hold: the tab shows the
 * shared error view (the state views that the start joins), and its retry asks again and shows the
 * page once the data holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.base.pe.mvi")
public class MainTabErrorViewTest {

    @Test
    public void aTabWhosePageFailsShowsTheErrorViewAndItsRetryLoadsAgain() throws Exception {
        File data = Files.createTempDirectory("server-data").toFile();
        File pages = new File(data, "pages");
        pages.mkdirs();
        try (LocalServer server = LocalServer.start(data)) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(waitFor(() -> isShown(main.findViewById(R.id.tv_failed_common_refresh))));
            View retry = main.findViewById(R.id.tv_failed_common_refresh);

            Files.copy(new File(LocalServer.DATA, "pages/index.json").toPath(), new File(pages, "index.json").toPath());
            Thread.sleep(1100); // the retry's click is debounced for a second on the wall clock
            retry.performClick();

            RecyclerView list = main.findViewById(R.id.common_pe_recyclerView);
            assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
            assertFalse(retry.isShown());
        }
    }

    private static boolean isShown(View view) {
        return view != null && view.isShown();
    }

    /** Steps the main looper while the requests answer on their own threads. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int step = 0; step < 100 && !condition.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
