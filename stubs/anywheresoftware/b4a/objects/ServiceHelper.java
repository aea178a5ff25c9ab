// Stand-in for the B4A runtime's ServiceHelper: service start-up, and the starter service that every other
// module waits for.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** This stand-in puts no service in the foreground by itself, so there is nothing to prepare. */
    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<>();

        private static Class<?> starter(Context context) throws ClassNotFoundException {
            return Class.forName(context.getPackageName() + ".starter");
        }

        private static boolean starterRunning(Context context) {
            try {
                return !Common.IsPaused(null, starter(context));
            } catch (ClassNotFoundException e) {
                return true;
            }
        }

        private static void startStarter(Context context) {
            try {
                context.startService(new Intent(context, starter(context)));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /** True when the starter already runs; else it is started and keeps waitForLayout until its create ran. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout,
                boolean isService) {
            if (starterRunning(activity)) {
                return true;
            }
            addWaitForLayout(waitForLayout);
            startStarter(activity);
            return false;
        }

        /** Whether a service may raise Service_Create now: the starter always, others once the starter runs. */
        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            return isStarter || starterRunning(processBA.context);
        }

        /** Runs the start now when the starter runs; else starts it, and the caller waits. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (starterRunning(processBA.context)) {
                handleStart.run();
                return true;
            }
            startStarter(processBA.context);
            return false;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground,
                Class<?> notUsed) {
            // The foreground flag and class are ignored, so this stub always calls startService
            // where the B4A runtime may start a foreground service.
            context.startService(intent);
        }

        /** The intent that the receiver got, when it handed one on; else the starting intent. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
        }

        /** Takes the first waiting runnable off once it has run. */
        public static void removeWaitForLayout() {
            if (!waitForLayouts.isEmpty()) {
                waitForLayouts.remove(0);
            }
        }

        /** Called by the starter after its Service_Create: the waiting modules go on, in order. */
        public static void runWaitForLayouts() {
            while (!waitForLayouts.isEmpty()) {
                Runnable r = waitForLayouts.get(0);
                r.run();
                waitForLayouts.remove(r);
            }
        }
    }
}
