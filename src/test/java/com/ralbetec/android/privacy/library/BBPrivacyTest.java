package com.ralbetec.android.privacy.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.privacy.library.bean.PrivacyConfig;
import com.ralbetec.android.privacy.library.bean.PrivacyViewConfig;
import com.ralbetec.android.privacy.library.dialog.PrivacyAndPermissionDialogFragment;
import com.ralbetec.android.privacy.library.exception.ConfigException;
import com.ralbetec.android.privacy.library.helper.PrivacyHelper;
import com.ralbetec.android.productprivacy.base.web.InnerWebActivity;
import com.ralbetec.android.util.FileIOUtils;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The privacy prompt: shown until the user agrees, again for a newer version; its links open the agreement pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BBPrivacyTest {

    private static final String PRIVACY_URL = "file:///android_asset/privacy.html";
    private static final String AGREEMENT_URL = "file:///android_asset/useragreement.html";

    private final AtomicInteger completed = new AtomicInteger();
    private FragmentActivity activity;
    private PrivacyViewConfig viewConfig;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        BBPrivacy.getDefault().restoreRunning();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        viewConfig = new PrivacyViewConfig.Builder()
                .setPrivacyTitle("隐私政策")
                .setProtocolTitle("用户协议")
                .setShowProtocolByInternalWidget(true)
                .build();
    }

    private static PrivacyConfig.Builder config() {
        return new PrivacyConfig.Builder()
                .setShowPrivacyAndPermissionTogether(true)
                .setProtocolVersion("v1")
                .setPrivacyProtocolUrl(PRIVACY_URL)
                .setUserProtocolUrl(AGREEMENT_URL);
    }

    private DialogFragment showPrompt() {
        BBPrivacy.getDefault().showDialog(activity, viewConfig, completed::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(PrivacyAndPermissionDialogFragment.FRAGMENT_TAG);
    }

    private void tap(DialogFragment prompt, int id) {
        prompt.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String openUserAgreementLink(DialogFragment prompt) {
        TextView text = prompt.getView().findViewById(R.id.privacy_option_end);
        Spanned spanned = (Spanned) text.getText();
        int start = spanned.toString().indexOf(activity.getString(R.string.replaceable_privacy_user_protocol_name));
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.getSpanStart(span) == start) {
                span.onClick(text);
            }
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(InnerWebActivity.class.getName(), opened.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return opened.getStringExtra("KeyUrl");
    }

    @Test
    public void promptShowsUntilAgreedAndAgainForANewerVersion() {
        BBPrivacy.getDefault().init(config().build());
        assertTrue(BBPrivacy.getDefault().isNeedShowPrivacy());

        DialogFragment prompt = showPrompt();
        assertTrue(BBPrivacy.getDefault().isShowingPrivacy(activity));
        assertEquals(AGREEMENT_URL, openUserAgreementLink(prompt));
        tap(prompt, R.id.privacy_dlg_tv_cancel);
        assertEquals(0, completed.get());
        assertTrue(BBPrivacy.getDefault().isNeedShowPrivacy());

        // A downloaded copy of the agreement is opened instead of the configured page.
        String localAgreement = BBPrivacy.getDefault().localH5UserProtocolPath();
        FileIOUtils.writeFileFromString(localAgreement, "<html></html>");
        prompt = showPrompt();
        assertEquals("file://" + localAgreement, openUserAgreementLink(prompt));
        tap(prompt, R.id.privacy_dlg_tv_ok);
        assertEquals(1, completed.get());
        assertFalse(BBPrivacy.getDefault().isShowingPrivacy(activity));

        BBPrivacy.getDefault().restoreRunning();
        assertFalse(BBPrivacy.getDefault().isNeedShowPrivacy());
        PrivacyHelper.getDefault().updateLatestPrivacyVerText("v2");
        assertTrue(BBPrivacy.getDefault().isNeedShowPrivacy());
    }

    @Test
    public void configWithoutAnAgreementPageIsRejected() {
        try {
            BBPrivacy.getDefault().init(config().setUserProtocolUrl("").build());
            fail();
        } catch (ConfigException expected) {
            // the previous config, if any, stays
        }
    }
}
