/*
 * Resolves paths under the app's private files directory and mirrors asset trees onto disk.
 * getWorkDir is the single root: getAppPath and combineDir build on it, so changing it moves every
 * path. copyAssets walks an asset folder recursively and sends leaf entries to copyAsset, which
 * streams each one through an 8 KB buffer and closes both ends through IOUtil. Failures are logged
 * through LogUtil rather than thrown, so callers see them only as a null result or missing files.
 */
package com.huawei.smarthome.service.base.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the app: its work directory (the app's files directory), folders in it, and copies of
 * assets.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";
    private static final int BUFFER_SIZE = 8192;

    private FileUtil() {
    }

    /**
     * Android's app-private files directory; every other path here hangs off it.
     */
    public static File getWorkDir(Context context) {
        return context.getFilesDir();
    }

    public static String getAppPath(Context context) {
        return getWorkDir(context).getAbsolutePath();
    }

    /**
     * Returns the folder of that name in the work directory, made if missing, or null when it
     * cannot be made.
     */
    public static File combineDir(Context context, String name) {
        File dir = new File(getWorkDir(context), name);
        // mkdirs runs only when no directory exists yet; a plain file that already holds that name
        // also makes this fail and return null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtil.e(TAG, "combineDir failed to make " + dir.getPath());
            return null;
        }
        return dir;
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * Copies an asset folder, with its subfolders, to a folder on disk.
     */
    public static void copyAssets(Context context, String assetDir, String destDir) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetDir);
            // A null listing ends the copy before destDir is made.
            if (null == names) {
                return;
            }
            // Creates destDir and any missing parents before anything is written into it.
            new File(destDir).mkdirs();
            for (String name : names) {
                String asset = assetDir + "/" + name;
                String[] children = assets.list(asset);
                // An entry that lists children is treated as a folder and copied recursively; one
                // that lists none is copied as a file.
                if (null != children && children.length > 0) {
                    copyAssets(context, asset, destDir + "/" + name);
                } else {
                    copyAsset(assets, asset, new File(destDir, name));
                }
            }
        } catch (IOException e) {
            // Each recursive level has its own catch, so a failure inside a subfolder stops only
            // that subfolder. A failure copying a file here skips the remaining names at this
            // level; files already copied stay.
            LogUtil.e(TAG, "copyAssets " + assetDir, e);
        }
    }

    private static void copyAsset(AssetManager assets, String asset, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(asset);
            // FileOutputStream replaces any file already at dest.
            out = new FileOutputStream(dest);
            byte[] buf = new byte[BUFFER_SIZE];
            for (int len; (len = in.read(buf)) != -1;) {
                out.write(buf, 0, len);
            }
        } finally {
            // Both are closed even when open or the stream constructor failed, because
            // closeSilently skips null.
            IOUtil.closeSilently(in);
            IOUtil.closeSilently(out);
        }
    }

    /**
     * Reads a line; at the end of the input or on an error the result is "", never null.
     */
    public static String readLine(BufferedReader reader) {
        try {
            String line = reader.readLine();
            // A null at end of input becomes "", so the end of input and a blank line look the
            // same to callers.
            return null == line ? "" : line;
        } catch (IOException e) {
            LogUtil.e(TAG, "readLine", e);
            return "";
        }
    }
}
