// Stand-in for the B4A runtime's JSONParser: JSON arrays become Lists and objects Maps (Map.MyMap).
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public List NextArray() throws JSONException {
        List l = new List();
        l.setObject(toList(new JSONArray(text)));
        return l;
    }

    private static java.util.List<Object> toList(JSONArray a) throws JSONException {
        java.util.List<Object> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            l.add(convert(a.get(i)));
        }
        return l;
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONArray) {
            return toList((JSONArray) o);
        }
        if (o instanceof JSONObject) {
            Map.MyMap m = new Map.MyMap();
            JSONObject jo = (JSONObject) o;
            for (Iterator<String> keys = jo.keys(); keys.hasNext(); ) {
                String k = keys.next();
                m.put(k, convert(jo.get(k)));
            }
            return m;
        }
        return o == JSONObject.NULL ? null : o;
    }
}
