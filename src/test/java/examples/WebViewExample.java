/*
 * Drives the AdvancedWebView wrapper under Robolectric, with a process BA whose static event subs
 * print what they receive. It permits one host, loads HTML with a base URL on that host, and then
 * calls the view's WebViewClient directly. Those calls fire a page-finished callback and ask about
 * one URL on the permitted host and one elsewhere, without a real network load.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import anywheresoftware.b4a.BA;
import de.torviro.AdvancedWebViewWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** README example of the AdvancedWebView wrapper: run with -Dtest=WebViewExample. */
@RunWith(RobolectricTestRunner.class)
public class WebViewExample {
    /** The calling module's event subs. */
    public static class Page {
        public static void _web_onpagefinished(String url) { System.out.println("event web_onpagefinished: " + url); }
        public static void _web_onexternalpagerequest(String url) { System.out.println("event web_onexternalpagerequest: " + url); }
    }

    @Test
    public void run() {
        // A null processBA makes this the process BA with a fresh SharedProcessBA; the application
        // context is no Activity, so the target is null and raiseEvent2 can only invoke static
        // subs, which is why Page's methods are static.
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, null, "page");
        // Registers the keys web_onpagefinished and web_onexternalpagerequest, so events named
        // with the prefix web given to Initialize can find these subs.
        ba.loadHtSubs(Page.class);
        // SharedProcessBA starts paused, and raiseEvent2 drops events while paused unless they
        // allow it, so without this the subs would print nothing.
        ba.setActivityPaused(false);
        AdvancedWebViewWrapper web = new AdvancedWebViewWrapper();
        web.Initialize(ba, "web");
        web.addPermittedHostname("example.com");
        // The base URL's host is the one just permitted, so relative links resolve on example.com
        // while the link in the markup points to other.org.
        web.loadHtml2("<h1>Hello</h1><a href='https://other.org/'>out</a>", "https://example.com/");
        System.out.println("view: " + web.getObject().getClass().getName() + ", permitted: " + web.getPermittedHostnames());
        WebView view = web.getObject();
        // Takes the client that the wrapper set on the view, so its callbacks can be called by
        // hand.
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageFinished(view, "https://example.com/");
        System.out.println("load https://example.com/page blocked: " + client.shouldOverrideUrlLoading(view, "https://example.com/page"));
        System.out.println("load https://other.org/ blocked: " + client.shouldOverrideUrlLoading(view, "https://other.org/"));
        // Runs whatever is queued on the main looper, so events posted through BA.handler are
        // delivered before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
