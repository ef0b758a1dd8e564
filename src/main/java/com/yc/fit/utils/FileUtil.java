/*
 * Saves a bitmap as a PNG for sharing and returns the absolute path of the new file, or null when
 * nothing could be saved. It writes to the app's external pictures folder, or to a pictures folder
 * under internal files when that is unavailable. It creates the folder on first use and closes the
 * output stream whether or not the write succeeds.
 */
package com.yc.fit.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.yc.fit.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Files the app writes for sharing.
 */
public class FileUtil {

    /**
     * Writes the bitmap as a PNG into the app's pictures folder and returns its path, or null
     * when it cannot be written.
     */
    public static String saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // getExternalFilesDir returns null when external storage cannot be used, so the next step
        // falls back to a folder of the same name under internal storage.
        File dir = MainApplication.getMainApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(MainApplication.getMainApplication().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // The folder is created on first use; if it is missing and cannot be made, the method
        // gives up with null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name carries the current time in milliseconds, for example share_1700000000000.png.
        File file = new File(dir, String.format(Locale.US, "share_%d.png", System.currentTimeMillis()));
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
