/* Part of the npUpdate stand-in (npUpdate.nopointer.update): serves the APK that UpdateAppUtils
 * downloaded to the system installer as content://<package>.npupdate/<file name> (read only).
 * Manifest: <provider android:name="npUpdate.nopointer.update.ApkProvider"
 * android:authorities="com.yc.fit.npupdate" android:exported="false"
 * android:grantUriPermissions="true"/>. */
package npUpdate.nopointer.update;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class ApkProvider extends ContentProvider {
    static final String APK_TYPE = "application/vnd.android.package-archive";

    static String authority(Context context) {
        return context.getPackageName() + ".npupdate";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = getContext().getSharedPreferences(UpdateAppUtils.PREFS, Context.MODE_PRIVATE)
                .getString(UpdateAppUtils.KEY_APK, null);
        if (path == null || !new File(path).getName().equals(uri.getLastPathSegment())) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return APK_TYPE;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
