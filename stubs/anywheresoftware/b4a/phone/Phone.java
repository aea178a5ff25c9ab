// Stand-in for the B4A runtime's Phone and PhoneIntents.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

import java.io.File;

public class Phone {
    private static AudioManager audio() {
        return (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int GetVolume(int channel) {
        return audio().getStreamVolume(channel);
    }

    public static int GetMaxVolume(int channel) {
        return audio().getStreamMaxVolume(channel);
    }

    public static void SetVolume(int channel, int volume, boolean showUI) {
        audio().setStreamVolume(channel, volume, showUI ? AudioManager.FLAG_SHOW_UI : 0);
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String GetDataState() {
        int state = ((TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)).getDataState();
        return new String[]{"DISCONNECTED", "CONNECTING", "CONNECTED", "SUSPENDED"}[Math.max(0, Math.min(3, state))];
    }

    public String GetSettings(String setting) {
        return String.valueOf(Settings.Global.getString(BA.applicationContext.getContentResolver(), setting));
    }

    public static class PhoneIntents {
        public Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }

        private static Intent play(String dir, String fileName, String type) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(new File(dir, fileName)), type);
            return i;
        }

        public Intent PlayAudio(String dir, String fileName) {
            return play(dir, fileName, "audio/*");
        }

        public Intent PlayVideo(String dir, String fileName) {
            return play(dir, fileName, "video/*");
        }
    }
}
