// Stand-in for the B4A runtime's File: the assets folder and plain folders.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static InputStream openInput(String dir, String fileName) throws IOException {
        return ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName));
    }

    /**
     * Returns a plain java.io stream, where the B4A File object returns its OutputStream wrapper.
     */
    public static OutputStream OpenOutput(String dir, String fileName, boolean append) throws IOException {
        return new FileOutputStream(new java.io.File(dir, fileName), append);
    }

    public static boolean Exists(String dir, String fileName) {
        if (!ASSETS.equals(dir)) {
            return new java.io.File(dir, fileName).exists();
        }
        try (InputStream in = openInput(dir, fileName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        try (InputStream in = openInput(dirSource, fileSource);
             OutputStream out = OpenOutput(dirTarget, fileTarget, false)) {
            in.transferTo(out);
        }
    }
}
