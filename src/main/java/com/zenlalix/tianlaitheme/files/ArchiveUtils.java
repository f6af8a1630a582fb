/*
 * Reads, unpacks and writes zip archives with java.util.zip. listEntries and openEntry each open a
 * ZipFile and close it before returning. unzipFile streams entries into a folder, and zip, with
 * its recursive helper add, builds an archive from files and folders. All byte copying goes
 * through FileUtils.copy.
 */
package com.zenlalix.tianlaitheme.files;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Zip archives: theme files are zips holding theme.json and images/. */
public class ArchiveUtils {

    /** The names of all entries in the archive. */
    public static ArrayList<String> listEntries(File archive) throws IOException {
        ArrayList<String> names = new ArrayList<String>();
        ZipFile zip = new ZipFile(archive);
        try {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); )
                names.add(e.nextElement().getName());
        } finally {
            zip.close();
        }
        return names;
    }

    /** The content of one entry, read into memory. */
    public static InputStream openEntry(String archive, String entry) throws IOException {
        ZipFile zip = new ZipFile(archive);
        try {
            ZipEntry ze = zip.getEntry(entry);
            if (ze == null) throw new IOException(entry + " not in " + archive);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = zip.getInputStream(ze);
            FileUtils.copy(in, out);
            in.close();
            // The bytes are buffered in memory because the finally block closes the ZipFile, which
            // would end a stream read from it directly.
            return new ByteArrayInputStream(out.toByteArray());
        } finally {
            zip.close();
        }
    }

    /** Unpacks every entry of the archive into the folder dir. */
    public static void unzipFile(File archive, String dir) throws IOException {
        // The separator is appended so that a sibling folder such as dir2 cannot pass the prefix
        // test for dir.
        String root = new File(dir).getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(archive));
        try {
            for (ZipEntry ze; (ze = in.getNextEntry()) != null; ) {
                File target = new File(dir, ze.getName());
                // Entries whose resolved path falls outside root are skipped without error. For
                // example, "../x" under /a/th resolves to /a/x and is skipped.
                if (!target.getCanonicalPath().startsWith(root)) continue;
                if (ze.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created here as well, because an archive may list a file
                // without a separate entry for its folder.
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                // Copies only the current entry, because ZipInputStream reports end of stream at
                // the end of each entry.
                FileUtils.copy(in, out);
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static void extract(String archive, String dir) throws IOException {
        unzipFile(new File(archive), dir);
    }

    /** Zips the files and folders into target; each is stored under its own name, folders with their contents. */
    public static void zip(Collection files, File target) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target));
        try {
            // Names are relative to each given item. Two items with the same name give duplicate
            // entries, which ZipOutputStream rejects with an exception.
            for (Object f : files) add(out, (File) f, ((File) f).getName());
        } finally {
            out.close();
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // Folder contents are named by their path below the top item, using '/' separators. An
            // empty folder adds no entry at all.
            for (File f : file.listFiles()) add(out, f, name + "/" + f.getName());
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        FileUtils.copy(in, out);
        in.close();
        out.closeEntry();
    }
}
