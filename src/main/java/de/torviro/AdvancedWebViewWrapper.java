/*
 * Wraps an AdvancedWebView as a view for B4A code, passing most calls straight through to the web
 * view. Initialization creates the view and registers a listener. Each listener callback builds a
 * lowercase event name from the stored prefix and raises it when that sub exists, or logs that it
 * was not found. Initialization must run before any other method, since every method reaches the
 * web view through getObject, and handleDownload also needs the stored ba.
 */
package de.torviro;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import im.delight.android.webview.AdvancedWebView;

import java.util.Collection;
import java.util.List;

@BA.Author("Sample Author (wrapper)")
@BA.ShortName("AdvancedWebView")
@BA.Version(1.0f)
public class AdvancedWebViewWrapper extends ViewWrapper<AdvancedWebView> implements Common.DesignerCustomView
{
	/**
	 * Stored at initialization; handleDownload takes its context from here.
	 */
	private BA ba;
	private String eventName;
	
	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props)
	{
		// Replaces the designer's placeholder panel with the web view, so getObject must already
		// hold a view.
		CustomViewWrapper.replaceBaseWithView(base, getObject());
	}
	
	@Override
	public void Initialize(BA ba, String eventName)
	{
		// Delegates with a null tag.
		_initialize(ba, null, eventName);
	}
	@Override
	@BA.Hide
	public void _initialize(BA ba, Object tag, String eventName)
	{
		// Lowercased with BA.cul, so every event name built below, such as prefix +
		// "_onpagefinished", is all lowercase.
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		
		final AdvancedWebView webView = new AdvancedWebView(ba.context);
		final String eventName2 = eventName.toLowerCase(BA.cul);
		setObject(webView);
		
		// For a prefix of "web" this callback looks up "web_onpagestarted" and raises it only when
		// subExists finds it.
		getObject().setListener(ba.activity, new AdvancedWebView.Listener() {
			
			@Override
			public void onPageStarted(String url, Bitmap favicon) {
				if(ba.subExists(eventName2+"_onpagestarted")) {
					BA.Log("lib:"+"Raising.. "+eventName2+"_onpagestarted()");
					// The url and favicon become the sub's two parameters, in that order.
					ba.raiseEventFromDifferentThread(this, null, 0, eventName2+"_onpagestarted", true, new Object[] {url, favicon});
				} else {
					BA.Log("lib: NOTFOUND '"+eventName2+"_onpagestarted");
				}
			}
			
			@Override
			public void onPageFinished(String url) {
				if(ba.subExists(eventName2+"_onpagefinished")) {
					BA.Log("lib:"+"Raising.. "+eventName2+"_onpagefinished()");
					ba.raiseEventFromDifferentThread(this, null, 0, eventName2+"_onpagefinished", true, new Object[] {url});
				} else {
					BA.Log("lib: NOTFOUND '"+eventName2+"_onpagefinished");
				}
			}
			
			@Override
			public void onPageError(int errorCode, String description, String failingUrl) {
				if(ba.subExists(eventName2+"_onpageerror")) {
					BA.Log("lib:"+"Raising.. "+eventName2+"_onpageerror()");
					// errorCode is boxed into the Object array, alongside the description and the
					// failing URL.
					ba.raiseEventFromDifferentThread(this, null, 0, eventName2+"_onpageerror", true, new Object[] {errorCode, description, failingUrl});
				} else {
					BA.Log("lib: NOTFOUND '"+eventName2+"_onpageerror");
				}
			}
			
			@Override
			public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
				if(ba.subExists(eventName2+"_ondownloadrequested")) {
					BA.Log("lib:"+"Raising.. "+eventName2+"_ondownloadrequested()");
					// Six parameters are passed in callback order, with contentLength boxed as a
					// Long.
					ba.raiseEventFromDifferentThread(this, null, 0, eventName2+"_ondownloadrequested", true, new Object[] {url, suggestedFilename, mimeType, contentLength, contentDisposition, userAgent});
				} else {
					BA.Log("lib: NOTFOUND '"+eventName2+"_ondownloadrequested");
				}
			}
			
			@Override
			public void onExternalPageRequest(String url) {
				if(ba.subExists(eventName2+"_onexternalpagerequest")) {
					BA.Log("lib:"+"Raising.. "+eventName2+"_onexternalpagerequest()");
					ba.raiseEventFromDifferentThread(this, null, 0, eventName2+"_onexternalpagerequest", true, new Object[] {url});
				} else {
					BA.Log("lib: NOTFOUND '"+eventName2+"_onexternalpagerequest");
				}
			}
		});

		// Finishes the wrapper setup under the same lowercase prefix once the view exists.
		innerInitialize(ba, eventName2, true);
		
	}
	
	public void setWebViewClient(WebViewClient c) {
		getObject().setWebViewClient(c);
	}
	
	public void setWebChromeClient(WebChromeClient c) {
		getObject().setWebChromeClient(c);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void setGeolocationEnabled(boolean enabled) {
		getObject().setGeolocationEnabled(enabled);
	}
	
	public void setUploadableFileTypes(String mimeType) {
		getObject().setUploadableFileTypes(mimeType);
	}
	
	public void loadHtml(String html) {
		getObject().loadHtml(html);
	}
	
	/**
	 * The numbered names map to the web view's loadHtml overloads; each step adds one argument:
	 * base URL, history URL, then encoding.
	 */
	public void loadHtml2(String html, String baseUrl) {
		getObject().loadHtml(html, baseUrl);
	}
	
	public void loadHtml3(String html, String baseUrl, String historyUrl) {
		getObject().loadHtml(html, baseUrl, historyUrl);
	}
	
	public void loadHtml4(String html, String baseUrl, String historyUrl, String encoding) {
		getObject().loadHtml(html, baseUrl, historyUrl, encoding);
	}
	
	public void onResume() {
		getObject().onResume();
	}
	
	@SuppressLint("NewApi")
	public void onPause() {
		getObject().onPause();
	}
	
	public void onDestroy() {
		getObject().onDestroy();
	}
	
	public void addHttpHeader(String headerName, String headerValue) {
		getObject().addHttpHeader(headerName, headerValue);
	}
	
	public void removeHttpHeader(String headerName) {
		getObject().removeHttpHeader(headerName);
	}
	
	public void addPermittedHostname(String hostname) {
		getObject().addPermittedHostname(hostname);
	}
	
	public void addPermittedHostnames(Collection<? extends String> hostnames) {
		getObject().addPermittedHostnames(hostnames);
	}
	
	public List<String> getPermittedHostnames() {
		return getObject().getPermittedHostnames();
	}
	
	public void removePermittedHostname(String hostname) {
		getObject().removePermittedHostname(hostname);
	}
	
	public void clearPermittedHostnames() {
		getObject().clearPermittedHostnames();
	}
	
	/**
	 * Returns the web view's boolean unchanged.
	 */
	public boolean onBackPressed() {
		return getObject().onBackPressed();
	}
	
	public void setCookiesEnabled(boolean enabled) {
		getObject().setCookiesEnabled(enabled);
	}
	
	@SuppressLint("NewApi")
	public void setThirdPartyCookiesEnabled(boolean enabled) {
		getObject().setThirdPartyCookiesEnabled(enabled);
	}
	
	public void setMixedContentAllowed(boolean allowed) {
		getObject().setMixedContentAllowed(allowed);
	}
	
	public void setDesktopMode(boolean enabled) {
		getObject().setDesktopMode(enabled);
	}
	
	public void loadUrl(String url) {
		getObject().loadUrl(url);
	}
	
	public void loadUrl2(String url, boolean overrideLastUrl) {
		getObject().loadUrl(url, overrideLastUrl);
	}
	
	public boolean isFileUploadAvailable() {
		return getObject().isFileUploadAvailable();
	}
	
	/**
	 * Same check, passing the needsCamera flag to the web view.
	 */
	public boolean isFileUploadAvailable(boolean needsCamera) {
		return getObject().isFileUploadAvailable(needsCamera);
	}
	
	@SuppressLint("NewApi")
	public boolean handleDownload(String url, String userAgent) {
		// Uses the context of the ba stored at initialization.
		return getObject().handleDownload(ba.context, url, userAgent);
	}
}
