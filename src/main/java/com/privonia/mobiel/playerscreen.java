/*
 * Hosts the video screen inside the B4A activity lifecycle. onCreate builds a root layout, and
 * WaitForLayout polls until that layout has a size; afterFirstLayout then creates the activity BA
 * and raises Activity_Create and Activity_Resume. onPause raises Activity_Pause, and onResume
 * posts a later Activity_Resume. _player is static, so it outlives any one activity instance,
 * while the view wrappers belong to mostCurrent.
 */
package com.privonia.mobiel;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper;
import anywheresoftware.b4a.objects.SimpleExoPlayerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

/**
 * Plays the channel that main stored in starter._linktv. The player pauses with the activity and
 * is released when the user leaves it.
 */
public class playerscreen extends Activity implements B4AActivity {
    /**
     * Set by WaitForLayout once the layout has a nonzero width and cleared in each onCreate, so
     * the create sequence runs once per instance.
     */
    static boolean afterFirstLayout;
    public static playerscreen mostCurrent;
    /**
     * An instance that was paused without finishing; the next onCreate finishes it, so only one
     * playerscreen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    public static BA processBA;
    /**
     * True until the first Activity_Create in the process, which receives it as FirstTime.
     */
    static boolean isFirst = true;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds the shared BA; later instances instead close a
        // paused earlier one.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.privonia.mobiel", "com.privonia.mobiel.playerscreen");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (playerscreen).");
                previous.finish();
            }
        }
        // Stays paused until the end of afterFirstLayout raises Activity_Resume.
        processBA.setActivityPaused(true);
        // FEATURE_NO_TITLE
        getWindow().requestFeature(1);
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When this returns false nothing is posted here, so the layout wait depends on the
        // helper, which the starter runs through runWaitForLayouts after its Service_Create.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; the stale
        // instance then does nothing.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.privonia.mobiel", "com.privonia.mobiel.playerscreen");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            main.initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (playerscreen) Create, isFirst = " + isFirst + " **");
            // isFirst is passed before it is cleared, so only the first create in the process sees
            // true.
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again after Activity_Create, so a resume is only raised while this instance
            // is still current.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (playerscreen) Resume **");
                processBA.raiseEvent(null, "activity_resume");
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return playerscreen.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only an instance that finished afterFirstLayout and is still current raises
        // Activity_Pause.
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (playerscreen) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            // UserClosed is isFinishing(). It is true after finish() or Back, which makes
            // Activity_Pause release the player instead of pausing it.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // A paused but unfinished instance is kept weakly so the next onCreate can finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            // The resume is posted, not raised here, and ResumeMessage drops it if another
            // instance became current meanwhile. It is skipped before the first layout, because
            // afterFirstLayout raises that first resume itself.
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public Common __c = null;
    /**
     * Static, so one player is shared by every instance of this screen in the process.
     */
    public static SimpleExoPlayerWrapper _player = null;
    public SimpleExoPlayerViewWrapper _exoplayerview = null;
    public PanelWrapper _contentplayer = null;

    public static String _process_globals() throws Exception {
        _player = new SimpleExoPlayerWrapper();
        return "";
    }

    public static String _globals() throws Exception {
        // Called from initializeGlobals inside afterFirstLayout, where mostCurrent is this
        // instance.
        mostCurrent._exoplayerview = new SimpleExoPlayerViewWrapper();
        mostCurrent._contentplayer = new PanelWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // LoadLayout comes first, so the layout's views are in place before the player is attached
        // to _exoplayerview.
        mostCurrent._activity.LoadLayout("playerscreenlayout", mostCurrent.activityBA);
        _player.Initialize(processBA, "player");
        // Preparation starts here, and playback only starts in Activity_Resume.
        _player.Prepare(_player.CreateUriSource(starter._linktv));
        mostCurrent._exoplayerview.setPlayer(_player);
        return "";
    }

    public static String _activity_resume() throws Exception {
        _player.Play();
        return "";
    }

    /** Leaving the screen releases the player; any other pause only pauses it. */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        if (_userclosed) {
            // After Release the player has no source; only a new Activity_Create initializes and
            // prepares it again.
            _player.Release();
        } else {
            _player.Pause();
        }
        return "";
    }

    /**
     * Holds the posting instance weakly, so a queued resume neither keeps a destroyed activity
     * alive nor fires for a different one.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            playerscreen current = playerscreen.mostCurrent;
            if (current != null && current == activity.get()) {
                playerscreen.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (playerscreen) Resume **");
                playerscreen.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Polls every 5 ms until the layout has a width, then fixes the layout params to the measured
     * size and runs afterFirstLayout once. It stops quietly if the layout already ran or no
     * instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!playerscreen.afterFirstLayout && playerscreen.mostCurrent != null) {
                if (playerscreen.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The params take the measured pixels, so a layout measured at 1080 by 1920
                    // keeps exactly those values from then on.
                    playerscreen.mostCurrent.layout.getLayoutParams().height = playerscreen.mostCurrent.layout.getHeight();
                    playerscreen.mostCurrent.layout.getLayoutParams().width = playerscreen.mostCurrent.layout.getWidth();
                    playerscreen.afterFirstLayout = true;
                    playerscreen.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
