/*
 * Wraps Android intents so other code can share files or text, open media, and launch external
 * apps or web pages. _initialize must run first: it sets up the BA context and fills _sfolder with
 * the app's external shareLib folder. Most file methods copy the source file into _sfolder and
 * build a SEND or VIEW intent over the copy. The puxaintent methods query the installed activities
 * for one intent shape and leave a matching component string in _sintent, which the on_intent
 * share methods read right after to aim at that component. Launch failures are caught and recorded
 * with setLastException, then logged, and most VIEW methods retry with a browser URL.
 */
package com.privonia.mobiel;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Each instance holds its own ba, _sintent and _sfolder. A puxaintent call and the _sintent check
 * that follows it must therefore use the same instance.
 */
public class intentid extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by all instances: the first instance to initialize fills it from
     * loadHtSubs, and later instances hand the cached map to their BA constructor.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per instance. Calling _initialize again keeps the existing
        // context but still reruns class_globals below, which resets _rp, _sintent and _sfolder.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.privonia.mobiel.intentid");
            // Reflective loading of the sub map happens only while the static cache is empty, so
            // its cost is paid once per process.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as an
        // event. Either way the field defaults are reset before _initialize assigns _sfolder.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", intentid.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created in _class_globals and used only by _initialize to get the staging folder.
 */
public anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * Output slot of the puxaintent methods. Each one clears it to "" and then overwrites it with
 * every matching component, so it ends up holding the last match. The on_intent methods test it
 * straight after the query, so a result from an earlier call cannot leak into that test.
 */
public String _sintent = "";
/**
 * Staging folder set by _initialize. The copy-then-share methods write the file here and point
 * their intent at the copy, never at the caller's folder. It is "" until _initialize finishes.
 */
public String _sfolder = "";
public b4a.example.dateutils _dateutils = null;
public com.privonia.mobiel.main _main = null;
public com.privonia.mobiel.starter _starter = null;
public com.privonia.mobiel.playerscreen _playerscreen = null;
public com.privonia.mobiel.fn _fn = null;
public com.privonia.mobiel.firebasemessaging _firebasemessaging = null;
public com.privonia.mobiel.httputils2service _httputils2service = null;
/**
 * Resets the mutable state. It runs inside innerInitialize on every _initialize, so _sfolder stays
 * blank until the statement after that call fills it.
 */
public String  _class_globals() throws Exception{
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_sintent = "";
_sfolder = "";
return "";
}
// Builds a content:// Uri for the file through the app's FileProvider ("<package>.provider").
public Object  _createfileprovideruri(String _folder,String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _provider = null;
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _file = null;
_provider = new anywheresoftware.b4j.object.JavaObject();
_context = new anywheresoftware.b4j.object.JavaObject();
// The app context is the first argument getUriForFile needs.
_context.InitializeContext(ba);
// InitializeStatic binds the wrapper to the class itself, so getUriForFile runs as a static method
// with no provider instance.
_provider.InitializeStatic("androidx.core.content.FileProvider");
_file = new anywheresoftware.b4j.object.JavaObject();
// new File(folder, filename) joins the two parts. getUriForFile throws IllegalArgumentException
// when the resulting path is outside the paths configured for the provider, and the caller's catch
// receives that exception.
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_folder),(Object)(_filename)});
// The authority is the package name plus ".provider". For package com.privonia.mobiel this gives
// com.privonia.mobiel.provider, and it must match the provider declared for the app.
return _provider.RunMethod("getUriForFile",new Object[]{(Object)(_context.getObject()),(Object)(__c.Application.getPackageName()+".provider"),(Object)(_file.getObject())});
}
public anywheresoftware.b4a.objects.collections.List  _getaudio_intents(String _folder,String _filename) throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _app = "";
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_folder,_filename));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("audio/*");
_i.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
// The query result is an iterable of entries. Each entry is turned into a string and added to a
// fresh List, so the caller gets a standard collection it can index.
group4 = _pm.QueryIntentActivities((android.content.Intent)(_i.getObject()));
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4;index4++){
_app = BA.ObjectToString(group4.Get(index4));
_list1.Add((Object)(_app));
 }
