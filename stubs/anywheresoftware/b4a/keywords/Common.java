// Stand-in for the B4A runtime's Common: the keywords that generated code calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final File File = new File();
    public static final B4AApplication Application = new B4AApplication();
    private static ProgressDialog progressDialog;

    /** A view that the designer creates from a placeholder. */
    public interface DesignerCustomView {
        void _initialize(BA ba, Object callback, String eventName);

        void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
    }

    public static class LayoutValues {
        public int Width;
        public int Height;
        public float Scale;
    }

    public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * (ba.vg != null ? ba.vg.getWidth() : metrics().widthPixels));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * (ba.vg != null ? ba.vg.getHeight() : metrics().heightPixels));
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        LayoutValues lv = new LayoutValues();
        lv.Width = metrics().widthPixels;
        lv.Height = metrics().heightPixels;
        lv.Scale = metrics().density;
        return lv;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
        return new String(data, start, length, charset);
    }

    public static void LogImpl(String line, String message, int color) {
        BA.Log(message);
    }

    public static ExceptionWrapper LastException(BA ba) {
        ExceptionWrapper e = new ExceptionWrapper();
        e.setObject(ba.getLastException());
        return e;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** The activity that dialogs belong to: the BA's own, else the module's current one. */
    private static Activity activityOf(BA ba) {
        if (ba.activity != null) {
            return ba.activity;
        }
        BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        return current == null ? null : current.activity;
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(activityOf(ba));
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private interface DialogResult {
        void done(int result);
    }

    /** Buttons with an empty text are left out; cancelling the dialog answers -3 (cancel). */
    private static AlertDialog showDialog(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba, boolean cancelable, DialogResult result) {
        Activity activity = activityOf(ba);
        DialogInterface.OnClickListener click = (d, which) -> result.done(which);
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setMessage(message).setTitle(title)
                .setCancelable(cancelable).setOnCancelListener(d -> result.done(DialogInterface.BUTTON_NEUTRAL));
        if (positive.length() > 0) {
            b.setPositiveButton(positive, click);
        }
        if (cancel.length() > 0) {
            b.setNeutralButton(cancel, click);
        }
        if (negative.length() > 0) {
            b.setNegativeButton(negative, click);
        }
        if (icon != null) {
            b.setIcon(new BitmapDrawable(activity.getResources(), icon));
        }
        AlertDialog dialog = b.create();
        dialog.setOnDismissListener(d -> anywheresoftware.b4a.Msgbox.dismissed(dialog));
        anywheresoftware.b4a.Msgbox.shown(dialog);
        dialog.show();
        return dialog;
    }

    /** Shows the dialog and raises msgbox_result with the button pressed; returns the dialog. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        final Object[] sender = new Object[1];
        sender[0] = showDialog(message, title, positive, cancel, negative, icon == null ? null : icon.getObject(),
                ba, cancelable, which -> ba.raiseEvent2(sender[0], true, "msgbox_result", false, which));
        return sender[0];
    }

    /** Modal: runs the main thread's messages until a button is pressed, then returns it. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        final Integer[] answer = new Integer[1];
        showDialog(message, title, positive, cancel, negative, icon, ba, false, which -> answer[0] = which);
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue queue = Looper.myQueue();
            while (answer[0] == null) {
                Message m = (Message) next.invoke(queue);
                if (m == null) {
                    break;
                }
                m.getTarget().dispatchMessage(m);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return answer[0] == null ? DialogInterface.BUTTON_NEUTRAL : answer[0];
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.waitFor(event, rs, sender);
    }

    /** Resumes rs after ms; dropped when the module is paused by then. */
    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> {
            if (ba.isActivityPaused()) {
                return;
            }
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        }, ms);
    }

    private static Context contextOf(BA ba) {
        Activity a = activityOf(ba);
        return a != null ? a : ba.context;
    }

    /** Takes a module class or an Intent. */
    public static void StartActivity(BA ba, Object activity) {
        Context ctx = contextOf(ba);
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ctx, (Class<?>) activity);
        if (!(ctx instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    /**
     * Takes only a module class, cast directly; the B4A keyword also accepts the service's name as
     * a string, which here would throw a ClassCastException.
     */
    public static void StartService(BA ba, Object service) {
        ba.context.startService(new Intent(ba.context, (Class<?>) service));
    }

    /** A service is paused while it isn't running; an activity while it isn't the current one. */
    public static boolean IsPaused(BA ba, Object component) {
        try {
            Field f = ((Class<?>) component).getDeclaredField("mostCurrent");
            f.setAccessible(true);
            return f.get(null) == null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(ba, component, sub, new Object[]{arg});
    }

    /**
     * Posts the sub to the module's BA, with the caller as sender. A service that isn't running is
     * started first; a paused activity doesn't get the call.
     */
    private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object[] args) {
        BA.handler.post(new Runnable() {
            boolean started;

            @Override
            public void run() {
                Class<?> module = (Class<?>) component;
                if (IsPaused(ba, module)) {
                    if (!Service.class.isAssignableFrom(module)) {
                        BA.LogInfo("sub " + sub + " not called: " + module.getSimpleName() + " is paused");
                        return;
                    }
                    if (!started) {
                        StartService(ba, module);
                        started = true;
                    }
                    BA.handler.postDelayed(this, 5);
                    return;
                }
                try {
                    BA target = (BA) module.getField("processBA").get(null);
                    target.raiseEvent2(ba.getTarget(), true, sub, false, args);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** Ends the process as Android does; the JVM goes on. */
    public static void ExitApplication() {
        Process.killProcess(Process.myPid());
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth,
            int maxHeight) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.InitializeSample(dir, fileName, maxWidth, maxHeight);
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.InitializeResize(dir, fileName, width, height, keepAspectRatio);
        return b;
    }
}
