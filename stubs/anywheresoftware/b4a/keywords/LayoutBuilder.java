// Stand-in for the B4A runtime's LayoutBuilder: loads a layout file and runs its designer script.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /** The rate at which scaleAll would follow the screen; the one layout variant here needs none. */
    public static void setScaleRate(double rate) {
    }

    /** Screen diagonal in inches. */
    public static double getScreenSize() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
    }

    public static boolean isPortrait() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return dm.heightPixels >= dm.widthPixels;
    }

    /** The layouts have one variant, made at this scale, so the views keep what the script gives them. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
    }

    /**
     * Inflates res/layout/name into parent, binds each view named by its tag to the module's field _tag,
     * then runs designerscripts.LS_name with the parent's size.
     */
    public static void loadLayout(ViewGroup parent, String name, BA ba) throws Exception {
        name = name.toLowerCase(BA.cul);
        int first = parent.getChildCount();
        // Unlike B4A, which reads a .bal layout file from the assets, this stub inflates an
        // Android XML layout resource.
        LayoutInflater.from(ba.context).inflate(
                ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName()), parent, true);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (int i = first; i < parent.getChildCount(); i++) {
            collect(parent.getChildAt(i), views, ba);
        }
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        int width = lp != null && lp.width >= 0 ? lp.width : parent.getWidth();
        int height = lp != null && lp.height >= 0 ? lp.height : parent.getHeight();
        String pkg = ba.className.substring(0, ba.className.lastIndexOf('.'));
        // Only the general script runs, with the parent's size and Common.Density; no
        // variant-specific script is picked.
        Class.forName(pkg + ".designerscripts.LS_" + name)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, width, height, Common.Density);
    }

    private static void collect(View v, LinkedHashMap<String, ViewWrapperAndAnchor> views, BA ba) throws Exception {
        if (v.getTag() instanceof String) {
            String tag = (String) v.getTag();
            ConcreteViewWrapper cv = new ConcreteViewWrapper();
            cv.setObject(v);
            views.put(tag, new ViewWrapperAndAnchor(cv));
            bind(tag, v, ba);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), views, ba);
            }
        }
    }

    private static Field field(String tag, BA ba) {
        try {
            return ba.getTarget().getClass().getField("_" + tag);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(String tag, View v, BA ba) throws Exception {
        Field f = field(tag, ba);
        if (f == null) {
            return;
        }
        Object w = f.getType().getDeclaredConstructor().newInstance();
        if (w instanceof Common.DesignerCustomView) {
            PanelWrapper base = new PanelWrapper();
            base.setObject((ViewGroup) v);
            LabelWrapper lw = new LabelWrapper();
            lw.setObject(new TextView(ba.context));
            // The custom view gets an empty props map and a fresh, unstyled label, unlike B4A,
            // which passes the designer's custom properties and text settings.
            Map props = new Map();
            props.Initialize();
            ((Common.DesignerCustomView) w)._initialize(ba, ba.getTarget(), tag);
            ((Common.DesignerCustomView) w).DesignerCreateView(base, lw, props);
        } else {
            ((ViewWrapper) w).setObject(v);
            ((ViewWrapper) w).innerInitialize(ba, tag, true);
        }
        f.set(ba.getTarget(), w);
    }
}
