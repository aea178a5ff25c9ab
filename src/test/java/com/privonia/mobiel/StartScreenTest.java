/*
 * Checks main's start screen and what follows the config fetch from the local server. The first
 * test checks panel visibility, texts, the status-bar colour, and a banner at the bottom that is
 * replaced by a second one once the config arrives. `startWithRedirect` starts main and waits for
 * the first dialog. The remaining tests check that dialog's message and that its buttons either
 * finish main or open a URL. A proxy set through system properties leads to a connection-error
 * dialog, and the property is cleared in `finally` so later tests run without it.
 */
package com.privonia.mobiel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start screen, the config fetch from the channel server and the proxy check. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    @Test
    public void startScreenIsBuiltAndAdsReloadAfterTheConfig() throws Exception {
        try (AppDriver d = new AppDriver()) {
            main m = d.start();
            assertTrue(m._panelinicio.getVisible());
            assertFalse(m._panelcategorias.getVisible());
            assertEquals("Canais de TV", m._labeltoolbar.getText().toString());
            assertTrue(m._btnassistir.getText().toString().endsWith("\nAssistir Agora"));
            assertTrue(m._btncompartilhar.getText().toString().endsWith("  Compartilhar"));
            assertTrue(m._btnavaliar.getText().toString().endsWith("  Avaliar"));
            // Main is expected to set exactly this value as the status-bar colour, written as a
            // signed ARGB int.
            assertEquals(-15906911, m.getWindow().getStatusBarColor());
            View banner = m._adsbanner.getObject();
            // The banner must end at the bottom edge of the activity's layout.
            assertEquals(m.layout.getHeight(), m._adsbanner.getObject().getBottom());
            assertEquals(1, AppDriver.banners(m));
            d.waitUntil(() -> AppDriver.banners(m) == 2);
            // After the config, a different banner view object is in place, not the same view
            // reloaded.
            assertTrue(banner != m._adsbanner.getObject());
            assertNull(AppDriver.dialog());
            assertFalse(m.isFinishing());
        }
    }

    private static AlertDialog startWithRedirect(AppDriver d) throws Exception {
        d.start();
        // Blocks until any dialog exists, then returns it for the caller to inspect or answer.
        d.waitUntil(() -> AppDriver.dialog() != null);
        return AppDriver.dialog();
    }

    @Test
    public void emptyRedirectUrlGivesTheNoticeThenFinishes() throws Exception {
        try (AppDriver d = new AppDriver(8089, "")) {
            AlertDialog dialog = startWithRedirect(d);
            assertEquals("Essa versão foi descontinuada.", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            d.idle();
            // The positive button of this notice finishes the activity rather than opening
            // anything.
            assertTrue(d.controller.get().isFinishing());
        }
    }

    @Test
    public void redirectUrlAsksBaixarOrFechar() throws Exception {
        try (AppDriver d = new AppDriver(8089, "http://127.0.0.1:8089/nova")) {
            startWithRedirect(d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            d.idle();
            Intent i = shadowOf(d.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            // The positive answer opens the redirect URL in a VIEW intent.
            assertEquals("http://127.0.0.1:8089/nova", i.getDataString());
        }
        // A fresh driver is needed because the first run has already answered its dialog.
        try (AppDriver d = new AppDriver(8089, "http://127.0.0.1:8089/nova")) {
            startWithRedirect(d).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            d.idle();
            assertTrue(d.controller.get().isFinishing());
            assertNull(shadowOf(d.app).getNextStartedActivity());
        }
    }

    @Test
    public void aProxyGivesTheConnectionErrorThenFinishes() throws Exception {
        // Points HTTPS at a local proxy port; with this set, start is expected to end in the
        // connection-error dialog.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "3128");
        try (AppDriver d = new AppDriver(0, null)) {
            AlertDialog dialog = startWithRedirect(d);
            assertEquals("Não foi possível abrir o app, verifique sua conexão", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            d.idle();
            assertTrue(d.controller.get().isFinishing());
        } finally {
            System.clearProperty("https.proxyHost");
        }
    }
}
