package ixnebex.runchinaup.util.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in one SharedPreferences file, each as Base64 text of its Java
 * serialization. A list comes back as the list it was, whatever class is passed to getObject.
 */
public class SaveObjectUtils {

    private static SharedPreferences sharedPreferences;

    /**
     * Opens (or creates) the preferences file with the given name. Call before any read or write.
     */
    public static void init(Context context, String fileName) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Saves the object under key; null removes the key. The object and all it holds must be
     * Serializable.
     */
    public static void setObject(String key, Object object) {
        if (object == null) {
            sharedPreferences.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            sharedPreferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the object saved under key, or null when nothing is saved or it cannot be read back.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, Class<T> clazz) {
        String text = sharedPreferences.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return (T) object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
