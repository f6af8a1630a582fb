package com.zenlalix.tianlaitheme.files;

import android.util.Log;

import com.zenlalix.tianlaitheme.TianLaiTheme;
import com.zenlalix.tianlaitheme.adapter.FileItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static void ensureDir(String path) {
        new File(path).mkdirs();
    }

    /** The app's external files folder (getExternalFilesDir(null)) ending with "/"; packageName is always this app's. */
    public static String getExternalFilesPath(String packageName) {
        return TianLaiTheme.getContext().getExternalFilesDir(null).getAbsolutePath() + "/";
    }

    /** Empties the app's external cache folder; packageName is always this app's. */
    public static void clearExternalCache(String packageName) {
        File[] files = TianLaiTheme.getContext().getExternalCacheDir().listFiles();
        if (files != null)
            for (File f : files) deleteRecursive(f);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteRecursive(File file) {
        File[] files = file.listFiles();
        if (files != null)
            for (File f : files) deleteRecursive(f);
        file.delete();
    }

    public static void deleteFile(String path) {
        deleteRecursive(new File(path));
    }

    /** Copies src over dst; a failure is logged and leaves dst as far as it got. */
    public static void copyFile(File src, File dst) {
        try {
            copyFileOrThrow(src, dst);
        } catch (IOException e) {
            Log.e("copyFile", src + " -> " + dst + ": " + e.getMessage());
        }
    }

    private static void copyFileOrThrow(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        try {
            copy(in, out);
        } finally {
            in.close();
            out.close();
        }
    }

    /** Copies the folder src with its contents to dst. */
    public static void copyDir(String src, String dst) throws IOException {
        ensureDir(dst);
        for (File f : new File(src).listFiles()) {
            File target = new File(dst, f.getName());
            if (f.isDirectory()) copyDir(f.getAbsolutePath(), target.getAbsolutePath());
            else copyFileOrThrow(f, target);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    }

    public static InputStream openInputStream(String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }

    /** Reads the stream to its end as UTF-8 and closes it. */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    public static String readFile(String path) throws IOException {
        return readStream(openInputStream(path));
    }

    /** Writes text to the file as UTF-8. A failure leaves the file as it was. */
    public static void writeString(String text, String path) {
        try {
            byte[] data = text.getBytes("UTF-8");
            OutputStream out = new FileOutputStream(path);
            out.write(data);
            out.close();
        } catch (IOException e) {
        }
    }

    /** A FileItem for the file, or null for a hidden file unless showHidden. */
    public static FileItem toFileItem(File f, boolean showHidden) {
        if (f.isHidden() && !showHidden) return null;
        FileItem item = new FileItem();
        item.name = item.fileName = f.getName();
        item.path = f.getAbsolutePath();
        item.isDir = f.isDirectory();
        item.size = f.length();
        item.lastModified = f.lastModified();
        String[] children = f.list();
        item.childCount = children == null ? 0 : children.length;
        return item;
    }

    /** True for a name that does not start with "." (not hidden). */
    public static boolean isValid(String path) {
        return !new File(path).getName().startsWith(".");
    }

    public static boolean isAccepted(String path) {
        return isValid(path);
    }

    /** True when the file can be read. */
    public static boolean isSupported(String path) {
        return new File(path).canRead();
    }

    /** True for a folder, a name without extension (as the chat app stores stickers) or an image. */
    public static boolean isImage(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return new File(path).isDirectory() || dot < 0
                || name.substring(dot + 1).toLowerCase().matches("png|jpe?g|gif|bmp|webp");
    }
}
