/*
 * Starts before the other modules and holds the values they share: the encoded channel-server
 * base, the chosen category key and the link to play. Service_Create asks the firebasemessaging
 * module to subscribe to topics. DownloadImgs fetches channel thumbnails one at a time through
 * httpjob and resumes after each JobDone.
 */
package com.privonia.mobiel;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.OutputStream;

public class starter extends Service {
    static starter mostCurrent;
    public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The BA, main's process globals, the sub table and the helper are set up once per
        // process; a recreated service only gets a new ServiceHelper and reattaches.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.privonia.mobiel", "com.privonia.mobiel.starter");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        // The starter is created before any other module runs; they wait in the helper until its
        // Service_Create is done.
        ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true);
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        // Runs last, so the modules that were waiting see the state that Service_Create set up.
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (starter) Start **");
        // handleStartIntent turns the raw intent into the argument that Service_Start receives.
        processBA.raiseEvent(null, "service_start", ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA));
        // Not sticky, as in httputils2service.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Common __c = null;
    /** Base64 of the channel server's base URL; a category key is appended to the decoded text. */
    public static String _linkcanais = "";
    /**
     * The category key that is appended to the decoded _linkcanais; a category click sets it, for
     * example to "Infantil".
     */
    public static String _chavecanal = "";
    /**
     * Full stream link of the chosen channel; playerscreen prepares its player from it in
     * Activity_Create.
     */
    public static String _linktv = "";

    public static String _process_globals() throws Exception {
        // Each run of the process globals resets all three values, so the two keys start empty.
        _linkcanais = "aHR0cDovLzEyNy4wLjAuMTo4MDg5L2NhbmFpcy8=";
        _chavecanal = "";
        _linktv = "";
        return "";
    }

    public static String _service_create() throws Exception {
        // A delayed call: SubscribeToTopics runs after Service_Create returns, from the message
        // queue.
        Common.CallSubDelayed(processBA, firebasemessaging.getObject(), "SubscribeToTopics");
        return "";
    }

    public static String _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception {
        return "";
    }

    public static String _service_destroy() throws Exception {
        return "";
    }

    /**
     * Each entry is a map with url, nome and iv. The thumbnails are downloaded one after the
     * other; each one goes into its ImageView and is cached as imagens/<nome>.png, the name that
     * main looks for. A failed download leaves the placeholder.
     */
    public static void _downloadimgs(List _args) throws Exception {
        // parent is null because the sub is static; resume runs the state machine until the first
        // WaitFor returns.
        new ResumableSub_downloadImgs(null, _args).resume(processBA, null);
    }

    /**
     * A hand-built coroutine: state picks where resume continues, and the fields keep the loop
     * index and the current entry between calls. State -1 ends it, 1 tests the loop, 3 starts a
     * download and suspends, and 4 handles the finished job.
     */
    public static class ResumableSub_downloadImgs extends BA.ResumableSub {
        List _args;
        int _x = 0;
        Map _canal = null;
        httpjob _j = null;
        CanvasWrapper.BitmapWrapper _bmp = null;
        ImageViewWrapper _iv = null;
        OutputStream _out = null;
        starter parent;

        public ResumableSub_downloadImgs(starter parent, List _args) {
            this.parent = parent;
            this._args = _args;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _x = 0;
                        continue;
                    case 1:
                        state = -1;
                        // An empty list goes straight from state 1 to -1, so no job is started.
                        if (_x < _args.getSize()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        // Entries are raw maps; wrapping them gives the Map accessors for url,
                        // nome and iv.
                        _canal = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _args.Get(_x));
                        _j = new httpjob();
                        // The job's target is the starter module, so the JobDone that WaitFor
                        // catches below comes back here.
                        _j._initialize(processBA, "", starter.getObject());
                        _j._download(BA.ObjectToString(_canal.Get("url")));
                        // Suspends until JobDone arrives with this job as sender. resume is then
                        // called again with the job in result[0], and state 4 continues.
                        Common.WaitFor("jobdone", processBA, this, _j);
                        state = 4;
                        return;
                    case 4:
                        // The loop test comes next whether or not this download worked.
                        state = 1;
                        _j = (httpjob) result[0];
                        if (_j._success) {
                            _bmp = _j._getbitmap();
                            _iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), _canal.Get("iv"));
                            _iv.setBitmap(_bmp.getObject());
                            // The imagens folder under the internal dir is made on each success,
                            // before the file is written.
                            File.MakeDir(File.getDirInternal(), "imagens");
                            _out = File.OpenOutput(File.getDirInternal() + "/imagens/", BA.ObjectToString(_canal.Get("nome")) + ".png", false);
                            // PNG ignores the quality of 100. The name comes from nome, so
                            // CanalQuatro is written as imagens/CanalQuatro.png.
                            _bmp.getObject().compress(Bitmap.CompressFormat.PNG, 100, _out);
                            _out.close();
                        }
                        // The index also moves on after a failure, so one bad URL does not stop
                        // the later thumbnails.
                        _x = _x + 1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
