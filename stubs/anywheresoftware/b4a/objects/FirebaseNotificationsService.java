// Plain stand-in for B4A's Firebase messaging wrapper: a message arrives as the intent that starts the
// service, with the message data as its extras.
package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {
    public static final String MESSAGE_ACTION = "com.google.android.c2dm.intent.RECEIVE";

    public static class FirebaseMessageWrapper extends AbsObjectWrapper<String> {
        private BA ba;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            setObject(eventName.toLowerCase(BA.cul));
        }

        /** Raises eventName_MessageArrived for a message intent; false for any other intent. */
        public boolean HandleIntent(Intent intent) {
            if (!MESSAGE_ACTION.equals(intent.getAction())) {
                return false;
            }
            RemoteMessageWrapper message = new RemoteMessageWrapper();
            message.setObject(new Map.MyMap());
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    message.getObject().put(key, intent.getExtras().get(key));
                }
            }
            ba.raiseEventFromUI(this, getObject() + "_messagearrived", message);
            return true;
        }

        public void SubscribeToTopic(String topic) {
            // Only logs the topic, whereas the B4A wrapper subscribes through Firebase Cloud
            // Messaging.
            BA.Log("Subscribed to topic: " + topic);
        }
    }

    public static class RemoteMessageWrapper extends AbsObjectWrapper<Map.MyMap> {
        public Map GetData() {
            Map m = new Map();
            m.setObject(getObject());
            return m;
        }
    }
}
