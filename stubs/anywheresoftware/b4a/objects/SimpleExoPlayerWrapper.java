// Plain stand-in for B4A's ExoPlayer wrapper: it records the source and the play state; nothing is decoded.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SimpleExoPlayerWrapper extends AbsObjectWrapper<String> {
    private boolean playing;

    public void Initialize(BA ba, String eventName) {
        setObject("");
    }

    public Object CreateUriSource(String uri) {
        return uri;
    }

    public void Prepare(Object source) {
        setObject((String) source);
    }

    public void Play() {
        playing = true;
    }

    public void Pause() {
        playing = false;
    }

    public boolean getPlaying() {
        return playing;
    }

    public void Release() {
        playing = false;
        setObject(null);
    }
}
