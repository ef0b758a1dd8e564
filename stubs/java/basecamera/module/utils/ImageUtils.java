/* Stand-in for the basecamera library's ImageUtils (basecamera.module.utils), written from the
 * caller (WXSportsActivity): saveToFile(context, folder, name, png, bitmap) writes the bitmap to
 * folder/name.png (PNG) or folder/name.jpg (JPEG, quality 100), creating the folder, and returns
 * the file's path. */
package basecamera.module.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {
    public static String saveToFile(Context context, String folder, String name, boolean png, Bitmap bitmap)
            throws IOException {
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name + (png ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("bitmap not written to " + file);
            }
        }
        return file.getAbsolutePath();
    }
}
