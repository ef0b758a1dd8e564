/*
 * Tests the app from its first screen, using the shared setup in FitTest. The first two tests
 * drive WelcomeActivity's privacy dialog: confirming stores the agreement and leads to
 * MainActivity, while cancelling finishes the activity and stores no agreement. They also follow
 * the dialog message's first clickable span to a WebActivity. The third test starts from
 * MainActivity and checks that its radio buttons move the pager and that all three page fragments
 * get attached.
 */
package com.yc.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yc.fit.activity.MainActivity;
import com.yc.fit.activity.WelcomeActivity;
import com.yc.fit.activity.fragment.device.DeviceFragment;
import com.yc.fit.activity.fragment.index.IndexFragment;
import com.yc.fit.activity.fragment.mine.MineFragment;
import com.yc.fit.base.WebActivity;
import com.yc.fit.sharedpreferences.SharePreferenceAgreeUse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ixnebex.runchinaup.widget.YCViewPager;

/** J1 consent and J2 tabs, from the launcher. */
public class StartTest extends FitTest {

    @Test
    public void consentShowsVersionSavesAgreementAndOpensMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(100);
        // The version text must read exactly "V1.0.0".
        assertEquals("V1.0.0", shown(welcome, R.id.welcome_version_txtView));
        // With no agreement stored yet, the dialog shown by the welcome screen is the latest one
        // Robolectric recorded.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.confirm_btn_sure).performClick();
        // This is checked straight after the click, with no idling, so the agreement must be
        // written synchronously by the confirm handler.
        assertTrue(SharePreferenceAgreeUse.read().isAgree());
        idle(600);
        assertNotNull(next(welcome, MainActivity.class));

        // Once agreed, the next start shows no dialog and opens Main after its delay.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Identity comparison: if the second welcome screen had shown a dialog, the latest one
        // would no longer be the first dialog.
        assertTrue(ShadowDialog.getLatestDialog() == privacy);
        // The already-agreed path is given 1300 rather than 600 before MainActivity must have been
        // started.
        idle(1300);
        assertNotNull(next(again, MainActivity.class));
    }

    @Test
    public void cancelClosesAppAndTermsOpenWebPage() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(100);
        Dialog privacy = ShadowDialog.getLatestDialog();
        Spanned message = (Spanned) ((TextView) privacy.findViewById(R.id.confirm_tv_message)).getText();
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        // The message must carry exactly two clickable spans; only the first is exercised here.
        assertEquals(2, links.length);
        links[0].onClick(privacy.findViewById(R.id.confirm_tv_message));
        // The started intent is read from the application's queue of started activities.
        Intent web = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page is identified only by the ending of the url extra.
        assertTrue(web.getStringExtra("url").endsWith("privacy.html"));

        privacy.findViewById(R.id.confirm_btn_cancel).performClick();
        assertTrue(welcome.isFinishing());
        // Accepts both outcomes: nothing saved at all (read() returns null) or a saved value that
        // is not an agreement.
        assertTrue(SharePreferenceAgreeUse.read() == null || !SharePreferenceAgreeUse.read().isAgree());
    }

    @Test
    public void tabsSwitchPages() {
        MainActivity main = startApp();
        YCViewPager pager = main.findViewById(R.id.main_viewPage);
        // The pager opens on item 0; page1 to page3 map to items 0 to 2, and the final click
        // checks that going back to the first tab works.
        assertEquals(0, pager.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.page2)).performClick();
        assertEquals(1, pager.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.page3)).performClick();
        assertEquals(2, pager.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.page1)).performClick();
        assertEquals(0, pager.getCurrentItem());
        // These checks run after every tab has been visited, and each requires a fragment of that
        // class among those attached to the support fragment manager.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof IndexFragment));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DeviceFragment));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment));
    }
}
