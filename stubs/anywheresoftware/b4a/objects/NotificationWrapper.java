// Stand-in for the B4A runtime's NotificationWrapper: builds and posts a notification on its own channel.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification.Builder> {
    public final int IMPORTANCE_HIGH = NotificationManager.IMPORTANCE_HIGH;
    private int importance;
    private int defaults;

    public void Initialize2(int importance) {
        this.importance = importance;
        setObject(new Notification.Builder(BA.applicationContext, "channel_" + importance));
    }

    /** The name of a drawable resource. */
    public void setIcon(String name) {
        Context c = BA.applicationContext;
        getObject().setSmallIcon(c.getResources().getIdentifier(name, "drawable", c.getPackageName()));
    }

    public void setSound(boolean on) {
        defaults = on ? defaults | Notification.DEFAULT_SOUND : defaults & ~Notification.DEFAULT_SOUND;
    }

    public void setVibrate(boolean on) {
        defaults = on ? defaults | Notification.DEFAULT_VIBRATE : defaults & ~Notification.DEFAULT_VIBRATE;
    }

    public void setLight(boolean on) {
        defaults = on ? defaults | Notification.DEFAULT_LIGHTS : defaults & ~Notification.DEFAULT_LIGHTS;
    }

    public void setAutoCancel(boolean on) {
        getObject().setAutoCancel(on);
    }

    /** activity is a module class or an Intent; a tap on the notification starts it. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ba.context, (Class<?>) activity);
        getObject().setContentTitle(title).setContentText(body).setContentIntent(PendingIntent.getActivity(ba.context,
                0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public void Notify(int id) {
        NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android keeps an existing channel's importance when the same id is created again, so
        // each importance gets its own channel id.
        nm.createNotificationChannel(new NotificationChannel("channel_" + importance,
                BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()), importance));
        nm.notify(id, getObject().setDefaults(defaults).build());
    }
}
