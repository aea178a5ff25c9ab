// Stand-in for the AdvancedWebView library (im.delight.android.webview): a WebView with only what
// de.torviro.AdvancedWebViewWrapper calls, raising its listener from its own page client.
package im.delight.android.webview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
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

    public AdvancedWebView(Context context) {
        super(context);
        // Later setWebViewClient calls replace this client and silence the listener; the library
        // keeps its own client and forwards to the one given.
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
        // The library enables JavaScript and DOM storage when it is built; this stub keeps
        // WebView's defaults, so JavaScript stays off.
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

    /** The types only matter to the file chooser, which this stand-in does not open. */
    public void setUploadableFileTypes(String mimeType) {
    }

    public void loadHtml(String html) { loadHtml(html, null); }
    public void loadHtml(String html, String baseUrl) { loadHtml(html, baseUrl, null); }
    public void loadHtml(String html, String baseUrl, String historyUrl) { loadHtml(html, baseUrl, historyUrl, "utf-8"); }

    public void loadHtml(String html, String baseUrl, String historyUrl, String encoding) {
        loadDataWithBaseURL(baseUrl, html, "text/html", encoding, historyUrl);
    }

    public void onDestroy() {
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

    /** Desktop mode drops the mobile marks from the user agent and shows the page at full width. */
    public void setDesktopMode(boolean enabled) {
        WebSettings s = getSettings();
        s.setUserAgentString(enabled ? WebSettings.getDefaultUserAgent(getContext()).replace("Mobile ", "")
                .replaceAll("\\(Linux; Android [^)]*\\)", "(X11; Linux x86_64)") : null);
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

    /** With overrideLastUrl the page starts a new history, so back doesn't return to the last one. */
    public void loadUrl(String url, boolean overrideLastUrl) {
        if (overrideLastUrl) {
            clearHistory();
        }
        loadUrl(url);
    }

    /** File upload goes through the platform's file chooser, there on every version this app runs on. */
    public boolean isFileUploadAvailable() {
        return true;
    }

    /** With needsCamera, only where the device has a camera. */
    public boolean isFileUploadAvailable(boolean needsCamera) {
        return !needsCamera || getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** Enqueues the download, sent with the user agent, into the public Downloads folder; false when refused. */
    public boolean handleDownload(Context context, String fromUrl, String userAgent) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fromUrl));
            request.addRequestHeader("User-Agent", userAgent);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(fromUrl, null, null));
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
