/*
 * Tests AdvancedWebViewWrapper's event relay and call forwarding. `init` builds a BA named "subs",
 * loads Subs' static methods into it, initialises the wrapper with an event name, and keeps the
 * WebView and its client. The tests then call the client's or download listener's callbacks
 * directly, idle the main looper so queued events run, and compare what Subs recorded. Subs are
 * found by the lower-cased event name plus the event, so "WV" reaches the `_wv_` methods. Other
 * tests check forwarding to the view, filtering by permitted host, and that an event with no sub
 * is only logged.
 */
package de.torviro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import anywheresoftware.b4a.BA;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdvancedWebViewWrapperTest {
    /** The caller's module: its event subs record what they received. */
    public static class Subs {
        /**
         * The list is static and shared by all tests, so `setUp` clears it before each one.
         */
        static final List<String> got = new ArrayList<>();
        public static void _wv_onpagestarted(String url, Bitmap favicon) { got.add("started " + url); }
        public static void _wv_onpagefinished(String url) { got.add("finished " + url); }
        public static void _wv_onpageerror(int code, String description, String url) { got.add("error " + code + " " + description + " " + url); }
        public static void _wv_ondownloadrequested(String url, String name, String mime, long length, String disposition, String userAgent) {
            // The disposition is not recorded; the test expects the file name taken from it as the
            // `name` argument.
            got.add("download " + url + " " + name + " " + mime + " " + length + " " + userAgent);
        }
        public static void _wv_onexternalpagerequest(String url) { got.add("external " + url); }
    }

    AdvancedWebViewWrapper w;
    WebView v;
    WebViewClient client;

    @Before
    public void setUp() {
        Subs.got.clear();
        init("WV");
    }

    void init(String eventName) {
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, null, "subs");
        // Registers Subs' static methods with the BA so the wrapper can raise them by name.
        ba.loadHtSubs(Subs.class);
        ba.setActivityPaused(false);
        w = new AdvancedWebViewWrapper();
        w.Initialize(ba, eventName);
        v = w.getObject();
        // The client the wrapper installed on the view; the tests call its callbacks as the
        // WebView would.
        client = shadowOf(v).getWebViewClient();
    }

    /**
     * Events are queued on the main looper, so this runs them before the recorded list is checked.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void pageCallbacksRaiseTheCallersEvents() {
        client.onPageStarted(v, "http://a.test/", null);
        client.onPageFinished(v, "http://a.test/");
        client.onReceivedError(v, -2, "down", "http://a.test/");
        idle();
        assertEquals(Arrays.asList("started http://a.test/", "finished http://a.test/", "error -2 down http://a.test/"), Subs.got);
    }

    @Test
    public void downloadStartRaisesDownloadRequestedWithTheSuggestedName() {
        // Arguments follow Android's DownloadListener order: url, user agent, content disposition,
        // MIME type, length. "r.pdf" comes from the disposition's filename.
        shadowOf(v).getDownloadListener().onDownloadStart("http://a.test/f", "ua", "attachment; filename=r.pdf", "application/pdf", 42L);
        idle();
        assertEquals(Arrays.asList("download http://a.test/f r.pdf application/pdf 42 ua"), Subs.got);
    }

    @Test
    public void callsAreForwardedToTheView() {
        ShadowWebView s = shadowOf(v);
        w.loadHtml2("<p>x</p>", "http://base.test/");
        assertEquals("http://base.test/", s.getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("<p>x</p>", s.getLastLoadDataWithBaseURL().data);
        w.addHttpHeader("X-K", "v");
        w.loadUrl("http://a.test/");
        assertEquals("v", s.getLastAdditionalHttpHeaders().get("X-K"));
        // On a freshly created view, back handling is expected to return true.
        assertTrue(w.onBackPressed());
        assertTrue(w.handleDownload("http://a.test/f.pdf", "ua"));
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // `handleDownload` must have queued exactly one request with the system DownloadManager.
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void nonPermittedHostIsReportedAsExternalPageRequest() {
        w.addPermittedHostname("example.test");
        // A subdomain of a permitted host stays in the view, since false means the load is not
        // overridden.
        assertFalse(client.shouldOverrideUrlLoading(v, "http://www.example.test/a"));
        // Any other host is overridden and reported to the external-page event instead of loading.
        assertTrue(client.shouldOverrideUrlLoading(v, "http://other.test/a"));
        idle();
        assertEquals(Arrays.asList("external http://other.test/a"), Subs.got);
    }

    @Test
    public void missingEventSubOnlyLogs() {
        // Re-initialises with an event name for which Subs has no methods.
        init("other");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The missing sub is reported on standard output, so it is captured here and restored in
        // `finally`.
        System.setOut(new PrintStream(log, true));
        try {
            client.onPageFinished(v, "http://a.test/");
            idle();
        } finally {
            System.setOut(out);
        }
        assertTrue(Subs.got.isEmpty());
        assertTrue(log.toString().contains("lib: NOTFOUND 'other_onpagefinished"));
    }
}
