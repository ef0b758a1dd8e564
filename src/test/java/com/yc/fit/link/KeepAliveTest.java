/*
 * Tests the keep-alive foreground notification. Binding starts BgCoreService. The test takes that
 * start intent from Robolectric's queue and runs the service with it. It checks the title, the
 * step line and the no-clear flag, then drops the link and checks that the title switches to the
 * disconnected form.
 */
package com.yc.fit.link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.keepAlive.service.BgCoreService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J43: the keep-alive foreground notification with the band's state and today's steps. */
public class KeepAliveTest extends LinkBase {

    @Test
    public void notificationShowsBandStateAndSteps() {
        startBound();
        Intent started = null;
        // Drains every queued service start and keeps the last one aimed at BgCoreService, so
        // other services started during binding are skipped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (BgCoreService.class.getName().equals(i.getComponent().getClassName())) started = i;
        }
        // Runs onCreate and onStartCommand (flags 0, start id 1), which posts the foreground
        // notification.
        BgCoreService service = Robolectric.buildService(BgCoreService.class, started).create().startCommand(0, 1).get();

        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("DiriFit（Connected StandInBand）", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The goal is the default 8000 and the steps come from the sample band's step reply.
        assertEquals("Step goal: 8000       Steps today: 6234", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Masking with FLAG_NO_CLEAR checks that the user cannot swipe the notification away.
        assertEquals(Notification.FLAG_NO_CLEAR, shown.flags & Notification.FLAG_NO_CLEAR);

        band.dropLink();
        idle(200);
        // The short idle is enough for the manager to see the drop and for the service to repost
        // its notification.
        assertEquals(false, NpBleManager.getInstance().isConnected());
        shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("DiriFit（Disconnected）", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