;
return _list1;
}
public anywheresoftware.b4a.objects.collections.List  _getfile_intents(String _folder,String _filename) throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _app = "";
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_folder,_filename));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
// The wildcard type lets handlers registered for any MIME type resolve, so this list is usually
// the widest of the file queries.
_i.SetType("*/*");
_i.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
group4 = _pm.QueryIntentActivities((android.content.Intent)(_i.getObject()));
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4;index4++){
_app = BA.ObjectToString(group4.Get(index4));
_list1.Add((Object)(_app));
 }
;
return _list1;
}
public anywheresoftware.b4a.objects.collections.List  _getimage_intents(String _folder,String _filename) throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _app = "";
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_folder,_filename));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("image/*");
_i.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
group4 = _pm.QueryIntentActivities((android.content.Intent)(_i.getObject()));
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4;index4++){
_app = BA.ObjectToString(group4.Get(index4));
_list1.Add((Object)(_app));
 }
;
return _list1;
}
/**
 * Builds no file Uri. The text goes in EXTRA_TEXT with type text/plain, and the query lists the
 * activities that accept shared plain text.
 */
public anywheresoftware.b4a.objects.collections.List  _gettext_intents(String _str) throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _app = "";
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("text/plain");
_i.PutExtra("android.intent.extra.TEXT",(Object)(_str));
group4 = _pm.QueryIntentActivities((android.content.Intent)(_i.getObject()));
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4;index4++){
_app = BA.ObjectToString(group4.Get(index4));
_list1.Add((Object)(_app));
 }
;
return _list1;
}
public anywheresoftware.b4a.objects.collections.List  _getvideo_intents(String _folder,String _filename) throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _app = "";
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_folder,_filename));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("video/*");
_i.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
group4 = _pm.QueryIntentActivities((android.content.Intent)(_i.getObject()));
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4;index4++){
_app = BA.ObjectToString(group4.Get(index4));
_list1.Add((Object)(_app));
 }
;
return _list1;
}
/**
 * Must be called before any other method, because ba, _rp and _sfolder are all unset until it
 * finishes.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Returns the app's own external folder with a shareLib subfolder. Every copy-then-share and open
// method writes into this folder.
_sfolder = _rp.GetSafeDirDefaultExternal("shareLib");
return "";
}
/**
 * The copy sits outside the try, so a failed copy propagates to the caller and no player starts.
 * Only the launch is guarded.
 */
public String  _open_audio(String _audiofolder,String _audioname) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
__c.File.Copy(_audiofolder,_audioname,_sfolder,_audioname);
try {
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
// PlayAudio builds a view intent for the copy in _sfolder, not for the source folder.
__c.StartActivity(ba,(Object)(_pi.PlayAudio(_sfolder,_audioname)));
 } 
       catch (Exception e1) {
			ba.setLastException(e1);
// The error is logged only when LastException of the activity BA is initialized. Otherwise the
// failure passes without any log line.
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("55570566",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return "";
}
/**
 * First tries the maps app by its explicit component. Any exception, such as
 * ActivityNotFoundException when that component is absent, falls through to the browser.
 */
public String  _open_googlemaps1(String _address) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// The address is appended as given to the search URL, for example Rua X becomes
// .../maps/search/Rua X.
_i.Initialize("android.intent.action.VIEW","https://www.google.com.br/maps/search/"+_address);
_i.SetComponent("com.google.android.apps.maps/com.google.android.maps.MapsActivity");
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("55046279",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
// Maps app unavailable: fall back to the browser.
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
// The fallback launch is not inside a try, so if it also throws, the exception leaves this method.
__c.StartActivity(ba,(Object)(_pi.OpenBrowser("http://maps.google.com/maps/search/"+_address)));
 };
return "";
}
/**
 * Route request: both endpoints go into the saddr and daddr query parameters, and the app attempt
 * and the browser fallback build the same URL.
 */
public String  _open_googlemaps2(String _saddr,String _daddr) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","http://maps.google.com/maps?saddr="+_saddr+"&daddr="+_daddr);
_i.SetComponent("com.google.android.apps.maps/com.google.android.maps.MapsActivity");
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("55111815",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
// Unguarded like the other browser fallbacks, so a second failure propagates to the caller.
__c.StartActivity(ba,(Object)(_pi.OpenBrowser("http://maps.google.com/maps?saddr="+_saddr+"&daddr="+_daddr)));
 };
