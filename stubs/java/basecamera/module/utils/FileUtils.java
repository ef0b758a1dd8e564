/* Stand-in for the basecamera library's FileUtils (basecamera.module.utils), written from the
 * callers (WXSportsActivity, the camera screen): getSystemPhotoPath = the folder photos are saved
 * in: the app's own Pictures folder on external storage (writable without a permission), or
 * files/Pictures when there is no external storage; created if missing. */
package basecamera.module.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    private final Context context;

    private FileUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FileUtils getInst(Context context) {
        return new FileUtils(context);
    }

    public String getSystemPhotoPath() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
