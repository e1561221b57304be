package com.ixvovex.mall.easemob.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class SDCardUtil {

    /** Makes the directory if needed; returns its path ending in "/", or null when it cannot be made. */
    public static String createDir(String path) {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath() + "/";
    }

    public static boolean writeFile(String path, byte[] data) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's bytes, or null when it is missing or unreadable. */
    public static byte[] readFile(String path) {
        try {
            File file = new File(path);
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Saves the bitmap as a JPEG in the app's cache folder "avatar"; returns its path, or null. */
    public static String saveBitmapAvatar(Context context, Bitmap bitmap, String fileName) {
        String dir = createDir(new File(context.getCacheDir(), "avatar").getAbsolutePath());
        if (bitmap == null || dir == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(dir + fileName)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? dir + fileName : null;
        } catch (IOException e) {
            return null;
        }
    }
}