return "";
}
/**
 * Same copy-then-launch order as _open_audio. A failed copy is thrown to the caller, and only the
 * PlayVideo launch is caught.
 */
public String  _open_video(String _videofolder,String _videoname) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
__c.File.Copy(_videofolder,_videoname,_sfolder,_videoname);
try {
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
__c.StartActivity(ba,(Object)(_pi.PlayVideo(_sfolder,_videoname)));
 } 
       catch (Exception e1) {
			ba.setLastException(e1);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("55636102",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return "";
}
/**
 * Makes two attempts: a plain VIEW of the link, then OpenBrowser with the same link. _success
 * records whether either launch went through.
 */
public String  _open_website(String _weblink) throws Exception{
boolean _success = false;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
_success = __c.True;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW",_weblink);
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
// Clearing the flag here is what triggers the browser retry below.
_success = __c.False;
// Unlike most methods here, this logs without first checking IsInitialized.
__c.LogImpl("56422538",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
if (_success==__c.False) { 
try {
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
__c.StartActivity(ba,(Object)(_pi.OpenBrowser(_weblink)));
_success = __c.True;
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
_success = __c.False;
__c.LogImpl("56422548",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
// Reached only when both launches threw, and it logs a fixed message, not the link.
if (_success==__c.False) { 
__c.LogImpl("56422553","Intent Error: "+"Google Play",0);
 };
return "";
}
public String  _openapp_googleplay(String _packagename) throws Exception{
boolean _success = false;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
_success = __c.True;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","market://details?id="+_packagename);
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("56357001",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
_success = __c.False;
 };
// The second attempt runs only after the first one failed.
if (_success==__c.False) { 
try {
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
__c.StartActivity(ba,(Object)(_pi.OpenBrowser("https://play.google.com/store/apps/details?id="+_packagename)));
_success = __c.True;
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("56357012",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
_success = __c.False;
 };
 };
// Both attempts failed, and a fixed message is logged. Nothing is thrown to the caller.
if (_success==__c.False) { 
__c.LogImpl("56357018","Intent Error: "+"Google Play",0);
 };
return "";
}
/**
 * Tries the video app's URL activity as an explicit component, then falls back to the same channel
 * URL in the browser without a guard.
 */
public String  _openchannel_youtube(String _user) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","https://www.youtube.com/user/"+_user);
_i.SetComponent("com.google.android.youtube/.UrlActivity");
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("56488071",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
__c.StartActivity(ba,(Object)(_pi.OpenBrowser("https://www.youtube.com/user/"+_user)));
 };
return "";
}
public String  _opencompany_googleplay(String _company) throws Exception{
boolean _success = false;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
_success = __c.True;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","market://search?q=pub:"+_company);
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("56291465",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
_success = __c.False;
 };
if (_success==__c.False) { 
try {
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
__c.StartActivity(ba,(Object)(_pi.OpenBrowser("http://play.google.com/store/search?q=pub:"+_company)));
_success = __c.True;
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("56291476",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
_success = __c.False;
 };
 };
if (_success==__c.False) { 
__c.LogImpl("56291483","Intent Error: "+"Google Play",0);
 };
return "";
}
public String  _openpage_facebook(String _pageid) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","fb://page/"+_pageid);
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("56029318",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
__c.StartActivity(ba,(Object)(_pi.OpenBrowser("http://m.facebook.com/"+_pageid)));
 };
return "";
}
/**
 * The app scheme takes a numeric-style user_id query parameter, while the web fallback places the
 * same value in the path.
 */
public String  _openpage_twitter(String _userid) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","twitter://user?user_id="+_userid);
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("56094854",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
__c.StartActivity(ba,(Object)(_pi.OpenBrowser("https://twitter.com/User/"+_userid)));
 };
return "";
}
/**
 * The fullscreen and autoplay flags travel as boolean extras read by the target app. The browser
 * fallback drops them and opens only the watch URL.
 */
public String  _openvideo_youtube(String _idvideo,boolean _isfullscreen,boolean _isautoplay) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","https://www.youtube.com/watch?v="+_idvideo);
_i.PutExtra("force_fullscreen",(Object)(_isfullscreen));
_i.PutExtra("force_autoplay",(Object)(_isautoplay));
_i.SetComponent("com.google.android.youtube/.UrlActivity");
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("56619145",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
__c.StartActivity(ba,(Object)(_pi.OpenBrowser("https://www.youtube.com/watch?v="+_idvideo)));
 };
return "";
}
// Stores in _sintent the last matching component whose name contains the package, or "" when none does.
public String  _puxaintent_arquivos(String _apppackage,String _filefolder,String _filename) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _componentname = "";
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_filefolder,_filename));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("*/*");
_i.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
// Cleared before the query, so a call with no match leaves "" instead of the previous result.
_sintent = "";
group4 = _pm.QueryIntentActivities((android.content.Intent)(_i.getObject()));
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4;index4++){
_componentname = BA.ObjectToString(group4.Get(index4));
// This is a substring test, not an exact comparison. Every entry containing the package text
// counts, the last one in query order wins, and an empty package matches every entry.
if (_componentname.contains(_apppackage)) { 
_sintent = _componentname;
 };
 }
