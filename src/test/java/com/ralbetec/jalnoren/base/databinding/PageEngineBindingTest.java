package com.ralbetec.jalnoren.base.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Page engine screens bind their views from the base layouts; a layout that lacks one fails loudly. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageEngineBindingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pageLayoutsInflateWithEveryBoundView() {
        LayoutInflater inflater = LayoutInflater.from(app);

        CommonPageEngineItemTitleBinding title = CommonPageEngineItemTitleBinding.inflate(inflater);
        // The root itself carries an id and is bound as a field.
        assertSame(title.getRoot(), title.llRoot);
        assertNotNull(title.tvTitleMore);

        // An included title bar is bound through its own binding, under the include's id.
        ActivityBrowserFaqBinding faq = ActivityBrowserFaqBinding.inflate(inflater);
        assertNotNull(faq.browserCustomerServiceToolbar.tvTitle);
        assertSame(faq.browserCustomerServiceToolbar.getRoot(),
                faq.getRoot().findViewById(com.ralbetec.jalnoren.base.R.id.browser_customer_service_toolbar));

        // A merge layout inflates into the given parent.
        FrameLayout parent = new FrameLayout(app);
        BaseMainPageLayoutSrlFooterBinding footer = BaseMainPageLayoutSrlFooterBinding.inflate(inflater, parent);
        assertSame(parent, footer.getRoot());
        assertTrue(parent.getChildCount() > 0);
    }

    @Test
    public void bindingALayoutWithoutTheViewsNamesTheFirstMissingId() {
        try {
            CommonPageEngineItemTitleBinding.bind(new LinearLayout(app));
            fail("bound an empty layout");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: "
                    + app.getResources().getResourceName(com.ralbetec.jalnoren.base.R.id.cl_title_img), e.getMessage());
        }
    }
}
