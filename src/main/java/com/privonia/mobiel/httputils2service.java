/*
 * Runs downloads for httpjob instances. SubmitJob, reached through CallSubDelayed2 from
 * httpjob.Download, starts a worker thread that fetches the job's link and writes the result
 * fields. The thread then posts CompleteJob to the main handler, and CompleteJob makes the job
 * notify its target. The service keeps no per-job state; processBA and mostCurrent only track the
 * live instance for the B4A runtime.
 */
package com.privonia.mobiel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpUtils2's service, as B4A compiles it into the app's package. Each submitted job is
 * downloaded on its own thread with the platform's HttpURLConnection and completed on the main
 * thread.
 */
public class httputils2service extends Service {
    static httputils2service mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return httputils2service.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The process BA, main's process globals and the sub table are set up once per process; a
        // recreated service only reattaches itself below.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.privonia.mobiel", "com.privonia.mobiel.httputils2service");
            try {
                // main.initializeProcessGlobals is found by reflection from the package name, and
                // any failure there aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (httputils2service) Create ***");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Common __c = null;

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _submitjob(final httpjob _job) throws Exception {
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(_job._link).openConnection();
                // Both limits are 30000 ms; a connect or read that takes longer throws and is
                // caught below, which sets _errormessage.
                c.setConnectTimeout(30000);
                c.setReadTimeout(30000);
                // Any status of 300 or more is a failure. No body is read, _success stays false,
                // and _errormessage gets text such as "404 Not Found".
                if (c.getResponseCode() >= 300) {
                    _job._errormessage = c.getResponseCode() + " " + c.getResponseMessage();
                } else {
                    try (InputStream in = c.getInputStream()) {
                        _job._response = in.readAllBytes();
                    }
                    _job._success = true;
                }
            } catch (Exception e) {
                _job._errormessage = e.toString();
            }
            // Reached on both the success path and the failure path, so the target hears back
            // either way, on the main thread.
            BA.handler.post(() -> _completejob(_job));
        }).start();
        return "";
    }

    public static void _completejob(httpjob _job) {
        try {
            // Checked exceptions from Complete are rethrown unchecked on the main thread.
            _job._complete(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