;
return "";
}
public String  _puxaintent_audios(String _apppackage,String _folder,String _name) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _componentname = "";
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_folder,_name));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("audio/*");
_i.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
// Reset first, so _shareaudioon_intent sees "" and logs Not Found when no receiver matches.
_sintent = "";
group4 = _pm.QueryIntentActivities((android.content.Intent)(_i.getObject()));
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4;index4++){
_componentname = BA.ObjectToString(group4.Get(index4));
if (_componentname.contains(_apppackage)) { 
_sintent = _componentname;
 };
 }
;
return "";
}
public String  _puxaintent_images(String _apppackage,String _folder,String _name) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _componentname = "";
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_folder,_name));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("image/*");
_i.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
_sintent = "";
group4 = _pm.QueryIntentActivities((android.content.Intent)(_i.getObject()));
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4;index4++){
_componentname = BA.ObjectToString(group4.Get(index4));
if (_componentname.contains(_apppackage)) { 
_sintent = _componentname;
 };
 }
;
return "";
}
/**
 * Text form of the lookup. It needs no Uri, only EXTRA_TEXT with type text/plain.
 */
public String  _puxaintent_texto(String _apppackage,String _textofile) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _componentname = "";
anywheresoftware.b4a.BA.IterableList group3;
int index3;
int groupLen3;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("text/plain");
_i.PutExtra("android.intent.extra.TEXT",(Object)(_textofile));
_sintent = "";
group3 = _pm.QueryIntentActivities((android.content.Intent)(_i.getObject()));
index3 = 0;
groupLen3 = group3.getSize();
for (; index3 < groupLen3;index3++){
_componentname = BA.ObjectToString(group3.Get(index3));
if (_componentname.contains(_apppackage)) { 
_sintent = _componentname;};
 }
;
return "";
}
public String  _puxaintent_videos(String _apppackage,String _folder,String _name) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _componentname = "";
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_folder,_name));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("video/*");
_i.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
_sintent = "";
group4 = _pm.QueryIntentActivities((android.content.Intent)(_i.getObject()));
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4;index4++){
_componentname = BA.ObjectToString(group4.Get(index4));
if (_componentname.contains(_apppackage)) { 
_sintent = _componentname;
 };
 }
;
return "";
}
/**
 * Searches in the video app by explicit component, with an empty data Uri and the query extra. The
 * browser fallback puts the same string into search_query.
 */
public String  _search_youtube(String _search_string) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","");
_i.SetComponent("com.google.android.youtube/.ResultsActivity");
_i.PutExtra("query",(Object)(_search_string));
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("56553608",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
__c.StartActivity(ba,(Object)(_pi.OpenBrowser("https://www.youtube.com/results?search_query="+_search_string)));
 };
return "";
}
/**
 * SENDTO with a mailto: Uri limits the handlers to mail apps. Subject and body go in the standard
 * extras. There is no fallback, so a failure is only logged.
 */
