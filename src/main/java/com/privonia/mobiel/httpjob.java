/*
 * Holds one download request and its outcome. The caller initializes it with a name and a target
 * module, and Download records the link and queues the job with httputils2service. The service
 * then fills _success, _errormessage and _response and calls Complete, which passes this job to
 * the target's JobDone. GetString and GetBitmap read _response, so they only make sense after a
 * successful job.
 */
package com.privonia.mobiel;

import android.graphics.BitmapFactory;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * HttpUtils2's HttpJob, as B4A compiles it into the app's package. Download hands the job to
 * httputils2service; when the service completes it, JobDone(job) is raised on the target module.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * One sub table shared by all instances: the first instance loads it from the class, and later
     * instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.privonia.mobiel.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Runs on every initialize, not only when the BA is created, so initializing an existing
        // job resets all its fields before the name and target are set.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public String _link = "";
    /** The response body, set by httputils2service. */
    public byte[] _response = null;

    public String _class_globals() throws Exception {
        _jobname = "";
        _success = false;
        _errormessage = "";
        _target = null;
        _link = "";
        _response = null;
        return "";
    }

    public String _initialize(BA _ba, String _name, Object _vtarget) throws Exception {
        innerInitialize(_ba);
        _jobname = _name;
        _target = _vtarget;
        return "";
    }

    public String _download(String _vlink) throws Exception {
        _link = _vlink;
        // CallSubDelayed2 returns at once and SubmitJob runs later from the message queue, so
        // nothing in the job's results is filled yet when Download returns.
        Common.CallSubDelayed2(ba, httputils2service.getObject(), "SubmitJob", this);
        return "";
    }

    public String _getstring() throws Exception {
        // Decodes the whole body as UTF-8. _response is only set on success, so call this only
        // when _success is true.
        return Common.BytesToString(_response, 0, _response.length, "UTF8");
    }

    public CanvasWrapper.BitmapWrapper _getbitmap() throws Exception {
        CanvasWrapper.BitmapWrapper _b = new CanvasWrapper.BitmapWrapper();
        // decodeByteArray returns null for bytes that are not an image, and that null becomes the
        // wrapper's object.
        _b.setObject(BitmapFactory.decodeByteArray(_response, 0, _response.length));
        return _b;
    }

    public String _complete(int _id) throws Exception {
        // The target's JobDone gets this job as its only argument and runs after this method
        // returns.
        Common.CallSubDelayed2(ba, _target, "JobDone", this);
        return "";
    }

    @Override
    public Object callSub(String method, Object sender, Object[] args) throws Exception {
        // No sub is dispatched through here: the sender is recorded and SubNotFound is always
        // returned.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
