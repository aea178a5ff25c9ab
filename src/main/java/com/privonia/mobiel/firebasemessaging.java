/*
 * Runs an Android service that receives Firebase push messages and turns them into notifications.
 * The nested receiver forwards broadcasts to the service. The service's create and start callbacks
 * dispatch to the event methods found in processBA.htSubs: service_create initializes the static
 * _fm wrapper with event prefix "fm", and service_start passes the starting intent to
 * _fm.HandleIntent. Message arrivals reach _fm_messagearrived, which posts notification 119 (opens
 * a browser) when the data has a "site" key and 118 (opens main) otherwise. The static processBA
 * and mostCurrent are shared by the receiver, the service instance and the resumable subs.
 */
package com.privonia.mobiel;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class firebasemessaging extends Service {
	/**
	 * Forwards each received broadcast to the service, so one start path handles both direct
	 * starts and broadcasts.
	 */
	public static class firebasemessaging_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, firebasemessaging.class);
			// A null broadcast intent still starts the service, just without the
			// "b4a_internal_intent" extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the resumable subs reach _service and the other
     * modules through it, so they need a live instance.
     */
    static firebasemessaging mostCurrent;
	/**
	 * Static, so it outlives a destroyed service instance and is built only once per process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA, runs the global initializers and
        // loads the event subs; later re-creations reuse them.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.privonia.mobiel", "com.privonia.mobiel.firebasemessaging");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
            try {
                // Calls the static main.initializeProcessGlobals through reflection with a null
                // receiver; any failure is rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        
		// Fills htSubs with the event methods; handleStart looks "service_start" up there, so this
		// must run before any start.
		processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        // A fresh helper per instance; handleStart passes it to handleStartIntent, and
        // Service_Start later calls StopAutomaticForeground on it.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.privonia.mobiel.firebasemessaging", processBA, _service, Common.Density);
		}
		// service_create is raised here only when the starter helper permits; otherwise the
		// deferred runnable in onStartCommand raises it just before the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
    @Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback reuses the modern path, passing 0 for both flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper accepts the runnable, handleStart runs through it. Otherwise the empty
    	// statement falls to the else branch, which queues create-then-start until layout is ready
    	// and then removes that wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: after the system kills the process the service is not restarted without a
		// new start request.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Uses the one-argument form only if the loaded service_start method declares a parameter. The
     * raw intent is first converted to an IntentWrapper by the helper. With no such method,
     * nothing is raised.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (firebasemessaging) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // The destroy event is raised before service and mostCurrent are cleared, so its handler
        // can still use them.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(android.content.Intent intent) {
		return null;
	}
public Common __c = null;
/**
 * Created in _process_globals and initialized in _service_create; that order is required before
 * any other call on it.
 */
public static FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
public dateutils _dateutils = null;
public com.privonia.mobiel.main _main = null;
public com.privonia.mobiel.starter _starter = null;
public com.privonia.mobiel.playerscreen _playerscreen = null;
public com.privonia.mobiel.fn _fn = null;
public com.privonia.mobiel.httputils2service _httputils2service = null;
/**
 * The parent passed is null. parent.mostCurrent still works because mostCurrent is static, and
 * Java resolves a static field through a null reference without dereferencing it.
 */
public static void  _fm_messagearrived (final anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
ResumableSub_fm_MessageArrived rsub = new ResumableSub_fm_MessageArrived(null,_message);
rsub.resume(processBA, null);
}
/**
 * State machine: each case sets the next state and breaks back into the loop; Sleep(0) returns out
 * of resume and a later resume continues at state 17.
 */
public static class ResumableSub_fm_MessageArrived extends BA.ResumableSub {
public ResumableSub_fm_MessageArrived(com.privonia.mobiel.firebasemessaging parent,anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) {
this.parent = parent;
this._message = _message;
}
com.privonia.mobiel.firebasemessaging parent;
anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message;
Phone.PhoneIntents _p = null;
NotificationWrapper _nt = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
;
 //BA.debugLine="If IsPaused(starter) Then";
if (true) break;

case 1:
//if
this.state = 6;
// A paused starter service is started before the yield below, so it gets a turn before the
// notification code runs.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._starter.getObject())) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
 //BA.debugLine="StartService(starter)";
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(parent.mostCurrent._starter.getObject()));
 if (true) break;

case 6:
//C
this.state = 7;
// Registers this sub to be resumed and returns immediately; the next resume enters at state 17,
// logs the data map and moves on to state 7.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,0);
this.state = 17;
return;
case 17:
//C
this.state = 7;
 //BA.debugLine="Log(message.GetData)";
anywheresoftware.b4a.keywords.Common.LogImpl("57667716",BA.ObjectToString(_message.GetData()),0);
 if (true) break;

case 7:
//if
this.state = 16;
// An uninitialized message jumps to state 16 and ends without any notification.
if (_message.IsInitialized()) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
 //BA.debugLine="If message.IsInitialized Then";
