// Stand-in for the DateUtils library module; this app uses only its process globals.
package b4a.example;

public class dateutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
