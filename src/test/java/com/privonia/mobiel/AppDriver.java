package com.privonia.mobiel;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import channelserver.ChannelServer;

/**
 * Runs the app the way Android would under Robolectric: a fresh process, the services that the app
 * starts created and started, the main looper driven, dialogs answered, with the channel server
 * stand-in on this machine.
 */
public class AppDriver implements AutoCloseable {
    public final Application app = RuntimeEnvironment.getApplication();
    public final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();
    public final HttpServer server;
    public ActivityController<main> controller;

    /** redirectUrl: null for no redirectUrl in the config; port 0 for no server. */
    public AppDriver(int port, String redirectUrl) throws Exception {
        // Statics are reset first, so nothing left by an earlier test in the same JVM leaks into
        // this one.
        newProcess();
        ShadowDialog.reset();
        ShadowToast.reset();
        // With port 0 there is no server and every download fails.
        server = port == 0 ? null : ChannelServer.start(port, redirectUrl);
    }

    public AppDriver() throws Exception {
        // 8089 is the port that the stream URLs in ChannelListTest use.
        this(8089, null);
    }

    /**
     * Statics start as in a new process: Robolectric keeps classes loaded between tests (and FileProvider
     * its roots, which are in another folder for each test).
     */
    static void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{main.class, playerscreen.class, starter.class, firebasemessaging.class,
                httputils2service.class, BA.class, Common.class, Msgbox.class, ServiceHelper.StarterHelper.class,
                Class.forName("androidx.core.content.FileProvider")}) {
            for (Field f : c.getDeclaredFields()) {
                // Instance fields and final primitives are skipped; final primitives cannot be
                // set.
                if (!Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive() && Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                // Final references cannot be reassigned, so collections and maps are emptied in
                // place. Other final fields stay as they are.
                if (Modifier.isFinal(f.getModifiers())) {
                    if (f.get(null) instanceof Collection) {
                        ((Collection<?>) f.get(null)).clear();
                    } else if (f.get(null) instanceof Map) {
                        ((Map<?, ?>) f.get(null)).clear();
                    }
                } else if (f.getType() == boolean.class) {
                    // Booleans start false, except isFirst, which a new process starts as true.
                    f.set(null, f.getName().equals("isFirst"));
                } else if (f.getType() == int.class) {
                    // Ints go to 0; other primitive types are left alone.
                    f.set(null, 0);
                } else if (!f.getType().isPrimitive()) {
                    f.set(null, null);
                }
            }
        }
    }

    public main start() {
        // setup runs create, start and resume. 100 ms lets the starter run and the 5 ms layout
        // polling finish.
        controller = Robolectric.buildActivity(main.class).setup();
        advance(100);
        return controller.get();
    }

    /** Creates each service that the app started, once, and hands it each start intent. */
    @SuppressWarnings("unchecked")
    public void pump() {
        Intent i;
        // Robolectric only records started services and does not create them; this queue is read
        // until it is empty.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            String name = i.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            try {
                if (c == null) {
                    // Each class is created once and reused, as Android keeps one instance of a
                    // running service.
                    c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create();
                    services.put(name, c);
                }
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            // The start id is always 1.
            c.withIntent(i).startCommand(0, 1);
        }
    }

    public void idle() {
        pump();
        shadowOf(Looper.getMainLooper()).idle();
        // This pumps again because running the looper may have started more services.
        pump();
    }

    /** Moves the clock on by ms, in small steps. */
    public void advance(long ms) {
        // This goes in 5 ms steps to match the 5 ms polls. A time that is not a multiple of 5
        // rounds up: 12 becomes 15, in three steps.
        for (long t = 0; t < ms; t += 5) {
            pump();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        idle();
    }

    /** Runs the app until the condition holds, the clock going on with real time (network work runs on other threads). */
    public void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep and 10 ms of clock, so at least 5 s of real time
        // before it fails. The sleep lets the download threads make progress.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            advance(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The banners that main added to its root, beside the start panel. */
    public static int banners(main m) {
        // The 1 taken away is the start panel.
        return m.layout.getChildCount() - 1;
    }

    /** The rows of a list that the layout names by tag. */
    public static ArrayList<ViewGroup> rows(main m, String tag) {
        // The tagged view's first child holds the rows.
        ViewGroup items = (ViewGroup) ((ViewGroup) m.layout.findViewWithTag(tag)).getChildAt(0);
        ArrayList<ViewGroup> rows = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            rows.add((ViewGroup) items.getChildAt(i));
        }
        return rows;
    }

    /** The first view of the class in the row. */
    public static <T extends View> T find(View v, Class<T> cls) {
        // Depth first, the view itself before its children; null when nothing matches.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog that a modal Msgbox2 will show, from another thread. */
    public static void answerLater(final int button) {
        new Thread(() -> {
            try {
                // A modal Msgbox2 blocks the main thread until it is answered, so this waits on
                // another thread and posts the click to the main looper.
                while (dialog() == null || !dialog().isShowing()) {
                    Thread.sleep(5);
                }
                new Handler(Looper.getMainLooper()).post(() -> dialog().getButton(button).performClick());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
    }

    @Override
    public void close() {
        if (server != null) {
            // No grace period, so the port is free for the next test.
            server.stop(0);
        }
    }
}