if (true) break;

case 10:
//if
this.state = 15;
// Example: data {title, body, site} goes to state 12 and notification 119, whose tap target is a
// browser intent for the site value. Data {title, body} goes to state 14 and notification 118,
// which opens main. An uninitialized data map also takes state 14.
if (_message.GetData().IsInitialized()==anywheresoftware.b4a.keywords.Common.True && _message.GetData().ContainsKey((Object)("site"))) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
//C
this.state = 15;
 //BA.debugLine="Dim p As PhoneIntents";
_p = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
 //BA.debugLine="Dim nt As Notification";
_nt = new anywheresoftware.b4a.objects.NotificationWrapper();
 //BA.debugLine="nt.Initialize2(nt.IMPORTANCE_HIGH)";
_nt.Initialize2(_nt.IMPORTANCE_HIGH);
 //BA.debugLine="nt.Icon = \"icon\"";
_nt.setIcon("icon");
 //BA.debugLine="nt.Sound = True";
_nt.setSound(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="nt.Vibrate = True";
_nt.setVibrate(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="nt.Light = True";
_nt.setLight(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="nt.AutoCancel = False";
_nt.setAutoCancel(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="nt.SetInfoNew(message.GetData.Get(\"title\"), messa";
_nt.SetInfoNew(processBA,BA.ObjectToCharSequence(_message.GetData().Get((Object)("title"))),BA.ObjectToCharSequence(_message.GetData().Get((Object)("body"))),_p.OpenBrowser(BA.ObjectToString(_message.GetData().Get((Object)("site")))));
 //BA.debugLine="nt.Notify(119)";
_nt.Notify((int)(119));
 // Notify with a fixed id replaces the previous notification of that id, so only one site
 // notification stays visible at a time.
 if (true) break;

case 14:
//C
this.state = 15;
 //BA.debugLine="Dim nt As Notification";
_nt = new anywheresoftware.b4a.objects.NotificationWrapper();
 //BA.debugLine="nt.Initialize2(nt.IMPORTANCE_HIGH)";
_nt.Initialize2(_nt.IMPORTANCE_HIGH);
 //BA.debugLine="nt.Icon = \"icon\"";
_nt.setIcon("icon");
 //BA.debugLine="nt.Sound = True";
_nt.setSound(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="nt.Vibrate = True";
_nt.setVibrate(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="nt.Light = True";
_nt.setLight(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="nt.AutoCancel = False";
_nt.setAutoCancel(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="nt.SetInfoNew(message.GetData.Get(\"title\"), messa";
_nt.SetInfoNew(processBA,BA.ObjectToCharSequence(_message.GetData().Get((Object)("title"))),BA.ObjectToCharSequence(_message.GetData().Get((Object)("body"))),(Object)(parent.mostCurrent._main.getObject()));
 //BA.debugLine="nt.Notify(118)";
_nt.Notify((int)(118));
 // Id 118 is separate from 119, so a plain notification and a site notification can be shown
 // together.
 if (true) break;

case 15:
//C
this.state = 16;
;
 if (true) break;

case 16:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * Only constructs the wrapper; the event prefix is bound later in _service_create.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Dim fm As FirebaseMessaging";
_fm = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
 //BA.debugLine="End Sub";
return "";
}
/**
 * The prefix "fm" ties the wrapper's events to methods named fm_..., such as _fm_messagearrived.
 */
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="fm.Initialize(\"fm\")";
_fm.Initialize(processBA,"fm");
 //BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs as a resumable sub with a null parent; only static members are read through parent.
 */
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(com.privonia.mobiel.firebasemessaging parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
com.privonia.mobiel.firebasemessaging parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
;
 //BA.debugLine="If StartingIntent.IsInitialized Then fm.HandleInt";
if (true) break;

case 1:
//if
this.state = 6;
// An uninitialized starting intent skips HandleIntent but still reaches the yield and
// StopAutomaticForeground.
if (_startingintent.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
parent._fm.HandleIntent((android.content.Intent)(_startingintent.getObject()));
 if (true) break;

case 6:
//C
this.state = 7;
// Yields once, and the resume at state 8 calls StopAutomaticForeground; it therefore runs on a
// later turn, not inside the HandleIntent call.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,0);
this.state = 8;
return;
case 8:
//C
this.state = 7;
 //BA.debugLine="Sleep(0)";
;
 //BA.debugLine="Service.StopAutomaticForeground";
parent.mostCurrent._service.StopAutomaticForeground();
 if (true) break;

case 7:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * Subscribes the device to the "general" topic; _fm must already be initialized by
 * _service_create.
 */
public static String  _subscribetotopics() throws Exception{
 //BA.debugLine="Sub SubscribeToTopics";
 //BA.debugLine="fm.SubscribeToTopic(\"general\")";
_fm.SubscribeToTopic("general");
 //BA.debugLine="End Sub";
return "";
}
}
