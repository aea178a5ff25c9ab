// Stand-in for the B4A runtime's CustomViewWrapper: puts a custom view where its designer placeholder was.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class CustomViewWrapper {
    public static void replaceBaseWithView(PanelWrapper base, View view) {
        ViewGroup placeholder = base.getObject();
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        int index = parent.indexOfChild(placeholder);
        parent.removeView(placeholder);
        view.setTag(placeholder.getTag());
        parent.addView(view, index, placeholder.getLayoutParams());
    }
}
