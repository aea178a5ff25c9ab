/*
 * Drives main through AppDriver and checks the share button, the rate dialog, the back key and the
 * volume keys. `share` clicks the share button, lets the driver advance, and returns the most
 * recently started intent, which is null if none started. The icon is copied to files/shared only
 * when no copy exists yet. The back-key test steps from the channel list to the categories, then
 * to the start panel, and then to a quit dialog whose answer decides whether main finishes.
 */
package com.privonia.mobiel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Compartilhar, Avaliar, the back key and the volume keys. */
@RunWith(RobolectricTestRunner.class)
public class ShareRateKeysTest {
    /**
     * The store page URL, expected both at the end of the share text and as the data of the rate
     * intent.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.privonia.mobiel";

    private static Intent share(AppDriver d, main m) {
        m._btncompartilhar.getObject().performClick();
        d.advance(100);
        return shadowOf(d.app).getNextStartedActivity();
    }

    @Test
    public void compartilharSharesTextAndTheIconThroughTheFileProvider() throws Exception {
        try (AppDriver d = new AppDriver(0, null)) {
            Intent i = share(d, d.start());
            assertEquals(Intent.ACTION_SEND, i.getAction());
            assertEquals("*/*", i.getType());
            assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
            // The provider URI is expected to match the file checked on the next line.
            assertEquals(Uri.parse("content://com.privonia.mobiel.provider/shareLib/icone_tv.png"),
                    i.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(new File(d.app.getFilesDir(), "shared/icone_tv.png").exists());
        }
    }

    @Test
    public void theIconIsCopiedOnlyWhenMissing() throws Exception {
        try (AppDriver d = new AppDriver(0, null)) {
            File copy = new File(d.app.getFilesDir(), "shared/icone_tv.png");
            copy.getParentFile().mkdirs();
            // A 3-byte placeholder is written in advance. If the share had copied the icon again,
            // the length would no longer be 3.
            Files.write(copy.toPath(), new byte[]{1, 2, 3});
            assertNotNull(share(d, d.start()));
            assertEquals(3, copy.length());
        }
    }

    @Test
    public void avaliarOpensTheStorePageOnlyOnSim() throws Exception {
        try (AppDriver d = new AppDriver(0, null)) {
            main m = d.start();
            m._btnavaliar.getObject().performClick();
            // The rate dialog must show a non-empty icon.
            assertNotNull(((ImageView) AppDriver.dialog().findViewById(android.R.id.icon)).getDrawable());
            AppDriver.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // After the negative answer the driver is idled, so any intent the answer might start
            // would be queued before the check.
            d.idle();
            assertNull(shadowOf(d.app).getNextStartedActivity());
            m._btnavaliar.getObject().performClick();
            AppDriver.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            d.idle();
            Intent i = shadowOf(d.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(STORE, i.getDataString());
        }
    }

    private static void back(AppDriver d, main m) {
        // Key handling is triggered by calling `onKeyDown` directly with a down event, followed by
        // an idle so any posted work runs.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.idle();
    }

    @Test
    public void backWalksTheListsThenAsksToQuit() throws Exception {
        try (AppDriver d = new AppDriver(0, null)) {
            main m = d.start();
            // Hiding the start panel and showing the channel list puts main into the deepest list
            // level before the first back press.
            m._panelinicio.setVisible(false);
            m._panellistacanais.setVisible(true);
            back(d, m);
            assertTrue(m._panelcategorias.getVisible());
            assertFalse(m._panellistacanais.getVisible());
            back(d, m);
            assertTrue(m._panelinicio.getVisible());
            assertFalse(m._panelcategorias.getVisible());
            // The negative answer is set before the back press that raises the quit dialog; main
            // must still be running afterwards.
            AppDriver.answerLater(AlertDialog.BUTTON_NEGATIVE);
            back(d, m);
            assertEquals("Deseja fechar o Aplicativo de TV agora?", shadowOf(AppDriver.dialog()).getMessage().toString());
            assertFalse(m.isFinishing());
            AppDriver.answerLater(AlertDialog.BUTTON_POSITIVE);
            back(d, m);
            assertTrue(m.isFinishing());
        }
    }

    @Test
    public void volumeKeysMoveOneStepWithinTheRange() throws Exception {
        try (AppDriver d = new AppDriver(0, null)) {
            main m = d.start();
            AudioManager audio = (AudioManager) d.app.getSystemService(Context.AUDIO_SERVICE);
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Each case is {key, starting volume, expected volume}. Down from 5 gives 4 and down
            // at 0 stays 0; up from 5 gives 6 and up at max stays max.
            int[][] cases = {{KeyEvent.KEYCODE_VOLUME_DOWN, 5, 4}, {KeyEvent.KEYCODE_VOLUME_DOWN, 0, 0},
                    {KeyEvent.KEYCODE_VOLUME_UP, 5, 6}, {KeyEvent.KEYCODE_VOLUME_UP, max, max}};
            for (int[] c : cases) {
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, c[1], 0);
                // Main must report the volume key as handled, not only change the volume.
                assertTrue(m.onKeyDown(c[0], new KeyEvent(KeyEvent.ACTION_DOWN, c[0])));
                assertEquals(c[2], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        }
    }
}