public String  _send_email(String _emailsubject,String _emailbody,String _emailaddress) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _objintent = null;
try {
_objintent = new anywheresoftware.b4a.objects.IntentWrapper();
_objintent.Initialize("android.intent.action.SENDTO","mailto:"+_emailaddress);
_objintent.PutExtra("android.intent.extra.SUBJECT",(Object)(_emailsubject));
_objintent.PutExtra("android.intent.extra.TEXT",(Object)(_emailbody));
__c.StartActivity(ba,(Object)(_objintent.getObject()));
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("56160392",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return "";
}
/**
 * Opens an sms: Uri with the body in the sms_body extra. This only prefills a message; this code
 * sends nothing itself.
 */
public String  _send_sms(String _sit_phoneno,String _sit_text) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _objintent = null;
try {
_objintent = new anywheresoftware.b4a.objects.IntentWrapper();
_objintent.Initialize("android.intent.action.VIEW","sms:"+_sit_phoneno);
_objintent.PutExtra("sms_body",(Object)(_sit_text));
__c.StartActivity(ba,(Object)(_objintent.getObject()));
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("56225927",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return "";
}
/**
 * Copies into _sfolder, then shares the copy. No component is set, so choosing the receiver is
 * left to the system.
 */
public String  _share_audio(String _audiofolder,String _audioname) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _sharepanattach = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
__c.File.Copy(_audiofolder,_audioname,_sfolder,_audioname);
try {
_sharepanattach = new anywheresoftware.b4a.objects.IntentWrapper();
_sharepanattach.Initialize("android.intent.action.SEND","");
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
// The Uri is built from _sfolder, not from the caller's folder, so it names the copy made above.
_uri.Parse("file://"+__c.File.Combine(_sfolder,_audioname));
_sharepanattach.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
_sharepanattach.SetType("audio/*");
__c.StartActivity(ba,(Object)(_sharepanattach.getObject()));
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("55898251",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return "";
}
public String  _share_file(String _filefolder,String _filename) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _sharepanattach = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
__c.File.Copy(_filefolder,_filename,_sfolder,_filename);
try {
_sharepanattach = new anywheresoftware.b4a.objects.IntentWrapper();
_sharepanattach.Initialize("android.intent.action.SEND","");
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_sfolder,_filename));
_sharepanattach.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
_sharepanattach.SetType("*/*");
__c.StartActivity(ba,(Object)(_sharepanattach.getObject()));
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("55963787",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return "";
}
public String  _share_textandimage(String _phrase,String _folder,String _name) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
// The copy comes first so that _createfileprovideruri resolves a file that exists inside _sfolder.
__c.File.Copy(_folder,_name,_sfolder,_name);
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("*/*");
_i.PutExtra("android.intent.extra.TEXT",(Object)(_phrase));
// The stream is a content Uri from the FileProvider for the copy in _sfolder. If getUriForFile
// throws, the catch below logs it and nothing is shared.
_i.PutExtra("android.intent.extra.STREAM",(Object)(_createfileprovideruri(_sfolder,_name)));
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e14) {
			ba.setLastException(e14);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("55832714",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return "";
}
/**
 * Copies the file, then runs the audio lookup on the copy, which fills _sintent for the check
 * below. If no receiving component contains _package, only a Not Found line is logged and nothing
 * is launched.
 */
public String  _shareaudioon_intent(String _filefolder,String _filename,String _package) throws Exception{
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
__c.File.Copy(_filefolder,_filename,_sfolder,_filename);
_puxaintent_audios(_package,_sfolder,_filename);
// Repeats the match test on _sintent. It is "" after a miss, so this is false unless _package is
// itself "".
if (_sintent.contains(_package)) { 
try {
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_sfolder,_filename));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("audio/*");
// SetComponent takes the full component string found by the query, so the intent goes straight to
// that activity without a chooser.
_i.SetComponent(_sintent);
_i.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
__c.LogImpl("55308432","Error: Intent Error "+_package,0);
 };
 }else {
__c.LogImpl("55308437","Not Found: "+_package,0);
 };
return "";
}
public String  _sharefileon_intent(String _filefolder,String _filename,String _package) throws Exception{
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
__c.File.Copy(_filefolder,_filename,_sfolder,_filename);
// The lookup queries against the copy in _sfolder, the same path the intent below uses.
_puxaintent_arquivos(_package,_sfolder,_filename);
if (_sintent.contains(_package)) { 
try {
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_sfolder,_filename));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("*/*");
_i.SetComponent(_sintent);
_i.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
__c.LogImpl("55439504","Error: Intent Error "+_package,0);
 };
 }else {
__c.LogImpl("55439509","Not Found: "+_package,0);
 };
