// Stand-in for the B4A runtime's Msgbox: the dialogs that the runtime has open.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<>();

    public static void shown(Dialog d) {
        open.add(d);
    }

    public static void dismissed(Dialog d) {
        open.remove(d);
    }

    /** Closes the open dialogs when their activity pauses. */
    public static void dismiss(boolean onlyIfPausing) {
        isDismissing = true;
        for (Dialog d : new ArrayList<>(open)) {
            d.dismiss();
        }
    }
}
