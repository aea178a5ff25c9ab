/*
 * Drives the app end to end under Robolectric with AppDriver. Each test starts a fresh process
 * and, unless it is built with port 0, a local channel server. It then clicks through main and
 * checks panels, list rows, toasts, dialogs, cached thumbnail files and the player. Results that
 * depend on network threads are polled with waitUntil, and main-thread effects are checked after
 * idle or advance.
 */
package com.privonia.mobiel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Assistir, the categories, the channels with thumbnails, and the player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelListTest {
    /**
     * Reads the first TextView of each row in the list tagged tag, in row order.
     */
    private static ArrayList<String> texts(main m, String tag) {
        ArrayList<String> texts = new ArrayList<>();
        for (ViewGroup row : AppDriver.rows(m, tag)) {
            texts.add(AppDriver.find(row, TextView.class).getText().toString());
        }
        return texts;
    }

    /**
     * Samples the centre pixel of the row's first ImageView, so a 40 by 40 bitmap is read at (20,
     * 20). Any value other than the placeholder colour means a thumbnail arrived.
     */
    private static int colour(ViewGroup row) {
        Bitmap b = ((BitmapDrawable) AppDriver.find(row, ImageView.class).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Starts main, waits for the interstitial and opens the categories. */
    private static main categories(AppDriver d) throws Exception {
        main m = d.start();
        // A click before the interstitial is ready only shows a toast, so the helper waits for it
        // first.
        d.waitUntil(() -> m._iad.getReady());
        m._btnassistir.getObject().performClick();
        d.idle();
        // A ProgressDialog right after the click shows that loading has started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        return m;
    }

    @Test
    public void assistirWaitsForTheInterstitial() throws Exception {
        try (AppDriver d = new AppDriver()) {
            main m = d.start();
            m._btnassistir.getObject().performClick();
            assertEquals("Carregando informações. Aguarde!", ShadowToast.getTextOfLatestToast());
            assertTrue(m._panelinicio.getVisible());
            assertFalse(m._panelcategorias.getVisible());
        }
    }

    @Test
    public void assistirListsEachGroupOnceInOrder() throws Exception {
        try (AppDriver d = new AppDriver()) {
            main m = categories(d);
            // Checked before the list arrives: the start panel is already hidden while the
            // download runs.
            assertFalse(m._iad.getReady());
            assertFalse(m._panelinicio.getVisible());
            d.waitUntil(() -> m._panelcategorias.getVisible());
            // Exactly three rows, in this order, with no name repeated.
            assertEquals(java.util.List.of("Noticias", "Esportes", "Infantil"), texts(m, "clvcategoria"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aFailedDownloadShowsErro() throws Exception {
        // Port 0 starts no server, so the connection fails on the worker thread, and main must
        // show Erro and close the progress dialog.
        try (AppDriver d = new AppDriver(0, null)) {
            main m = categories(d);
            d.waitUntil(() -> "Erro".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(m._panelcategorias.getVisible());
        }
        try (AppDriver d = new AppDriver()) {
            main m = d.start();
            // The second half uses a running server and the key Nada, called directly through
            // _jobcanais, and expects the same Erro.
            starter._chavecanal = "Nada";
            main._jobcanais();
            d.waitUntil(() -> "Erro".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void categoryClickListsItsChannelsAndCachesTheThumbnails() throws Exception {
        try (AppDriver d = new AppDriver()) {
            main m = categories(d);
            d.waitUntil(() -> m._panelcategorias.getVisible());
            // The colour a row shows before its thumbnail has arrived.
            int placeholder = 0xFFBDBDBD;
            // Index 2 is the third category, which the key assertion below confirms is Infantil.
            AppDriver.rows(m, "clvcategoria").get(2).performClick();
            assertEquals("Infantil", starter._chavecanal);
            d.waitUntil(() -> AppDriver.rows(m, "clvlistacanais").size() == 2);
            assertTrue(m._panellistacanais.getVisible());
            assertFalse(m._panelcategorias.getVisible());
            assertEquals(java.util.List.of("CanalQuatro", "CanalSeis"), texts(m, "clvlistacanais"));
            ViewGroup quatro = AppDriver.rows(m, "clvlistacanais").get(0);
            // Right after the rows appear, the first thumbnail is still the placeholder.
            assertEquals(placeholder, colour(quatro));
            File cached = new File(d.app.getFilesDir(), "imagens/CanalQuatro.png");
            // DownloadImgs sets the bitmap on the ImageView before writing the cache file, so once
            // the file exists the row shows the download.
            d.waitUntil(cached::exists);
            assertTrue(colour(quatro) != placeholder);
            assertEquals(placeholder, colour(AppDriver.rows(m, "clvlistacanais").get(1)));
            for (int i = 0; i < 2; i++) { // back to the start screen, then all the categories again
                m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            // Back on the start screen, Assistir needs a ready interstitial again.
            d.waitUntil(() -> m._iad.getReady());
            m._btnassistir.getObject().performClick();
            d.waitUntil(() -> m._panelcategorias.getVisible());
            // A second listing gives the same three rows, not six, so the earlier rows are not
            // kept.
            assertEquals(java.util.List.of("Noticias", "Esportes", "Infantil"), texts(m, "clvcategoria"));
        }
    }

    @Test
    public void aCachedThumbnailIsUsedInsteadOfADownload() throws Exception {
        try (AppDriver d = new AppDriver()) {
            // Seeds a solid 0xFF00FF00 40 by 40 PNG under CanalDois's cache name before main
            // starts, so main can use it.
            File cached = new File(d.app.getFilesDir(), "imagens/CanalDois.png");
            cached.getParentFile().mkdirs();
            Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF00FF00);
            try (FileOutputStream out = new FileOutputStream(cached)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            main m = d.start();
            starter._chavecanal = "Esportes";
            main._jobcanais();
            d.waitUntil(() -> AppDriver.rows(m, "clvlistacanais").size() == 2);
            // Row 0 shows the seeded colour, so the cached file took the placeholder's place.
            assertEquals(0xFF00FF00, colour(AppDriver.rows(m, "clvlistacanais").get(0)));
            // Once CanalCinco's file exists the downloads have run, and row 0 still shows the
            // seeded colour, so the cached channel was not downloaded over it.
            d.waitUntil(() -> new File(d.app.getFilesDir(), "imagens/CanalCinco.png").exists());
            assertEquals(0xFF00FF00, colour(AppDriver.rows(m, "clvlistacanais").get(0)));
        }
    }

    @Test
    public void channelClickPlaysItInThePlayerScreen() throws Exception {
        try (AppDriver d = new AppDriver()) {
            main m = d.start();
            starter._chavecanal = "Noticias";
            main._jobcanais();
            d.waitUntil(() -> AppDriver.rows(m, "clvlistacanais").size() == 2);
            AppDriver.rows(m, "clvlistacanais").get(1).performClick();
            String url = "http://127.0.0.1:8089/live/CanalTres.m3u8";
            assertEquals(url, starter._linktv);
            Intent i = shadowOf(d.app).getNextStartedActivity();
            assertEquals(playerscreen.class.getName(), i.getComponent().getClassName());
            // Robolectric only records the started intent, so the player activity is built from it
            // here.
            ActivityController<playerscreen> p = Robolectric.buildActivity(playerscreen.class, i).setup();
            // Lets the layout wait, Activity_Create and Activity_Resume run.
            d.advance(50);
            assertEquals(url, playerscreen._player.getObject());
            assertTrue(playerscreen._player.getPlaying());
            // A pause without finish passes UserClosed false, so the player is only paused.
            p.pause();
            assertFalse(playerscreen._player.getPlaying());
            p.resume();
            // idle runs the posted ResumeMessage, which raises Activity_Resume.
            d.idle();
            assertTrue(playerscreen._player.getPlaying());
            p.get().finish();
            // After finish() isFinishing() is true, so this pause releases the player and its
            // source is gone.
            p.pause();
            assertNull(playerscreen._player.getObject());
        }
    }
}