return "";
}
public String  _shareimage(String _imagefolder,String _imagename) throws Exception{
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _sharepanattach = null;
__c.File.Copy(_imagefolder,_imagename,_sfolder,_imagename);
try {
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_sfolder,_imagename));
_sharepanattach = new anywheresoftware.b4a.objects.IntentWrapper();
_sharepanattach.Initialize("android.intent.action.SEND","");
_sharepanattach.SetType("image/*");
_sharepanattach.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
__c.StartActivity(ba,(Object)(_sharepanattach.getObject()));
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("55767179",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return "";
}
public String  _shareimageon_intent(String _filefolder,String _filename,String _package) throws Exception{
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
__c.File.Copy(_filefolder,_filename,_sfolder,_filename);
_puxaintent_images(_package,_sfolder,_filename);
if (_sintent.contains(_package)) { 
try {
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_sfolder,_filename));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("image/*");
_i.SetComponent(_sintent);
_i.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
__c.LogImpl("55242897","Error: Intent Error "+_package,0);
 };
 }else {
__c.LogImpl("55242902","Not Found: "+_package,0);
 };
return "";
}
/**
 * _package goes straight to SetComponent, so it must be a full package/class component string,
 * like the ones the lookups return, not just a package name.
 */
public String  _sharemultiplefileson_intent(anywheresoftware.b4a.objects.collections.List _files,String _package) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
int _n = 0;
String _curfile = "";
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND_MULTIPLE","");
_i.SetType("multipart/*");
_i.SetComponent(_package);
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
{
final int step4 = 1;
// The limit is size-1, so an empty list gives -1 and no Uris are added. The intent is still
// launched with an empty stream list.
final int limit4 = (int) (_files.getSize()-1);
_n = (int) (0) ;
for (;_n <= limit4 ;_n = _n + step4 ) {
_curfile = BA.ObjectToString(_files.Get(_n));
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+_curfile);
_list1.Add((Object)(_uri.getObject()));
 }
};
_jo = new anywheresoftware.b4j.object.JavaObject();
// Wraps the intent so the Uri list can be attached as a parcelable ArrayList.
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _i.getObject());
// The Uri list is put as a parcelable ArrayList on the same Intent object that StartActivity
// launches next.
_jo.RunMethod("putParcelableArrayListExtra",new Object[]{(Object)("android.intent.extra.STREAM"),(Object)(_list1.getObject())});
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("55505041",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return "";
}
/**
 * Plain-text share with no target component, so the system picks the receiver.
 */
public String  _sharetext(String _phrase) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("text/plain");
_i.PutExtra("android.intent.extra.TEXT",(Object)(_phrase));
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
if (__c.LastException(getActivityBA()).IsInitialized()) {
__c.LogImpl("55701640",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return "";
}
/**
 * Copies no file. The text is used both in the lookup intent and in the shared intent, and the
 * launch happens only when a matching component was found.
 */
public String  _sharetexton_intent(String _textofile,String _package) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_puxaintent_texto(_package,_textofile);
if (_sintent.contains(_package)) { 
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("text/plain");
_i.SetComponent(_sintent);
_i.PutExtra("android.intent.extra.TEXT",(Object)(_textofile));
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
__c.LogImpl("55177357","Error: Intent Error "+_package,0);
 };
 }else {
__c.LogImpl("55177361","Not Found: "+_package,0);
 };
return "";
}
/**
 * Video form of the targeted share: copy, run the video lookup on the copy, then launch the
 * matched component with the copy's Uri.
 */
public String  _sharevideoon_intent(String _videofolder,String _videoname,String _package) throws Exception{
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
__c.File.Copy(_videofolder,_videoname,_sfolder,_videoname);
_puxaintent_videos(_package,_sfolder,_videoname);
if (_sintent.contains(_package)) { 
try {
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse("file://"+__c.File.Combine(_sfolder,_videoname));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("video/*");
_i.SetComponent(_sintent);
_i.PutExtra("android.intent.extra.STREAM",(Object)(_uri.getObject()));
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
__c.LogImpl("55373968","Error: Intent Error "+_package,0);
 };
 }else {
__c.LogImpl("55373973","Not Found: "+_package,0);
 };
return "";
}
/**
 * Stores the sender for the runtime, then reports every sub name as not handled by this delegate.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
