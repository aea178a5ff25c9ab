package com.privonia.mobiel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.content.Intent.*;

import android.content.*;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IntentidTest {
    /**
     * Components are in flattened form. YT ends in "/.", so appending a class name gives a
     * short-form class in the YouTube package.
     */
    static final String SHARE = "a.share/a.share.Send", OTHER = "a.other/a.other.Send",
            YT = "com.google.android.youtube/.", MAPS = "com.google.android.apps.maps/com.google.android.maps.MapsActivity";
    final android.app.Application app = RuntimeEnvironment.getApplication();
    final intentid id = new intentid();
    String dir, copies;

    @Before
    public void setUp() throws Exception {
        BA ba = new BA(app, null, null, "com.privonia.mobiel", "com.privonia.mobiel.main");
        ba.setActivityPaused(false);
        id._initialize(ba);
        copies = "file://" + id._sfolder + "/";
        dir = app.getFilesDir() + "/docs"; // outside the FileProvider's folder
        new File(dir).mkdirs();
        // Each file holds its own name as bytes; only its existence and path matter to the tests.
        for (String f : new String[]{"a.png", "b.mp3", "c.mp4", "d.txt"}) Files.write(new File(dir, f).toPath(), f.getBytes());
    }

    /** Installs an app's activity with a filter (DEFAULT category, as apps declare). */
    void app(String component, String action, String type, String... schemes) throws Exception {
        // `unflattenFromString` accepts both the "pkg/.Class" short form and the full form used in
        // these constants.
        ComponentName c = ComponentName.unflattenFromString(component);
        IntentFilter f = new IntentFilter(action);
        f.addCategory(CATEGORY_DEFAULT);
        if (type != null) f.addDataType(type);
        for (String s : schemes) f.addDataScheme(s);
        // The activity is added only once, while every call adds another filter. This is how
        // `sendApp` gives one component five MIME-type filters.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    void view(String component, String... schemes) throws Exception {
        app(component, ACTION_VIEW, null, schemes);
    }

    void sendApp(String component) throws Exception {
        // The five types cover text, image, audio, video and any-file shares.
        for (String t : new String[]{"text/plain", "image/*", "audio/*", "video/*", "*/*"}) app(component, ACTION_SEND, t);
    }

    /** Started intents, oldest first: action, component, type, data, extras. */
    java.util.List<String> started() {
        LinkedList<String> all = new LinkedList<>();
        // Each call returns the most recent remaining intent, so `addFirst` puts the list back
        // into the order the intents were started.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // The action prefix is dropped, so "android.intent.action.SEND" becomes "SEND".
            StringBuilder b = new StringBuilder(i.getAction().replace("android.intent.action.", ""));
            // Null parts are skipped, and the component is shortened, so "a.share/a.share.Send"
            // prints as "a.share/.Send".
            for (Object o : new Object[]{i.getComponent() == null ? null : i.getComponent().flattenToShortString(), i.getType(), i.getData()}) {
                if (o != null) b.append(" ").append(o);
            }
            // Extras are appended by sorted key, values only, which keeps the order stable. For
            // example, the subject comes before the body text in the email line.
            if (i.getExtras() != null) for (String k : new TreeSet<>(i.getExtras().keySet())) b.append(" ").append(i.getExtras().get(k));
            all.addFirst(b.toString());
        }
        return all;
    }

    static long logged(String msg) {
        // Counts log lines under the B4A tag whose message equals the given text exactly.
        return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.equals(msg)).count();
    }

    @Test
    public void sharesThroughTheChooser() throws Exception {
        // No activity is registered in this test, so the single shares carry no component in the
        // expected summaries.
        id._sharetext("hi");
        id._shareimage(dir, "a.png");
        id._share_audio(dir, "b.mp3");
        id._share_file(dir, "d.txt");
        id._share_textandimage("look", dir, "a.png");
        List files = new List();
        files.Initialize();
        files.Add(dir + "/a.png");
        files.Add(dir + "/d.txt");
        id._sharemultiplefileson_intent(files, SHARE);
        assertEquals(Arrays.asList("SEND text/plain hi", "SEND image/* " + copies + "a.png", "SEND audio/* " + copies + "b.mp3",
                "SEND */* " + copies + "d.txt", "SEND */* content://com.privonia.mobiel.provider/shareLib/a.png look",
                "SEND_MULTIPLE a.share/.Send multipart/* [file://" + dir + "/a.png, file://" + dir + "/d.txt]"), started());
        // The audio share must have written an actual copy to disk, not only built a URI for one.
        assertTrue(new File(id._sfolder, "b.mp3").exists());
    }

    void sendTo(String pkg) throws Exception {
        id._sharetexton_intent("hi", pkg);
        id._shareimageon_intent(dir, "a.png", pkg);
        id._shareaudioon_intent(dir, "b.mp3", pkg);
        id._sharevideoon_intent(dir, "c.mp4", pkg);
        id._sharefileon_intent(dir, "d.txt", pkg);
    }

    @Test
    public void lookupWithMatchSendsToThatComponentAndListsHandlers() throws Exception {
        // SHARE accepts all five types, while OTHER accepts images only.
        sendApp(SHARE);
        app(OTHER, ACTION_SEND, "image/*");
        sendTo("a.share");
        String to = "SEND a.share/.Send ";
        assertEquals(Arrays.asList(to + "text/plain hi", to + "image/* " + copies + "a.png", to + "audio/* " + copies + "b.mp3",
                to + "video/* " + copies + "c.mp4", to + "*/* " + copies + "d.txt"), started());
        String one = "[" + SHARE + "]", two = "[" + OTHER + ", " + SHARE + "]";
        assertEquals(Arrays.asList(one, two, one, one, two).toString(), Arrays.asList(id._gettext_intents("hi"),
                id._getimage_intents(dir, "a.png"), id._getaudio_intents(dir, "b.mp3"), id._getvideo_intents(dir, "c.mp4"),
                id._getfile_intents(dir, "d.txt")).toString());
    }

    @Test
    public void lookupWithoutMatchLogsNotFound() throws Exception {
        sendApp(OTHER);
        // No activity belongs to com.missing, so nothing starts and each of the five calls logs
        // the not-found message once.
        sendTo("com.missing");
        assertEquals(Arrays.asList(), started());
        assertEquals(5, logged("Not Found: com.missing"));
    }

    /** Calls every open method; expected: the intents started. */
    void opens(String... expected) throws Exception {
        shadowOf(app).checkActivities(true); // an unhandled intent throws, as on a device
        id._open_website("https://e.com/");
        id._openapp_googleplay("p");
        id._opencompany_googleplay("c");
        id._openchannel_youtube("u");
        id._openvideo_youtube("v", true, false);
        id._search_youtube("s");
        id._openpage_facebook("1");
        id._openpage_twitter("2");
        id._open_googlemaps1("a");
        id._open_googlemaps2("a", "b");
        // Every open is expected as a VIEW intent, in the same order as the calls above.
        assertEquals(Arrays.stream(expected).map(e -> "VIEW " + e).toList(), started());
    }

    @Test
    public void opensTheAppThatHandlesTheFirstIntent() throws Exception {
        view("a.b/.Browser", "https");
        view("com.android.vending/.Store", "market");
        view("com.facebook.katana/.Page", "fb");
        view("com.twitter.android/.User", "twitter");
        // Android 13+ apps take an explicit intent only when a filter matches
        view(YT + "UrlActivity", "https");
        // This filter has no scheme; the search intent is expected to reach it with the search
        // text as an extra.
        view(YT + "ResultsActivity");
        view(MAPS, "http", "https");
        opens("https://e.com/", "market://details?id=p", "market://search?q=pub:c",
                YT + "UrlActivity https://www.youtube.com/user/u",
                YT + "UrlActivity https://www.youtube.com/watch?v=v false true", YT + "ResultsActivity s",
                "fb://page/1", "twitter://user?user_id=2", MAPS + " https://www.google.com.br/maps/search/a",
                MAPS + " http://maps.google.com/maps?saddr=a&daddr=b");
    }

    @Test
    public void fallsBackToTheBrowserWhenNoAppHandlesTheFirstIntent() throws Exception {
        // Only a browser for http and https exists, so each helper is expected to fall back to a
        // web URL.
        view("a.b/.Browser", "http", "https");
        opens("https://e.com/", "https://play.google.com/store/apps/details?id=p",
                "http://play.google.com/store/search?q=pub:c", "https://www.youtube.com/user/u",
                "https://www.youtube.com/watch?v=v", "https://www.youtube.com/results?search_query=s",
                "http://m.facebook.com/1", "https://twitter.com/User/2", "http://maps.google.com/maps/search/a",
                "http://maps.google.com/maps?saddr=a&daddr=b");
        // None of the fallbacks logged an error.
        assertEquals(0, logged("Intent Error: Google Play"));
        id._open_website("ftp://e.com/x"); // neither the link nor the browser
        // The ftp link matches no registered activity, and nothing is started.
        assertEquals(Arrays.asList(), started());
        // That failure produces exactly one log line with this message.
        assertEquals(1, logged("Intent Error: Google Play"));
    }

    @Test
    public void emailSmsAndPlayers() throws Exception {
        id._send_email("Subj", "Body", "a@e.com");
        id._send_sms("555", "hello");
        id._open_audio(dir, "b.mp3");
        id._open_video(dir, "c.mp4");
        // The SMS number travels as the sms: URI, and the media files are again sent as copies in
        // intentid's folder.
        assertEquals(Arrays.asList("SENDTO mailto:a@e.com Subj Body", "VIEW sms:555 hello", "VIEW audio/* " + copies + "b.mp3",
                "VIEW video/* " + copies + "c.mp4"), started());
    }
}
