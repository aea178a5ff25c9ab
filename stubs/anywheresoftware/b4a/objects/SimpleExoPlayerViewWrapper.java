// Plain stand-in for B4A's ExoPlayer view wrapper: the view is the layout's placeholder.
package anywheresoftware.b4a.objects;

import android.view.View;

public class SimpleExoPlayerViewWrapper extends ViewWrapper<View> {
    private SimpleExoPlayerWrapper player;

    public void setPlayer(SimpleExoPlayerWrapper player) {
        this.player = player;
    }
}
