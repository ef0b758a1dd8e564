/*
 * Tests the app-update check. In the first test, the default server offers version code 2, so
 * startApp opens the update dialog on its own. Tapping Update downloads the APK, and the test
 * compares its bytes with the served file. The second test restarts the server with data offering
 * version code 1, equal to the app. About's update row then shows a toast and starts no activity.
 */
package com.yc.fit.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.Button;

import com.yc.fit.R;
import com.yc.fit.activity.fragment.mine.AboutActivity;
import com.yc.fit.netModule.NetCfg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import npUpdate.nopointer.update.UpdateAppActivity;
import standin.server.StandInServer;

/** J3: Main's update check (not a Google ROM) and About -> update, against /common/appUpdate. */
public class AppUpdateTest extends MineBase {

    /**
     * Holds the data folder for the restarted server and is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void newerVersionOpensDialogAndDownloadsApk() throws Exception {
        startApp();
        // The server offers versionCode 2; the app is 1: Main opens the update dialog by itself.
        UpdateAppActivity dialog = next(main, UpdateAppActivity.class);
        // The download target under the app's external files folder, used to detect that the
        // download has finished.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Dirifit/update/DiriFit2.apk");
        Button update = (Button) find(dialog.getWindow().getDecorView(), "Update");
        // Up to five taps, stopping once the file exists.
        for (int i = 0; i < 5 && !apk.isFile(); i++) {
            update.performClick(); // a second tap when not on Wi-Fi
            idle(200);
        }
        waitFor(() -> "Install".contentEquals(update.getText()));
        // The saved file must equal the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/app/DiriFit_2.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void sameVersionToastsNoUpdateInAbout() throws Exception {
        // The default server is stopped and a new one started on a free port (0), serving only the
        // two JSON files. NetCfg.domainUrl must point to its new base URL before the app starts.
        server.stop();
        File data = tmp.newFolder();
        Files.write(new File(data, "faq.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "appUpdate.json").toPath(),
                "{\"DiriFit\":{\"url\":\"{base}/files/app/DiriFit_1.apk\",\"versionCode\":\"1\"}}".getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(0, data);
        NetCfg.domainUrl = server.baseUrl();

        main = startApp();
        mineView(R.id.mine_about_view).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        View row = about.findViewById(R.id.about_update_view);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        waitFor(() -> "You have the latest version".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No update dialog or other activity is started when the version is current.
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
