// Stands in for the AdvancedWebView library (im.delight.android.webview): only what de.torviro.AdvancedWebViewWrapper calls.
package im.delight.android.webview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);
        void onPageFinished(String url);
        void onPageError(int errorCode, String description, String failingUrl);
        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                String contentDisposition, String userAgent);
        void onExternalPageRequest(String url);
    }

    private final Map<String, String> httpHeaders = new HashMap<>();
    private final List<String> permittedHostnames = new ArrayList<>();
    private Listener listener;
    private String uploadableFileTypes = "*/*";

    public AdvancedWebView(Context context) {
        super(context);
        WebSettings s = getSettings();
        s.setAllowFileAccess(false);
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        setMixedContentAllowed(true);
        setThirdPartyCookiesEnabled(true);
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onPageError(errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isPermittedUrl(url)) {
                    return false;
                }
                if (listener != null) {
                    listener.onExternalPageRequest(url);
                }
                return true;
            }
        });
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (listener != null) {
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType,
                        contentLength, contentDisposition, userAgent);
            }
        });
    }

    /** The library keeps the activity for its file chooser, which this stand-in does not open. */
    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
    }

    public void setGeolocationEnabled(boolean enabled) {
        if (enabled) {
            getSettings().setJavaScriptEnabled(true);
        }
        getSettings().setGeolocationEnabled(enabled);
    }

    /** Kept for the file chooser, which this stand-in does not open. */
    public void setUploadableFileTypes(String mimeType) { uploadableFileTypes = mimeType; }

    public void loadHtml(String html) { loadHtml(html, null); }
    public void loadHtml(String html, String baseUrl) { loadHtml(html, baseUrl, null); }
    public void loadHtml(String html, String baseUrl, String historyUrl) { loadHtml(html, baseUrl, historyUrl, "utf-8"); }

    public void loadHtml(String html, String baseUrl, String historyUrl, String encoding) {
        loadDataWithBaseURL(baseUrl, html, "text/html", encoding, historyUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimers();
    }

    @Override
    public void onPause() {
        pauseTimers();
        super.onPause();
    }

    public void onDestroy() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    public void addHttpHeader(String name, String value) { httpHeaders.put(name, value); }
    public void removeHttpHeader(String name) { httpHeaders.remove(name); }
    public void addPermittedHostname(String hostname) { permittedHostnames.add(hostname); }
    public void addPermittedHostnames(Collection<? extends String> hostnames) { permittedHostnames.addAll(hostnames); }
    public List<String> getPermittedHostnames() { return permittedHostnames; }
    public void removePermittedHostname(String hostname) { permittedHostnames.remove(hostname); }
    public void clearPermittedHostnames() { permittedHostnames.clear(); }

    /** An empty list permits every host; otherwise the host must be one of them or a subdomain of one. */
    protected boolean isPermittedUrl(String url) {
        if (permittedHostnames.isEmpty()) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String permitted : permittedHostnames) {
            if (host.equals(permitted) || host.endsWith("." + permitted)) {
                return true;
            }
        }
        return false;
    }

    /** Goes back when it can; true means there was nothing to go back to, so the caller may close. */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    public void setCookiesEnabled(boolean enabled) { CookieManager.getInstance().setAcceptCookie(enabled); }
    public void setThirdPartyCookiesEnabled(boolean enabled) { CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled); }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(
                allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /** Desktop mode hides "Mobile" and "Android" from the user agent and shows the page at full width. */
    public void setDesktopMode(boolean enabled) {
        WebSettings s = getSettings();
        String ua = String.valueOf(s.getUserAgentString());
        s.setUserAgentString(enabled ? ua.replace("Mobile", "eliboM").replace("Android", "diordnA")
                : ua.replace("eliboM", "Mobile").replace("diordnA", "Android"));
        s.setUseWideViewPort(enabled);
        s.setLoadWithOverviewMode(enabled);
    }

    @Override
    public void loadUrl(String url) {
        if (httpHeaders.isEmpty()) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, new HashMap<>(httpHeaders));
        }
    }

    /** preventCaching adds a unique query parameter so no cached copy is shown. */
    public void loadUrl(String url, boolean preventCaching) {
        if (preventCaching) {
            url += (url.contains("?") ? "&" : "?") + System.currentTimeMillis() + "=1";
        }
        loadUrl(url);
    }

    public static boolean isFileUploadAvailable() { return isFileUploadAvailable(false); }

    /** Only Android 4.4 lacks file upload, except 4.4.3/4.4.4 when the mime type need not be right. */
    public static boolean isFileUploadAvailable(boolean needsCorrectMimeType) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
            return true;
        }
        String release = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        return !needsCorrectMimeType && (release.startsWith("4.4.3") || release.startsWith("4.4.4"));
    }

    /** Enqueues the download into the public Downloads directory; false when DownloadManager refuses it. */
    public static boolean handleDownload(Context context, String fromUrl, String toFilename) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fromUrl));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, toFilename);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
