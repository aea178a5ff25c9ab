/*
 * Runs the app's main screen, which shows a start panel, a category list and a channel list one at
 * a time, along with ads and share and rate buttons. Android lifecycle callbacks feed the B4A
 * runtime. processBA exists first, and activityBA exists once the first layout has a size. The
 * runtime raises lower-case events such as activity_create, which land on the static underscore
 * methods. Those methods reach the live screen through the static mostCurrent, so they need an
 * instance that has passed afterFirstLayout. Network work runs as ResumableSub state machines:
 * each resume call advances state until Sleep or WaitFor parks it, and the runtime calls resume
 * again with the result. Picking a category stores its group name in starter, the channel job
 * appends it to a Base64-decoded base URL, and picking a channel stores its media URL in starter
 * and opens playerscreen.
 */
package com.privonia.mobiel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can hand it menu items through addMenuItem. Most of the
 * work is done by static methods that go through mostCurrent, not through this instance.
 */
public class main extends Activity implements B4AActivity {
    /**
     * Set by WaitForLayout once the root layout has a non-zero width. Each onCreate resets it, so
     * every new instance waits for its own layout before events start.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * The instance currently on screen. onCreate and onResume set it, and onPause clears it unless
     * dontPause is set. Every static handler below dereferences it, so they fail if they run while
     * it is null.
     */
    public static main mostCurrent;
    /**
     * Weak, so a paused instance that is not finishing can still be collected. onCreate finishes
     * it if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Built by the first onCreate in the process and reused by every later instance. Process-wide
     * events and the paused flag live here.
     */
    public static BA processBA;
    /**
     * True until the first activity_create in this process has been raised. The handler receives
     * it as its firsttime flag.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the module globals run once per process.
     */
    private static boolean processGlobalsRun = false;
    ActivityWrapper _activity;
    /**
     * Per-instance runtime context. It is null until afterFirstLayout runs, which is why onResume
     * checks it before posting the resume message.
     */
    BA activityBA;
    BALayout layout;
    /**
     * Filled by addMenuItem and read when the options menu is built. It stays null if no item was
     * ever added.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached answers to whether the keypress and keyup handlers exist. Null means the lookup has
     * not run yet, so each lookup runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * View and helper wrappers that _globals replaces for each new instance. The panels and
     * buttons that are not initialized in code get their views from the layouts loaded later.
     */
    public PanelWrapper _panelinicio = null;
    public PanelWrapper _toolbar = null;
    public LabelWrapper _labeltoolbar = null;
    public AdViewWrapper _adsbanner = null;
    public AdViewWrapper.InterstitialAdWrapper _iad = null;
    public PanelWrapper _panellista = null;
    /**
     * One row per channel. Each row's value is that channel's media_url.
     */
    public customlistview _clvlistacanais = null;
    public LabelWrapper _labelcanal = null;
    public ImageViewWrapper _imgcanal = null;
    public PanelWrapper _panelimgview = null;
    public ButtonWrapper _btnassistir = null;
    public ButtonWrapper _btncompartilhar = null;
    public ButtonWrapper _btnavaliar = null;
    public PanelWrapper _panelcategorias = null;
    /**
     * One row per distinct group. Each row's value is the group name.
     */
    public customlistview _clvcategoria = null;
    public LabelWrapper _labelcategoria = null;
    public PanelWrapper _panellistacanais = null;
    public Phone _phonedata = null;
    public PanelWrapper _panelcorrecaoinicio = null;
    /**
     * Module references that the shown code never assigns. The modules are reached through their
     * static members instead.
     */
    public dateutils _dateutils = null;
    public starter _starter = null;
    public playerscreen _playerscreen = null;
    public fn _fn = null;
    public firebasemessaging _firebasemessaging = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that WaitForLayout, which reads this static, targets the new instance.
        mostCurrent = this;
        // The first creation in the process builds the process context and loads the event subs by
        // reflection on this class. Later creations instead finish any older instance that is
        // still alive.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.privonia.mobiel", "com.privonia.mobiel.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            // The identity check keeps a re-created instance from finishing itself.
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // Events stay paused until afterFirstLayout has created the activity context.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The title feature is removed before setContentView, because requestFeature must come
        // before any content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Cleared so process code cannot reach the old instance's context while the new one is
        // being laid out.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The 5 ms layout poll is posted only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once per instance from WaitForLayout after the layout has a real size. It creates the
     * activity context, runs the globals, raises activity_create and then activity_resume.
     */
    private void afterFirstLayout() {
        // If another instance became current during the wait, this one does nothing.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.privonia.mobiel", "com.privonia.mobiel.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // Only in shell mode are the SHELL and CREATE events raised and the activity wrapper
            // re-initialized.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.privonia.mobiel.main", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals run before _globals and activity_create, because the create handler
            // reads starter fields such as the encoded list URL.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after the event, so only the first instance in the process sees firsttime as
            // true.
            isFirst = false;
            // Checked again because the create handler may have caused mostCurrent to change.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // invalidateOptionsMenu is called by reflection, and only from API 11, so the menu
                // is rebuilt with any items added during activity_create.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created lazily, so menuItems stays null when nothing is added.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true only when a hook handled the menu or items exist. With no hook and no
        // items, no menu is shown.
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection, and only when an
            // activity_actionbarhomeclick handler exists. Any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true replaces the default item building entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem bmi : menuItems) {
                MenuItem mi = menu.add(bmi.title);
                if (bmi.drawable != null) {
                    mi.setIcon(bmi.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (bmi.addToBar) {
                            // It is set through reflection because the method exists only from API 11.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lower-cased with the runtime's culture so they match the lowered
                // sub names. For example, an item named Help raises help_click.
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The action bar home id is routed to activity_actionbarhomeclick. Every other item uses
        // Android's default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Always returns true, so the menu is shown after the hook has had a chance to change it.
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a handler for it exists.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Returns the class, which other code passes to StartActivity and to httpjob as the event
     * target.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true. A hook that handles the key, or a consumed keypress, keeps Android from
        // seeing the key.
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // On API 18 and up, Back is raised on a later pass of the message loop and
                // reported as handled at once. The keypress result then only decides whether the
                // activity finishes.
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    HandleKeyDelayed hk = new HandleKeyDelayed();
                    hk.keyCode = keyCode;
                    BA.handler.post(hk);
                    return handled;
                }
                // Other keys are raised synchronously. Only a key the handler leaves unhandled
                // falls through to Android's own onKeyDown.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        // A hook that handles the key up takes precedence over the activity_keyup event.
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // A missing result counts as handled. Only an explicit false lets Android process
                // the key up.
                if (res == null || res) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return the new intent rather than the one that
        // started the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current instance that has finished its first layout raises activity_pause. An
        // instance that was replaced pauses without raising any event.
        if (_activity != null && this == mostCurrent) {
            // Any open dialog is dismissed before the pause event is raised.
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            // With dontPause set, the instance stays current and events keep running.
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // An instance that is not finishing is remembered, so the next onCreate can finish it
            // if Android creates a new one.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a destroyed instance is not kept as the one to finish later.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the post so that ResumeMessage can compare against it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null while the first layout is pending
        if (activityBA != null) {
            // The resume event is posted rather than raised here, so it runs after Android
            // completes onResume. The first resume instead comes from afterFirstLayout.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The runtime receives the result first, so anything waiting on it sees the result before
        // the hook runs.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which lands on _globals and gives this instance fresh view
     * wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each permission raises its own activity_permissionresult event. The two arrays are read at
        // the same index, so they must be the same length.
        for (int i = 0; i < permissions.length; i++) {
            // Each pair becomes a permission name plus a granted flag. For example, a denied entry
            // gives the pair {name, false}.
            Object[] o = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * True while either this screen or playerscreen has a current instance.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null | playerscreen.mostCurrent != null;
    }

    /**
     * Starts the create state machine. It builds the start screen and may then end the activity
     * after the proxy and redirect checks.
     */
    public static void _activity_create(boolean _firsttime) throws Exception {
        new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
    }

    /**
     * Target for the msgbox_result event. The resumable subs receive the answer through WaitFor,
     * so the body does nothing.
     */
    public static void _msgbox_result(int _result) throws Exception {}

    /**
     * Target for the jobdone event raised by httpjob. WaitFor in the jobs receives the finished
     * job, so the body does nothing.
     */
    public static void _jobdone(httpjob _job) throws Exception {}

    /**
     * Back steps one panel toward the start: from the channel list to the categories, and from the
     * categories to the start panel. On the start panel it asks whether to close. The method
     * always returns true, so HandleKeyDelayed never finishes the activity on its own.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        // The start panel is tested first, so if several panels are visible at once, the exit
        // question wins.
        if (_keycode == KeyEvent.KEYCODE_BACK && mostCurrent._panelinicio.getVisible()) {
            CharSequence message = BA.ObjectToCharSequence("Deseja fechar o Aplicativo de TV agora?");
            CharSequence title = BA.ObjectToCharSequence("TV Brasil Online");
            // Msgbox2 blocks until the user answers. Its result is compared against the three
            // dialog codes below.
            int answer = Common.Msgbox2(message, title, "Sim", "", "N\u00e3o",
                    Common.LoadBitmap(File.getDirAssets(), "icone_tv.png").getObject(), mostCurrent.activityBA);
            // switchObjectToInt gives the answer's index in this array. Only index 0, the positive
            // Sim button, finishes the activity. Não or any other result keeps it open.
            Object[] responses = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
            switch (BA.switchObjectToInt(answer, responses)) {
                case 0:
                    mostCurrent._activity.Finish();
                    break;
                default:
                    break;
            }
        } else if (_keycode == KeyEvent.KEYCODE_BACK && mostCurrent._panelcategorias.getVisible()) {
            // Returns from the categories to the start panel without reloading anything.
            mostCurrent._panelcategorias.setVisible(false);
            mostCurrent._panelinicio.setVisible(true);
        } else if (_keycode == KeyEvent.KEYCODE_BACK && mostCurrent._panellistacanais.getVisible()) {
            mostCurrent._panellistacanais.setVisible(false);
            mostCurrent._panelcategorias.setVisible(true);
        }
        // Volume keys are always consumed here and applied to the music stream, with the system
        // volume UI shown.
        if (_keycode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int volume = Phone.GetVolume(AudioManager.STREAM_MUSIC);
            // Both branches lower the level by one, so any level from 1 up drops one step. For
            // example, 1 becomes 0, and 0 stays 0.
            if (volume > 1) {
                volume--;
                Phone.SetVolume(AudioManager.STREAM_MUSIC, volume, true);
            } else if (volume == 1) {
                volume--;
                Phone.SetVolume(AudioManager.STREAM_MUSIC, volume, true);
            }
        }
        if (_keycode == KeyEvent.KEYCODE_VOLUME_UP) {
            int volume = Phone.GetVolume(AudioManager.STREAM_MUSIC);
            // Capped at the stream's maximum. With a maximum of 15, a level of 15 is left
            // unchanged, and 14 becomes 15.
            if (volume < Phone.GetMaxVolume(AudioManager.STREAM_MUSIC)) {
                volume++;
                Phone.SetVolume(AudioManager.STREAM_MUSIC, volume, true);
            }
        }
        return true;
    }

    /**
     * No work on pause. The returned empty string is ignored by the event caller.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * No work on resume. The screen keeps whichever panel was visible.
     */
    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * Moves on only once the interstitial has loaded, so the category job's first step can show
     * it. Until then, a long toast asks the user to wait.
     */
    public static String _btnassistir_click() throws Exception {
        if (mostCurrent._iad.getReady()) {
            _jobcategorias();
            // Only the start panel is hidden here. The category job shows the categories panel
            // after a successful download.
            mostCurrent._panelinicio.setVisible(false);
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Carregando informa\u00e7\u00f5es. Aguarde!"), true);
        }
        return "";
    }

    public static void _btnavaliar_click() throws Exception {
        // Runs as a resumable sub because it has to wait for the dialog answer.
        new ResumableSub_btnAvaliar_Click(null).resume(processBA, null);
    }

    public static void _btncompartilhar_click() throws Exception {
        // Runs as a resumable sub because it pauses briefly before sharing.
        new ResumableSub_btnCompartilhar_Click(null).resume(processBA, null);
    }

    public static String _chamadaads() throws Exception {
        // Creates the banner and the interstitial and requests both ads. It is called from the
        // create sub and again one second later, so each call initializes a new banner and adds it
        // to the activity.
        mostCurrent._adsbanner.Initialize2(mostCurrent.activityBA, "adsBanner", "ca-app-pub-0000000000000000/0000000000",
                AdViewWrapper.SIZE_SMART_BANNER);
        View banner = mostCurrent._adsbanner.getObject();
        int left = Common.DipToCurrent(0);
        // The banner sits flush with the bottom edge. On a 2000 px tall screen with a 150 px
        // banner, top is 1850, which matches the start panel that ends 150 px above the bottom.
        int top = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - fn._getbannerheight(mostCurrent.activityBA);
        int width = Common.PerXToCurrent(100.0F, mostCurrent.activityBA);
        mostCurrent._activity.AddView(banner, left, top, width, fn._getbannerheight(mostCurrent.activityBA));
        mostCurrent._adsbanner.LoadAd();
        // The interstitial loads in the background. Its getReady flag gates the watch button until
        // loading finishes.
        mostCurrent._iad.Initialize(mostCurrent.activityBA, "iad", "ca-app-pub-0000000000000000/1111111111");
        mostCurrent._iad.LoadAd();
        return "";
    }

    public static String _chamadaintersticial() throws Exception {
        // Shows the interstitial only when it is initialized and loaded. The next ad is then
        // requested every time, even when nothing was shown.
        if (mostCurrent._iad.IsInitialized() && mostCurrent._iad.getReady()) {
            mostCurrent._iad.Show();
        }
        _iad_adclosed();
        return "";
    }

    // Proxy chosen by the system for a public URL; "DIRECT" when no proxy is set.
    public static String _check() throws Exception {
        // Asks the default ProxySelector which proxies it would use for a fixed HTTPS URI. The
        // first entry's text is returned.
        JavaObject _selector = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                new JavaObject().InitializeStatic("java.net.ProxySelector").RunMethod("getDefault", (Object[]) Common.Null));
        JavaObject _uri = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                new JavaObject().InitializeStatic("java.net.URI").RunMethod("create", new Object[]{"https://www.google.com"}));
        List _l = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                (java.util.List) _selector.RunMethod("select", new Object[]{_uri.getObject()}));
        // An empty or uninitialized list gives an empty string. The create check treats that the
        // same as a proxy, because the string lacks DIRECT.
        return _l.IsInitialized() && _l.getSize() > 0 ? BA.ObjectToString(_l.Get(0)) : "";
    }

    /**
     * The value is the group name stored by the category job, not an index. It becomes the key
     * that the channel job appends to the URL.
     */
    public static String _clvcategoria_itemclick(int _index, Object _value) throws Exception {
        Common.LogImpl("51310722", BA.ObjectToString(_value), 0);
        starter._chavecanal = BA.ObjectToString(_value);
        // The job starts at once but its download completes later, so the panel swap below happens
        // before the list is filled.
        _jobcanais();
        mostCurrent._panelinicio.setVisible(false);
        mostCurrent._panelcategorias.setVisible(false);
        mostCurrent._panellistacanais.setVisible(true);
        return "";
    }

    public static String _clvlistacanais_itemclick(int _index, Object _value) throws Exception {
        // Stores the row's media_url in starter and opens playerscreen. Nothing is passed in the
        // intent itself.
        starter._linktv = BA.ObjectToString(_value);
        Common.StartActivity(processBA, playerscreen.getObject());
        return "";
    }

    /**
     * Encodes the UTF-8 bytes of the string. For example, abc becomes YWJj.
     */
    public static String _converter_base64(String _str) throws Exception {
        byte[] _bytetextbase64 = _str.getBytes("UTF8");
        return new StringUtils().EncodeBase64(_bytetextbase64);
    }

    /**
     * Reverses _converter_base64 and reads the decoded bytes as UTF-8, so YWJj gives abc.
     */
    public static String _converter_decodificar_base64(String _str) throws Exception {
        byte[] _textodecodificado = new StringUtils().DecodeBase64(_str);
        return Common.BytesToString(_textodecodificado, 0, _textodecodificado.length, "UTF8");
    }

    /**
     * Builds one channel row: an outer white panel that holds an inset inner panel, into which
     * layoutLabels is loaded. _panellista is re-initialized on every call, so each call returns a
     * new view and the field always points at the latest row.
     */
    public static PanelWrapper _createlistacanais() throws Exception {
        PanelWrapper _p = new PanelWrapper();
        mostCurrent._panellista.Initialize(mostCurrent.activityBA, "");
        mostCurrent._panellista.setElevation(Common.DipToCurrent(1));
        // The left edge is moved in by 10 dip and the width reduced by the same 10 dip, so the row
        // still reaches the right edge.
        mostCurrent._panellista.setLeft(Common.PerXToCurrent(0.0F, mostCurrent.activityBA) + Common.DipToCurrent(10));
        mostCurrent._panellista.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(10));
        mostCurrent._panellista.setHeight(Common.PerYToCurrent(13.0F, mostCurrent.activityBA));
        _p.Initialize(mostCurrent.activityBA, "");
        // All insets use width percentages. On a 1000 by 2000 px screen, the row is 260 px tall
        // and the inner panel sits at 20,20 with a size of 960 by 220.
        mostCurrent._panellista.AddView(_p.getObject(), Common.PerXToCurrent(2.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(2.0F, mostCurrent.activityBA), Common.PerXToCurrent(96.0F, mostCurrent.activityBA),
                mostCurrent._panellista.getHeight() - Common.PerXToCurrent(4.0F, mostCurrent.activityBA));
        // Loading the layout sets the label and image fields that the channel job writes to right
        // after it adds the row.
        _p.LoadLayout("layoutLabels", mostCurrent.activityBA);
        mostCurrent._panellista.setBackground(fn._setbtnstatelist(mostCurrent.activityBA, Color.WHITE, Color.WHITE, Color.WHITE, 5).getObject());
        _p.setBackground(fn._setbtnstatelist(mostCurrent.activityBA, -14575885, -14776091, -14575885, 10)
                .getObject());
        _p.setElevation(Common.DipToCurrent(1));
        return mostCurrent._panellista;
    }

    /**
     * Builds a category row the same way as _createlistacanais, but loads layoutCategorias, whose
     * label the category job fills after each add.
     */
    public static PanelWrapper _createlistacategoria() throws Exception {
        PanelWrapper _p = new PanelWrapper();
        mostCurrent._panellista.Initialize(mostCurrent.activityBA, "");
        mostCurrent._panellista.setElevation(Common.DipToCurrent(1));
        mostCurrent._panellista.setLeft(Common.PerXToCurrent(0.0F, mostCurrent.activityBA) + Common.DipToCurrent(10));
        mostCurrent._panellista.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(10));
        mostCurrent._panellista.setHeight(Common.PerYToCurrent(13.0F, mostCurrent.activityBA));
        _p.Initialize(mostCurrent.activityBA, "");
        mostCurrent._panellista.AddView(_p.getObject(), Common.PerXToCurrent(2.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(2.0F, mostCurrent.activityBA), Common.PerXToCurrent(96.0F, mostCurrent.activityBA),
                mostCurrent._panellista.getHeight() - Common.PerXToCurrent(4.0F, mostCurrent.activityBA));
        _p.LoadLayout("layoutCategorias", mostCurrent.activityBA);
        mostCurrent._panellista.setBackground(fn._setbtnstatelist(mostCurrent.activityBA, Color.WHITE, Color.WHITE, Color.WHITE, 10).getObject());
        _p.setBackground(fn._setbtnstatelist(mostCurrent.activityBA, -14575885, -14776091, -14575885, 10)
                .getObject());
        _p.setElevation(Common.DipToCurrent(1));
        return mostCurrent._panellista;
    }

    public static String _globals() throws Exception {
        // Gives this instance a fresh, uninitialized wrapper for every view, so no field keeps the
        // views of an earlier instance.
        mostCurrent._panelinicio = new PanelWrapper();
        mostCurrent._toolbar = new PanelWrapper();
        mostCurrent._labeltoolbar = new LabelWrapper();
        mostCurrent._adsbanner = new AdViewWrapper();
        mostCurrent._iad = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._panellista = new PanelWrapper();
        mostCurrent._clvlistacanais = new customlistview();
        mostCurrent._labelcanal = new LabelWrapper();
        mostCurrent._imgcanal = new ImageViewWrapper();
        mostCurrent._panelimgview = new PanelWrapper();
        mostCurrent._btnassistir = new ButtonWrapper();
        mostCurrent._btncompartilhar = new ButtonWrapper();
        mostCurrent._btnavaliar = new ButtonWrapper();
        mostCurrent._panelcategorias = new PanelWrapper();
        mostCurrent._clvcategoria = new customlistview();
        mostCurrent._labelcategoria = new LabelWrapper();
        mostCurrent._panellistacanais = new PanelWrapper();
        mostCurrent._phonedata = new Phone();
        mostCurrent._panelcorrecaoinicio = new PanelWrapper();
        return "";
    }

    public static String _iad_adclosed() throws Exception {
        // Requests the next interstitial. It serves as the close handler and also runs after every
        // show attempt.
        mostCurrent._iad.LoadAd();
        return "";
    }

    public static void _jobcanais() throws Exception {
        // Runs as a resumable sub so the download can be awaited without blocking the UI.
        new ResumableSub_jobCanais(null).resume(processBA, null);
    }

    public static void _jobcategorias() throws Exception {
        // Runs as a resumable sub for the same reason: it waits for the download.
        new ResumableSub_jobCategorias(null).resume(processBA, null);
    }

    /**
     * No action on these panel clicks.
     */
    public static String _panelicone_click() throws Exception {
        return "";
    }

    public static String _panelimgview_click() throws Exception {
        return "";
    }

    public static String _panelinicio_click() throws Exception {
        return "";
    }

    public static void initializeProcessGlobals() {
        // The flag is set before the calls. A failure in one module is rethrown as an unchecked
        // exception and is not retried, and the modules after it are skipped.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                dateutils._process_globals();
                // This module's own globals run second, right after dateutils.
                _process_globals();
                starter._process_globals();
                playerscreen._process_globals();
                fn._process_globals();
                firebasemessaging._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * This module keeps no process globals.
     */
    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Downloads the full list and adds one row per distinct group value, in first-seen order.
     * State 0 shows the interstitial and yields. State 27 shows progress and starts the download,
     * 28 receives the job, and 1 branches on success. States 3 to 32 run the outer item loop and
     * the inner duplicate search. State 23 shows the panel, and 26 hides progress and ends.
     */
    public static class ResumableSub_jobCategorias extends BA.ResumableSub {
        /**
         * Bounds and steps for the outer item loop and the inner group loop. A step of 1 with a
         * limit of size minus 1 covers every index, and an empty list gives a limit of -1, so the
         * loop body never runs.
         */
        int limit25;
        int limit32;
        int step25;
        int step32;
        String _linkjob = "";
        httpjob _j = null;
        JSONParser _parser = null;
        String _res = "";
        List _listacategoria = null;
        List _listagrupo = null;
        List _listamostrarmenu = null;
        Map _mapcategoria = null;
        boolean _comparador = false;
        int _x = 0;
        int _i = 0;
        main parent;

        public ResumableSub_jobCategorias(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each pass runs through states until one of them starts a wait and breaks out of the
            // switch, which returns. The runtime re-enters later with the result.
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        main._chamadaintersticial();
                        // Yields once before the download. The sub resumes at 27.
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 27;
                        break;
                    case 1:
                        state = 26;
                        // A failed job goes to 25, which logs and shows a short Erro toast.
                        if (_j._success) {
                            state = 3;
                            continue;
                        }
                        state = 25;
                        continue;
                    case 3:
                        state = 4;
                        Common.LogImpl("5393234", "Deu certo", 0);
                        _parser = new JSONParser();
                        _res = "";
                        _listacategoria = new List();
                        _listagrupo = new List();
                        _listamostrarmenu = new List();
                        _mapcategoria = new Map();
                        // The body must be a JSON array of objects that carry a group key.
                        // NextArray reads it as a list of maps.
                        _res = _j._getstring();
                        _parser.Initialize(_res);
                        _mapcategoria.Initialize();
                        _listacategoria = _parser.NextArray();
                        _listagrupo.Initialize();
                        _listamostrarmenu.Initialize();
                        // Old rows are cleared first, so repeated visits do not duplicate
                        // categories.
                        main.mostCurrent._clvcategoria._clear();
                        _comparador = false;
                        continue;
                    case 4:
                        state = 23;
                        step25 = 1;
                        limit25 = _listacategoria.getSize() - 1;
                        _x = 0;
                        state = 29;
                        continue;
                    case 6:
                        state = 7;
                        _mapcategoria = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (Map.MyMap) _listacategoria.Get(_x));
                        continue;
                    case 7:
                        state = 10;
                        // The first item seeds the group list directly, so it gets a row without
                        // the duplicate search.
                        if (_listagrupo.getSize() == 0) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        // Both the row value and the label text are the group name. The label
                        // belongs to the row just built.
                        _listagrupo.Add(_mapcategoria.Get("group"));
                        main.mostCurrent._clvcategoria._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                main._createlistacategoria().getObject()), _mapcategoria.Get("group"));
                        main.mostCurrent._labelcategoria.setText(BA.ObjectToCharSequence(_mapcategoria.Get("group")));
                        continue;
                    case 10:
                        state = 19;
                        step32 = 1;
                        limit32 = _listagrupo.getSize() - 1;
                        _i = 0;
                        state = 31;
                        continue;
                    case 12:
                        state = 13;
                        continue;
                    case 13:
                        state = 18;
                        // A match marks the group as a duplicate and leaves the inner loop. A
                        // mismatch only marks it as new, and the search goes on. For example, with
                        // groups [A,B] and item B: A sets the flag to true, then B sets it to
                        // false and exits, so B is not added again.
                        if (_mapcategoria.Get("group").equals(_listagrupo.Get(_i))) {
                            state = 15;
                            continue;
                        }
                        state = 17;
                        continue;
                    case 15:
                        state = 18;
                        _comparador = false;
                        // Jumping to 19 skips the increment, which acts as a break out of the
                        // inner loop.
                        state = 19;
                        continue;
                    case 17:
                        state = 18;
                        _comparador = true;
                        continue;
                    case 18:
                        state = 32;
                        continue;
                    case 19:
                        state = 22;
                        // True means no entry matched, so the group is new and gets a row.
                        if (_comparador) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        _listagrupo.Add(_mapcategoria.Get("group"));
                        main.mostCurrent._clvcategoria._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                main._createlistacategoria().getObject()), _mapcategoria.Get("group"));
                        main.mostCurrent._labelcategoria.setText(BA.ObjectToCharSequence(_mapcategoria.Get("group")));
                        Common.LogImpl("5393273", BA.ObjectToString(_mapcategoria.Get("group")), 0);
                        continue;
                    case 22:
                        state = 30;
                        continue;
                    case 23:
                        state = 26;
                        // The categories panel is shown only after the whole array has been
                        // processed.
                        main.mostCurrent._panelcategorias.setVisible(true);
                        continue;
                    case 25:
                        state = 26;
                        Common.LogImpl("5393280", "Deu errado", 0);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Erro"), false);
                        continue;
                    case 26:
                        state = -1;
                        // Progress is hidden on both the success path and the failure path.
                        Common.ProgressDialogHide();
                        continue;
                    case 27:
                        {
                            state = 1;
                            Common.ProgressDialogShow2(main.mostCurrent.activityBA,
                                    BA.ObjectToCharSequence("Listando categorias..."), false);
                            // The base URL is stored Base64 encoded. The categories come from
                            // the whole list, whatever category was chosen before.
                            _linkjob = main._converter_decodificar_base64(starter._linkcanais);
                            Common.LogImpl("5393226", _linkjob, 0);
                            _j = new httpjob();
                            // main's class is the event target, so the finished job raises
                            // jobdone. WaitFor catches that event and passes the job back as
                            // result[0] in state 28.
                            _j._initialize(main.processBA, "", main.getObject());
                            _j._download(_linkjob);
                            Common.WaitFor("jobdone", main.processBA, this, _j);
                            state = 28;
                            break;
                        }
                    case 28:
                        state = 1;
                        _j = (httpjob) result[0];
                        continue;
                    case 29:
                        state = 23;
                        // Loop test for either step sign. With a step of 1, it reduces to x <=
                        // limit.
                        if (step25 > 0 && _x <= limit25 || step25 < 0 && _x >= limit25) {
                            state = 6;
                        }
                        continue;
                    case 30:
                        state = 29;
                        // Advances to the next item and tests again at 29.
                        _x = _x + step25;
                        continue;
                    case 31:
                        state = 19;
                        if (step32 > 0 && _i <= limit32 || step32 < 0 && _i >= limit32) {
                            state = 12;
                        }
                        continue;
                    case 32:
                        state = 31;
                        _i = _i + step32;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Downloads the channels of the chosen group and adds one row per channel. A cached local
     * image is used when one exists; otherwise the thumbnail is queued for the starter service.
     * States 48 and 49 download and 1 branches on success. States 3 to 39 parse and build rows, 40
     * to 43 hide progress and hand off the queue, and 46 handles failure.
     */
    public static class ResumableSub_jobCanais extends BA.ResumableSub {
        int limit31;
        int step31;
        String _linkjob = "";
        httpjob _j = null;
        JSONParser _parser = null;
        String _res = "";
        List _listacanais = null;
        Map _mapcanais = null;
        /**
         * Collects one map per thumbnail to fetch, holding url, nome and the row's ImageView
         * object.
         */
        List _args = null;
        int _x = 0;
        ColorDrawable _cd = null;
        String _url = "";
        Map _canal = null;
        main parent;

