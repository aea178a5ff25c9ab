// Stand-in for the B4A runtime's RuntimePermissions.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import java.io.File;

public class RuntimePermissions {
    /** The app's own external folder (no permission needed), else its internal one, with the subfolder made. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        File base = BA.applicationContext.getExternalFilesDir(null);
        File dir = new File(base != null ? base : BA.applicationContext.getFilesDir(), subFolder);
        dir.mkdirs();
        return dir.toString();
    }
}
