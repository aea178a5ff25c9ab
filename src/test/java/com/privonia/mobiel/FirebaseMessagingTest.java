/*
 * Drives the push-message path of the firebasemessaging service and checks the notification it
 * posts. `deliver` builds an intent with the message action and string extras and hands it
 * straight to the service's receiver. It then lets the driver advance, checks that the first
 * notification channel has high importance, and returns the notification posted under the given
 * id. The tests check where a tap leads: a `site` extra opens that URL, and any other message
 * opens main. A further test shows that a plain start subscribes to the general topic and posts
 * nothing.
 */
package com.privonia.mobiel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Push messages reach firebasemessaging as the intent that starts it; topic subscription. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingTest {
    /** The message intent, handed over the way the Firebase service does: through the receiver. */
    private static Notification deliver(AppDriver d, int id, String... data) {
        Intent message = new Intent(FirebaseNotificationsService.MESSAGE_ACTION);
        // Arguments are read as key/value pairs, so ("title", "Oi", "body", "Mensagem") gives the
        // extras title=Oi and body=Mensagem. An odd count makes `data[i + 1]` throw.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        // The receiver is created directly and called with the driver's application, so no real
        // Firebase delivery is involved.
        new firebasemessaging.firebasemessaging_BR().onReceive(d.app, message);
        d.advance(20);
        NotificationManager nm = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // `get(0)` throws if the service created no channel, so the test stops there before any
        // notification is looked at.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannels().get(0).getImportance());
        // Yields null when nothing was posted under that id, so callers fail on their first use of
        // the notification.
        return shadowOf(nm).getNotification(id);
    }

    @Test
    public void aMessageWithASiteOpensTheBrowser() throws Exception {
        try (AppDriver d = new AppDriver(0, null)) {
            // The id 119 is the one a message carrying a `site` extra is expected to post under;
            // the other test expects 118 for a message without one.
            Notification n = deliver(d, 119, "site", "https://example.org/news", "title", "Novo", "body", "Texto");
            assertEquals("Novo", shadowOf(n).getContentTitle().toString());
            assertEquals("Texto", shadowOf(n).getContentText().toString());
            assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, tap.getAction());
            assertEquals("https://example.org/news", tap.getDataString());
            // Looks up the service instance registered under firebasemessaging's class name; after
            // posting it must have left the foreground state.
            assertTrue(shadowOf(d.services.get(firebasemessaging.class.getName()).get()).isForegroundStopped());
        }
    }

    @Test
    public void anyOtherMessageOpensMain() throws Exception {
        try (AppDriver d = new AppDriver(0, null)) {
            d.start();
            Notification n = deliver(d, 118, "title", "Oi", "body", "Mensagem");
            assertEquals("Oi", shadowOf(n).getContentTitle().toString());
            assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void startWithoutAMessageNotifiesNothing() throws Exception {
        try (AppDriver d = new AppDriver(0, null)) {
            d.start();
            // The subscription is only visible as a log line under the B4A tag, so the test scans
            // the captured log for that exact message.
            assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("Subscribed to topic: general")));
            Service s = d.services.get(firebasemessaging.class.getName()).get();
            assertTrue(shadowOf(s).isForegroundStopped());
            NotificationManager nm = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(0, shadowOf(nm).getAllNotifications().size());
            // The static messaging wrapper must hold an object after start, even though no message
            // arrived.
            assertNotNull(firebasemessaging._fm.getObject());
        }
    }
}
