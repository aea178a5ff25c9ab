/*
 * Calls the static helpers of the fn module with a BA built on the Robolectric application and no
 * activity. The tests cover a base64 round trip, banner height by screen-height band,
 * connectivity, wrapped-text height, state-list button drawables, and view styling. Connectivity
 * is judged from the telephony data state combined with the JVM's real network interfaces, so the
 * expected value is computed from the host machine rather than fixed. The styling test builds a
 * second BA on a real activity and links it through the process BA, because those helpers work on
 * an activity's window and views.
 */
package com.privonia.mobiel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.*;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.*;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.*;
import java.lang.ref.WeakReference;
import java.net.*;
import java.util.Collections;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class FnTest {
    /**
     * Opaque ARGB colours used as the enabled, pressed and disabled fills that `states` expects,
     * in that order.
     */
    static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, GREY = 0xFF888888;
    /**
     * A process-level BA with only the application context; there is no layout and no parent BA.
     */
    final BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.privonia.mobiel", "com.privonia.mobiel.main");

    @Test
    public void base64BothWays() throws Exception {
        assertEquals("T2zDoSwgVFYh", fn._converter_base64(ba, "Olá, TV!"));
        assertEquals("Olá, TV!", fn._converter_decodificar_base64(ba, "T2zDoSwgVFYh"));
    }

    @Test
    public void bannerHeightByScreenBand() throws Exception {
        // Each pair is {screen height in dp, expected banner height in dip}. The bands are up to
        // 400 → 32, 401 to 720 → 50, and above 720 → 90, with each boundary tested from both
        // sides.
        for (int[] b : new int[][]{{400, 32}, {401, 50}, {720, 50}, {721, 90}}) { // screen dip, banner dip
            RuntimeEnvironment.setQualifiers("w360dp-h" + b[0] + "dp-hdpi");
            BALayout.setDeviceScale(1.5f); // as main sets it
            // The expected value is in pixels. For example, 721 dp falls in the top band, and 90
            // dip × 1.5 gives 135.
            assertEquals((int) (b[1] * 1.5f), fn._getbannerheight(ba));
        }
    }

    /** An up non-loopback IPv4 interface named prefix... here. */
    static boolean address(String prefix) throws Exception {
        // Uses `java.net` directly, so this reads the machine running the test. An empty prefix
        // matches every interface name.
        for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (n.isUp() && !n.isLoopback() && n.getName().startsWith(prefix)
                    && Collections.list(n.getInetAddresses()).stream().anyMatch(a -> a instanceof Inet4Address)) return true;
        }
        return false;
    }

    @Test
    public void connectedWithAnAddressAndMobileDataOrWifi() throws Exception {
        TelephonyManager tm = (TelephonyManager) ba.context.getSystemService("phone");
        shadowOf(tm).setDataState(TelephonyManager.DATA_CONNECTED);
        // With mobile data connected, an up, non-loopback IPv4 interface of any name is enough for
        // the helper to report connected.
        assertEquals(address(""), fn._isconnected(ba));
        shadowOf(tm).setDataState(TelephonyManager.DATA_DISCONNECTED);
        // With mobile data down, connected also requires such an interface whose name starts with
        // "wlan".
        assertEquals(address("") && address("wlan"), fn._isconnected(ba));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics
    public void measuresWrappedTextHeight() throws Exception {
        String text = "one two three four five six seven eight nine ten";
        LabelWrapper l = new LabelWrapper();
        l.Initialize(ba, "");
        l.setText(text);
        l.setTextSize(16);
        // At a 60 px width the ten words must wrap onto several lines, while at 2000 px they fit
        // on one, so the narrow height is the larger.
        int narrow = fn._measurestringheight(ba, l, 60);
        // The helper must not leave the label attached to any parent after measuring it.
        assertNull(l.getParent());
        assertTrue(narrow > fn._measurestringheight(ba, l, 2000));
        TypefaceWrapper tf = new TypefaceWrapper();
        tf.setObject(Typeface.DEFAULT);
        // The text-only variant, given the same text, width, size and the default typeface, must
        // reach exactly the label-based height.
        assertEquals(narrow, fn._measurestringheight2(ba, text, 60, 16, tf));
    }

    /** Enabled, pressed, disabled: red, green, grey, with the stroke and radius given. */
    static void states(Drawable d, int stroke, int strokeColor, float radius) {
        int e = android.R.attr.state_enabled;
        // The empty state set matches no enabled entry, so it selects the disabled drawable.
        int[][] states = {{e}, {e, android.R.attr.state_pressed}, {}};
        for (int i = 0; i < 3; i++) {
            d.setState(states[i]);
            // `getCurrent` returns the child the state list picked for the state just set. Each
            // child is expected to be a GradientDrawable.
            GradientDrawable g = (GradientDrawable) d.getCurrent();
            assertEquals(new int[]{RED, GREEN, GREY}[i], g.getColor().getDefaultColor());
            assertEquals(radius, g.getCornerRadius(), 0);
            assertEquals(stroke, shadowOf(g).getStrokeWidth());
            assertEquals(strokeColor, shadowOf(g).getStrokeColor());
        }
    }

    @Test
    public void stateListButtonBackgrounds() throws Exception {
        // The first variant takes no stroke, so a width of 0 and a colour of 0 are expected for
        // every state.
        states(fn._setbtnstatelist(ba, RED, GREEN, GREY, 5).getObject(), 0, 0, 5);
        // The arguments are read as enabled, pressed and disabled colours, then stroke width 3,
        // stroke colour and corner radius 7, matching what `states` checks.
        states(fn._setbtnstatelist2(ba, RED, GREEN, GREY, 3, 0xFF0000FF, 7).getObject(), 3, 0xFF0000FF, 7);
    }

    @Test
    public void buttonPaddingStatusBarAndTextShadow() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BA activityBA = new BA(a, new BALayout(a), ba, "com.privonia.mobiel", "com.privonia.mobiel.main");
        // The helpers find the activity through the process BA's weak reference, so it is set
        // before they run.
        ba.sharedProcessBA.activityBA = new WeakReference<>(activityBA); // as main does
        ButtonWrapper b = new ButtonWrapper();
        b.setObject(new Button(a));
        // The padding starts non-zero, so the all-zero check afterwards proves the helper cleared
        // every side.
        b.getObject().setPadding(9, 9, 9, 9);
        fn._setbuttonpadding(activityBA, b);
        TextView t = b.getObject();
        assertArrayEquals(new int[4], new int[]{t.getPaddingLeft(), t.getPaddingTop(), t.getPaddingRight(), t.getPaddingBottom()});

        Window w = a.getWindow();
        // The translucent flag is set first, so the later mask check can show that the status-bar
        // helper cleared it.
        w.addFlags(0x04000000); // translucent status
        fn._setstatusbarcolor(activityBA, 0xFF123456);
        assertEquals(0xFF123456, w.getStatusBarColor());
        assertEquals(0x80000000, w.getAttributes().flags & 0x84000000); // draws bar background, not translucent

        ConcreteViewWrapper cv = new ConcreteViewWrapper();
        cv.setObject(t);
        // Arguments are dx, dy, radius, then colour, as the next two assertions read them back
        // from the TextView.
        fn._settextshadow(activityBA, cv, 5f, 2f, 1f, 0xFF000000);
        assertArrayEquals(new float[]{5f, 2f, 1f}, new float[]{t.getShadowDx(), t.getShadowDy(), t.getShadowRadius()}, 0);
        assertEquals(0xFF000000, t.getShadowColor());
    }
}
