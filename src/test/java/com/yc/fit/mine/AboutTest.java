/*
 * Tests the About screen. It reads the version, then opens the terms page and checks its text and
 * URL, and checks the URL extra of the privacy intent. Four logo taps leave the debug button
 * hidden and the fifth shows it. Tapping the button writes a single mail file to the outbox under
 * the log folder, and that file names every log file.
 */
package com.yc.fit.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.yc.fit.R;
import com.yc.fit.activity.fragment.mine.AboutActivity;
import com.yc.fit.base.WebActivity;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import npLog.nopointer.core.NpLog;
import npLog.nopointer.mail.SendMailUtil;

/** J49: About: version, terms pages, five logo taps -> debug logs mailed (outbox stand-in). */
public class AboutTest extends MineBase {

    @Test
    public void versionTermsAndDebugLogs() throws Exception {
        main = startApp();
        mineView(R.id.mine_about_view).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals("1.0.0", shown(about, R.id.about_version_txtView));

        about.findViewById(R.id.about_use_protocol).performClick();
        WebActivity terms = next(about, WebActivity.class);
        // The terms text must be in the page's views, not just in the loaded URL.
        assertTrue(text(terms.getWindow().getDecorView()).contains(about.getString(R.string.use_protocol_auth_message0)));
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.web_webView)).getLastLoadedUrl().endsWith("/serviceAgree.html"));
        about.findViewById(R.id.about_privacy_policy).performClick();
        // The privacy page is only checked through the intent's "url" extra, without opening the
        // activity.
        assertTrue(started(about, WebActivity.class).getStringExtra("url").endsWith("/privacy.html"));
        idle(100); // ButterKnife takes one tap per frame

        View logo = about.findViewById(R.id.about_logo_siv);
        View debug = about.findViewById(R.id.debug_btn);
        // Four taps must not yet reveal the debug button; each tap gets a frame of its own.
        for (int i = 0; i < 4; i++) {
            logo.performClick();
            idle(100);
        }
        assertEquals(View.GONE, debug.getVisibility());
        logo.performClick();
        idle(100);
        assertEquals(View.VISIBLE, debug.getVisibility());

        // Writes a log line so at least one log file exists to be listed in the mail.
        NpLog.logAndSave("about test");
        debug.performClick();
        File outbox = SendMailUtil.getOutboxDir(NpLog.getBleLogFileDir());
        // Sending runs in the background; the wait ends when the outbox holds exactly one file.
        waitFor(() -> outbox.listFiles() != null && outbox.listFiles().length == 1);
        String mail = new String(Files.readAllBytes(outbox.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(mail, mail.startsWith("To: debug-logs@mail.example\nSubject: DiriFit\n"));
        // Each file in the log folder must appear in the mail by its absolute path.
        for (File log : new File(NpLog.getBleLogFileDir()).listFiles()) {
            assertTrue(mail, mail.contains(log.getAbsolutePath()));
        }
    }
}
