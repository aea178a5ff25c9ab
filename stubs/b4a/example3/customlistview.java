// Stand-in for the xCustomListView library module: a vertical scrolling list of panels, each with a
// value; a click on a panel raises <event>_ItemClick(index, value) on the callback module.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class customlistview implements Common.DesignerCustomView {
    private BA ba;
    private String eventName;
    private ScrollView sv;
    private LinearLayout items;
    private final ArrayList<Object> values = new ArrayList<>();

    @Override
    public void _initialize(BA ba, Object callback, String eventName) {
        // The callback argument is ignored, so ItemClick is raised through ba, while
        // xCustomListView calls the sub on the callback module it is given.
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        sv = new ScrollView(ba.context);
        items = new LinearLayout(ba.context);
        items.setOrientation(LinearLayout.VERTICAL);
        sv.addView(items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        CustomViewWrapper.replaceBaseWithView(base, sv);
    }

    /** The panel keeps the left, width and height it was given. */
    public void _add(B4XViewWrapper pnl, Object value) {
        View v = (View) pnl.getObject();
        ViewGroup.LayoutParams p = v.getLayoutParams();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(p.width, p.height);
        if (p instanceof anywheresoftware.b4a.BALayout.LayoutParams) {
            lp.leftMargin = ((anywheresoftware.b4a.BALayout.LayoutParams) p).left;
        }
        final int index = values.size();
        values.add(value);
        v.setOnClickListener(view -> ba.raiseEvent(view, eventName + "_itemclick", index, values.get(index)));
        items.addView(v, lp);
    }

    public void _clear() {
        items.removeAllViews();
        values.clear();
    }

    public int _getsize() {
        return values.size();
    }

    public void _scrolltoitem(int index) {
        int top = 0;
        for (int i = 0; i < index; i++) {
            top += items.getChildAt(i).getLayoutParams().height;
        }
        // Jumps straight to the item, while xCustomListView's ScrollToItem scrolls smoothly and
        // its JumpToItem is the one that jumps.
        sv.scrollTo(0, top);
    }
}
