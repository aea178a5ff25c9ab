// Plain stand-in for B4A's AdMob wrapper: the banner is a labelled placeholder view, and the interstitial
// is ready once its load has completed; nothing is fetched or shown from an ad network.
package anywheresoftware.b4a.admobwrapper;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
    public static final String SIZE_SMART_BANNER = "SMART_BANNER";
    /** How long a load takes before the ad is ready, in milliseconds. */
    public static final int LOAD_TIME = 500;

    /**
     * This stub raises no events, unlike B4A's AdMob wrapper, which raises ReceiveAd or
     * FailedToReceiveAd.
     */
    public void Initialize2(BA ba, String eventName, String adUnitId, String size) {
        TextView banner = new TextView(ba.context);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(0xFF424242);
        banner.setTextColor(0xFFFFFFFF);
        setObject(banner);
    }

    public void LoadAd() {
        ((TextView) getObject()).setText("Ad banner");
    }

    public static class InterstitialAdWrapper extends AbsObjectWrapper<String> {
        private boolean ready;
        private int loads;

        public void Initialize(BA ba, String eventName, String adUnitId) {
            setObject(adUnitId);
            ready = false;
        }

        /** The ad is ready LOAD_TIME ms later, unless another load came first. */
        public void LoadAd() {
            final int load = ++loads;
            BA.handler.postDelayed(() -> ready = load == loads, LOAD_TIME);
        }

        public boolean getReady() {
            return ready;
        }

        /** An interstitial is shown once; it needs a new load afterwards. */
        public void Show() {
            BA.Log("Interstitial shown: " + getObject());
            ready = false;
        }
    }
}