        public ResumableSub_jobCanais(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        main._chamadaintersticial();
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 48;
                        break;
                    case 1:
                        state = 47;
                        if (_j._success) {
                            state = 3;
                            continue;
                        }
                        state = 46;
                        continue;
                    case 3:
                        state = 4;
                        // Old rows are removed before the new array is read.
                        main.mostCurrent._clvlistacanais._clear();
                        Common.LogImpl("5458773", "Deu certo", 0);
                        _parser = new JSONParser();
                        _res = "";
                        _listacanais = new List();
                        _mapcanais = new Map();
                        _res = _j._getstring();
                        _parser.Initialize(_res);
                        _mapcanais.Initialize();
                        _listacanais = _parser.NextArray();
                        continue;
                    case 4:
                        state = 7;
                        if (main.mostCurrent._clvlistacanais._getsize() > 0) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        main.mostCurrent._clvlistacanais._scrolltoitem(0);
                        continue;
                    case 7:
                        state = 10;
                        // Makes sure the imagens folder exists under internal storage before the
                        // cache lookups.
                        if (!File.Exists(File.getDirInternal(), "imagens")) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        File.MakeDir(File.getDirInternal(), "imagens");
                        continue;
                    case 10:
                        state = 11;
                        _args = new List();
                        _args.Initialize();
                        continue;
                    case 11:
                        state = 40;
                        step31 = 1;
                        limit31 = _listacanais.getSize() - 1;
                        _x = 0;
                        state = 50;
                        continue;
                    case 13:
                        state = 14;
                        _mapcanais = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (Map.MyMap) _listacanais.Get(_x));
                        main.mostCurrent._clvlistacanais._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                main._createlistacanais().getObject()), _mapcanais.Get("media_url"));
                        main.mostCurrent._labelcanal.setText(BA.ObjectToCharSequence(_mapcanais.Get("title")));
                        _cd = new ColorDrawable();
                        // The same rounded colour background is set on every row's image holder.
                        _cd.Initialize(-10177034, Common.DipToCurrent(6));
                        main.mostCurrent._panelimgview.setBackground(_cd.getObject());
                        continue;
                    case 14:
                        state = 39;
                        // Cached images are looked up by title, trying .jpg first and then .png.
                        // For example, a title of Canal looks for Canal.jpg and then Canal.png.
                        if (File.Exists(File.getDirInternal() + "/imagens/",
                                BA.ObjectToString(_mapcanais.Get("title")) + ".jpg")) {
                            state = 16;
                            continue;
                        }
                        if (File.Exists(File.getDirInternal() + "/imagens/",
                                BA.ObjectToString(_mapcanais.Get("title")) + ".png")) {
                            state = 18;
                            continue;
                        }
                        state = 20;
                        continue;
                    case 16:
                        state = 39;
                        // A .jpg is loaded resized to fit 200 by 200 dip with its aspect ratio
                        // kept. A .png is sampled to about 10 percent of the screen width.
                        main.mostCurrent._imgcanal.setBitmap(Common.LoadBitmapResize(File.getDirInternal() + "/imagens/",
                                BA.ObjectToString(_mapcanais.Get("title")) + ".jpg", Common.DipToCurrent(200),
                                Common.DipToCurrent(200), true).getObject());
                        continue;
                    case 18:
                        state = 39;
                        main.mostCurrent._imgcanal.setBitmap(Common.LoadBitmapSample(File.getDirInternal() + "/imagens/",
                                BA.ObjectToString(_mapcanais.Get("title")) + ".png",
                                Common.PerXToCurrent(10.0F, main.mostCurrent.activityBA),
                                Common.PerXToCurrent(10.0F, main.mostCurrent.activityBA)).getObject());
                        continue;
                    case 20:
                        state = 21;
                        continue;
                    case 21:
                        state = 38;
                        // A thumb_square that is missing or empty falls back to the placeholder
                        // from the assets.
                        if (_mapcanais.Get("thumb_square") != null && !_mapcanais.Get("thumb_square").equals("")) {
                            state = 25;
                            continue;
                        }
                        state = 23;
                        continue;
                    case 23:
                        state = 38;
                        main.mostCurrent._imgcanal.setBitmap(Common.LoadBitmapSample(File.getDirAssets(), "empty.png",
                                Common.PerXToCurrent(10.0F, main.mostCurrent.activityBA),
                                Common.PerXToCurrent(10.0F, main.mostCurrent.activityBA)).getObject());
                        continue;
                    case 25:
                        state = 26;
                        continue;
                    case 26:
                        state = 37;
                        // Checks again with ContainsKey and then on the string value. Every
                        // failing branch also sets the placeholder.
                        if (_mapcanais.ContainsKey("thumb_square")) {
                            state = 28;
                            continue;
                        }
                        state = 36;
                        continue;
                    case 28:
                        state = 29;
                        _url = BA.ObjectToString(_mapcanais.Get("thumb_square"));
                        continue;
                    case 29:
                        state = 34;
                        if (_url != null && !_url.equals("")) {
                            state = 31;
                            continue;
                        }
                        state = 33;
                        continue;
                    case 31:
                        // queue the thumbnail for download by the starter service
                        state = 34;
                        _canal = new Map();
                        _canal.Initialize();
                        _canal.Put("url", _mapcanais.Get("thumb_square"));
                        _canal.Put("nome", _mapcanais.Get("title"));
                        // The ImageView object travels with the request so the receiver can reach
                        // this row's view. The placeholder is shown in the meantime.
                        _canal.Put("iv", main.mostCurrent._imgcanal.getObject());
                        _args.Add(_canal.getObject());
                        main.mostCurrent._imgcanal.setBitmap(Common.LoadBitmapSample(File.getDirAssets(), "empty.png",
                                Common.PerXToCurrent(10.0F, main.mostCurrent.activityBA),
                                Common.PerXToCurrent(10.0F, main.mostCurrent.activityBA)).getObject());
                        continue;
                    case 33:
                        state = 34;
                        main.mostCurrent._imgcanal.setBitmap(Common.LoadBitmapSample(File.getDirAssets(), "empty.png",
                                Common.PerXToCurrent(10.0F, main.mostCurrent.activityBA),
                                Common.PerXToCurrent(10.0F, main.mostCurrent.activityBA)).getObject());
                        continue;
                    case 34:
                        state = 37;
                        continue;
                    case 36:
                        state = 37;
                        main.mostCurrent._imgcanal.setBitmap(Common.LoadBitmapSample(File.getDirAssets(), "empty.png",
                                Common.PerXToCurrent(10.0F, main.mostCurrent.activityBA),
                                Common.PerXToCurrent(10.0F, main.mostCurrent.activityBA)).getObject());
                        continue;
                    case 37:
                        state = 38;
                        continue;
                    case 38:
                        state = 39;
                        continue;
                    case 39:
                        // Ends the per-channel branches. State 51 advances the index.
                        state = 51;
                        continue;
                    case 40:
                        state = 41;
                        // Progress is hidden once every row has been added, before the queue is
                        // handed off.
                        Common.ProgressDialogHide();
                        continue;
                    case 41:
                        state = 44;
                        if (_args.getSize() > 0) {
                            state = 43;
                        }
                        continue;
                    case 43:
                        state = 44;
                        // CallSubDelayed2 runs starter's downloadImgs later with the whole list.
                        // When nothing was queued, nothing is sent.
                        Common.CallSubDelayed2(main.processBA, starter.getObject(), "downloadImgs", _args);
                        continue;
                    case 44:
                        state = 47;
                        continue;
                    case 46:
                        state = 47;
                        Common.ProgressDialogHide();
                        Common.LogImpl("5458843", "Deu errado", 0);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Erro"), false);
                        continue;
                    case 47:
                        state = -1;
                        continue;
                    case 48:
                        {
                            state = 1;
                            Common.ProgressDialogShow2(main.mostCurrent.activityBA,
                                    BA.ObjectToCharSequence("Listando canais..."), false);
                            // The URL is a plain concatenation of the decoded base and the chosen
                            // group name. A base B and a group G give BG.
                            _linkjob = main._converter_decodificar_base64(starter._linkcanais) + starter._chavecanal;
                            Common.LogImpl("5458762", starter._chavecanal, 0);
                            Common.LogImpl("5458763", _linkjob, 0);
                            _j = new httpjob();
                            _j._initialize(main.processBA, "", main.getObject());
                            _j._download(_linkjob);
                            Common.WaitFor("jobdone", main.processBA, this, _j);
                            state = 49;
                            break;
                        }
                    case 49:
                        state = 1;
                        // The finished job returned by WaitFor replaces the local reference before
                        // the success check in state 1.
                        _j = (httpjob) result[0];
                        continue;
                    case 50:
                        state = 40;
                        if (step31 > 0 && _x <= limit31 || step31 < 0 && _x >= limit31) {
                            state = 13;
                        }
                        continue;
                    case 51:
                        state = 50;
                        _x = _x + step31;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Makes a shareable copy of the app icon, waits briefly, and then shares a promotional text
     * with the store link for this package, together with the icon.
     */
    public static class ResumableSub_btnCompartilhar_Click extends BA.ResumableSub {
        intentid _id = null;
        main parent;

        public ResumableSub_btnCompartilhar_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // The copy is made only when it is missing from internal storage; later
                        // taps reuse it.
                        if (Common.Not(File.Exists(File.getDirInternal() + "/shared/", "icone_tv.png"))) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        // copy the icon out of the assets so it can be shared
                        state = 4;
                        File.MakeDir(File.getDirInternal(), "shared");
                        File.Copy(File.getDirAssets(), "icone_tv.png", File.getDirInternal() + "/shared/", "icone_tv.png");
                        continue;
                    case 4:
                        state = 5;
                        // Pauses for 100 ms before sharing. The sub resumes at 9, which moves on
                        // to 5.
                        Common.Sleep(main.mostCurrent.activityBA, this, 100);
                        state = 9;
                        break;
                    case 5:
                        state = 8;
                        // The test is on the asset, not on the copy, so sharing happens whenever
                        // the asset exists.
                        if (File.Exists(File.getDirAssets(), "icone_tv.png")) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        {
                            state = 8;
                            _id = new intentid();
                            _id._initialize(main.processBA);
                            // The link is built from the package name at runtime, so it always
                            // points at this package's own listing.
                            String text = "*Cansado de procurar por TV online Gr\u00e1tis pelo celular?*\nNo nosso app voc\u00ea tem v\u00e1rios canais totalmente gr\u00e1tis!\n*TV Online Brasil*\n\n*Baixe j\u00e1 o APP*\nhttps://play.google.com/store/apps/details?id="
                                    + B4AApplication.getPackageName();
                            _id._share_textandimage(text, File.getDirInternal() + "/shared/", "icone_tv.png");
                            continue;
                        }
                    case 8:
                        state = -1;
                        continue;
                    case 9:
                        state = 5;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Asks for confirmation and then opens the store page for this package.
     */
    public static class ResumableSub_btnAvaliar_Click extends BA.ResumableSub {
        int _result = 0;
        IntentWrapper _i = null;
        main parent;

        public ResumableSub_btnAvaliar_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Ser\u00e1 aberto o aplicativo da PlayStore. Deseja continuar?"),
                                BA.ObjectToCharSequence("Confirmar"), "Sim", "", "N\u00e3o",
                                Common.LoadBitmap(File.getDirAssets(), "icone_tv.png"), main.processBA, false);
                        // The sub resumes at 5 with the pressed button's code in result[0].
                        Common.WaitFor("msgbox_result", main.processBA, this, null);
                        state = 5;
                        break;
                    case 1:
                        state = 4;
                        // Only the positive button opens the page. Any other answer ends the sub.
                        if (_result == DialogInterface.BUTTON_POSITIVE) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _i = new IntentWrapper();
                        _i.Initialize("android.intent.action.VIEW",
                                "https://play.google.com/store/apps/details?id=" + B4AApplication.getPackageName());
                        Common.StartActivity(main.processBA, _i.getObject());
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Builds the start screen, then runs two gates: a proxy check and a server-side redirect flag.
     * State 0 lays out and styles the screen, 1 checks the proxy, 5 downloads the list, and 8
     * reads the first object. States 9 to 21 handle redirectUrl, 26 waits one second, and 31
     * requests ads again.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        CSBuilder _cs = null;
        int _result = 0;
        httpjob _j = null;
        JSONParser _parser = null;
        List _l = null;
        Map _m = null;
        IntentWrapper _i = null;
        main parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(main parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        {
                            state = 1;
                            main.mostCurrent._panelcorrecaoinicio.Initialize(main.mostCurrent.activityBA,
                                    "panelCorrecaoInicio");
                            View panel = main.mostCurrent._panelcorrecaoinicio.getObject();
                            int left = Common.PerXToCurrent(0.0F, main.mostCurrent.activityBA);
                            int top = Common.PerYToCurrent(0.0F, main.mostCurrent.activityBA);
                            int width = Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA);
                            int height = Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA);
                            // The height leaves room for the banner at the bottom of the screen.
                            main.mostCurrent._activity.AddView(panel, left, top, width,
                                    height - fn._getbannerheight(main.mostCurrent.activityBA));
                            // menuPrincipal provides the start panel and the buttons styled below,
                            // so it must be loaded before their texts are set.
                            main.mostCurrent._panelcorrecaoinicio.LoadLayout("menuPrincipal",
                                    main.mostCurrent.activityBA);
                            main.mostCurrent._activity.setColor(-10177034);
                            main._chamadaads();
                            fn._setstatusbarcolor(main.mostCurrent.activityBA, -15906911);

                            // Each button gets an icon glyph from the Material icons font followed
                            // by bold text. PopAll closes the open spans before the text is set,
                            // and _cs is re-initialized for each button.
                            _cs = new CSBuilder();
                            _cs.Initialize().Typeface(TypefaceWrapper.getMATERIALICONS())
                                    .Append(BA.ObjectToCharSequence(Common.Chr(58937)))
                                    .Typeface(TypefaceWrapper.DEFAULT_BOLD).Size(22)
                                    .Append(BA.ObjectToCharSequence("\nAssistir Agora"));
                            main.mostCurrent._btnassistir.setBackground(fn._setbtnstatelist(main.mostCurrent.activityBA,
                                    -15108398, -15374912, -15108398, Common.DipToCurrent(20)).getObject());
                            main.mostCurrent._btnassistir.setText(BA.ObjectToCharSequence(_cs.PopAll().getObject()));
                            fn._settextshadow(main.mostCurrent.activityBA,
                                    (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                            (View) main.mostCurrent._btnassistir.getObject()),
                                    5.0F, 2.0F, 1.0F, Color.BLACK);

                            main.mostCurrent._btncompartilhar.setBackground(fn._setbtnstatelist(main.mostCurrent.activityBA,
                                    -15108398, -15374912, -15108398, Common.DipToCurrent(15)).getObject());
                            _cs.Initialize().Typeface(TypefaceWrapper.getMATERIALICONS())
                                    .Append(BA.ObjectToCharSequence(Common.Chr(59405)))
                                    .VerticalAlign(-Common.DipToCurrent(3))
                                    .Typeface(TypefaceWrapper.DEFAULT_BOLD)
                                    .Append(BA.ObjectToCharSequence("  Compartilhar"));
                            main.mostCurrent._btncompartilhar.setText(BA.ObjectToCharSequence(_cs.PopAll().getObject()));
                            fn._settextshadow(main.mostCurrent.activityBA,
                                    (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                            (View) main.mostCurrent._btncompartilhar.getObject()),
                                    5.0F, 2.0F, 1.0F, Color.BLACK);

                            main.mostCurrent._btnavaliar.setBackground(fn._setbtnstatelist(main.mostCurrent.activityBA,
                                    -15108398, -15374912, -15108398, Common.DipToCurrent(15)).getObject());
                            _cs.Initialize().Typeface(TypefaceWrapper.getMATERIALICONS())
                                    .Append(BA.ObjectToCharSequence(Common.Chr(59448)))
                                    .VerticalAlign(-Common.DipToCurrent(3))
                                    .Typeface(TypefaceWrapper.DEFAULT_BOLD)
                                    .Append(BA.ObjectToCharSequence("  Avaliar"));
                            main.mostCurrent._btnavaliar.setText(BA.ObjectToCharSequence(_cs.PopAll().getObject()));
                            fn._settextshadow(main.mostCurrent.activityBA,
                                    (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                            (View) main.mostCurrent._btnavaliar.getObject()),
                                    5.0F, 2.0F, 1.0F, Color.BLACK);

                            // The toolbar label gets the same shadow as the buttons.
                            fn._settextshadow(main.mostCurrent.activityBA,
                                    (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                            (View) main.mostCurrent._labeltoolbar.getObject()),
                                    5.0F, 2.0F, 1.0F, Color.BLACK);
                            continue;
                        }
                    case 1:
                        state = 26;
                        // Any answer other than a DIRECT entry shows an error and finishes the
                        // activity; _check explains the empty-list case.
                        if (Common.Not(main._check().contains("DIRECT"))) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 26;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("N\u00e3o foi poss\u00edvel abrir o app, verifique sua conex\u00e3o"),
                                BA.ObjectToCharSequence("Erro"), "OK", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), main.processBA, false);
                        Common.WaitFor("msgbox_result", main.processBA, this, null);
                        // After the dialog, state 27 stores the answer and finishes the activity
                        // whichever button was pressed.
                        state = 27;
                        break;
                    case 5:
                        state = 6;
                        _j = new httpjob();
                        _j._initialize(main.processBA, "", main.getObject());
                        // Uses the same encoded list URL as the category job, decoded here by fn
                        // instead of by main.
                        _j._download(fn._converter_decodificar_base64(main.mostCurrent.activityBA, starter._linkcanais));
                        Common.WaitFor("jobdone", main.processBA, this, _j);
                        state = 28;
                        break;
                    case 6:
                        state = 25;
                        // A failed download skips the redirect checks and goes on to the delayed
                        // ad call.
                        if (_j._success) {
                            state = 8;
                        }
                        continue;
                    case 8:
                        state = 9;
                        _parser = new JSONParser();
                        _parser.Initialize(_j._getstring());
                        _l = new List();
                        _l = _parser.NextArray();
                        _m = new Map();
                        // Only the first object of the array is checked, so the array must hold at
                        // least one object.
                        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _l.Get(0));
                        continue;
                    case 9:
                        state = 24;
                        if (_m.ContainsKey("redirectUrl")) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        state = 23;
                        // An empty redirectUrl shows a discontinued message and then finishes. A
                        // non-empty one offers to open that address.
                        if (_m.Get("redirectUrl").equals("")) {
                            state = 14;
                            continue;
                        }
                        state = 16;
                        continue;
                    case 14:
                        state = 23;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Essa vers\u00e3o foi descontinuada."),
                                BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), "OK", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), main.processBA, false);
                        Common.WaitFor("msgbox_result", main.processBA, this, null);
                        // The sub resumes at 29, which finishes the activity.
                        state = 29;
                        break;
                    case 16:
                        state = 17;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Essa vers\u00e3o do app foi descontinuada. Baixe agora mesmo a nova vers\u00e3o!"),
                                BA.ObjectToCharSequence("Aten\u00e7\u00e3o"), "Baixar", "", "Fechar App",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), main.processBA, false);
                        Common.WaitFor("msgbox_result", main.processBA, this, null);
                        state = 30;
                        break;
                    case 17:
                        state = 22;
                        // Baixar opens the redirect URL and exits the application. Fechar App, or
                        // any other answer, only finishes the activity.
                        if (_result == DialogInterface.BUTTON_POSITIVE) {
                            state = 19;
                            continue;
                        }
                        state = 21;
                        continue;
                    case 19:
                        state = 22;
                        _i = new IntentWrapper();
                        _i.Initialize("android.intent.action.VIEW", BA.ObjectToString(_m.Get("redirectUrl")));
                        Common.StartActivity(main.processBA, _i.getObject());
                        Common.ExitApplication();
                        continue;
                    case 21:
                        state = 22;
                        main.mostCurrent._activity.Finish();
                        // The sub returns here and stops, so the delayed ad call does not run.
                        break;
                    case 22:
                        state = 23;
                        continue;
                    case 23:
                        state = 24;
                        continue;
                    case 24:
                        state = 25;
                        continue;
                    case 25:
                        state = 26;
                        continue;
                    case 26:
                        state = -1;
                        // One second after the checks, state 31 requests ads again.
                        Common.Sleep(main.mostCurrent.activityBA, this, 1000);
                        state = 31;
                        break;
                    case 27:
                        state = 26;
                        _result = (Integer) result[0];
                        main.mostCurrent._activity.Finish();
                        break;
                    case 28:
                        state = 6;
                        // The job returned by WaitFor is stored before the success check in state
                        // 6.
                        _j = (httpjob) result[0];
                        continue;
                    case 29:
                        state = 23;
                        _result = (Integer) result[0];
                        main.mostCurrent._activity.Finish();
                        break;
                    case 30:
                        state = 17;
                        // The pressed button's code is stored for the branch in state 17.
                        _result = (Integer) result[0];
                        continue;
                    case 31:
                        state = -1;
                        main._chamadaads();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Posted by onResume. It raises activity_resume only if the posting instance is still current
     * when the message runs, so a quick switch does not resume an instance that has been replaced.
     */
    private static class ResumeMessage implements Runnable {
        /**
         * Weak, so a queued message does not keep a destroyed activity in memory.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            if (current != null && current == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                // Checked again after the log line, in the same way as afterFirstLayout.
                if (current == main.mostCurrent) {
                    main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Raises activity_keypress. It is called directly for most keys and posted as a runnable for
     * Back.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;

        @Override
        public void run() {
            runDirectly(keyCode);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean res = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            // Only an explicit false from the handler leaves the key unhandled, and for Back that
            // finishes the activity. Null or true counts as handled. This module's handler always
            // returns true.
            if (res != null && !res) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item title is passed as the sender, with the lower-cased name plus _click as the
            // event.
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            // Always consumes the click, so Android does no further handling.
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width. It then writes the measured size into
     * the layout params and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Polling stops when the first layout is already done or no instance is current.
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The measured height and width are fixed into the params before the create
                    // event runs.
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
