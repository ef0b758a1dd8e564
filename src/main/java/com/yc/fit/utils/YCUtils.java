/*
 * Small Android helpers. They cover login state from stored preferences, null-like string checks
 * and the sex label. They also cover bitmap-to-Base64 encoding, rounded-shape drawables and app
 * version lookup. The rest handle zero-padded time strings, reading text assets, installed-package
 * checks and locale tests. Every method is static and keeps no state of its own.
 */
package com.yc.fit.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.Base64;

import com.yc.fit.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.json.JSONException;

public class YCUtils {
    public static final String packageNameYoutube = "com.google.android.youtube";
    public static final String packageNameGooglePlayForMi = "com.android.vending";
    public static final String packageNamePlayMusic = "com.google.android.music";
    public static final String packageNameGooglePlay = "com.android.vending";

    /**
     * Logged in means a stored uid is present and not one of the empty forms isEmpty rejects.
     */
    public static boolean isLogin() {
        String uid = PreferencesUtils.getInstance().getString("uid", "");
        return !isEmpty(uid);
    }


    public static boolean isEmpty(String item) {
        // The literal text "null" counts as empty as well as null and "".
        return item == null || item.equals("null") || TextUtils.isEmpty(item);
    }

    public static String getSexStringById(Context context, int id) {
        // Any id other than 1 gets the sex_g label.
        if (id == 1) {
            return context.getResources().getString(R.string.sex_m);

        } else {
            return context.getResources().getString(R.string.sex_g);
        }
    }

    public static String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 60. Android's Base64.DEFAULT wraps output in lines, so the
        // string contains newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] buffer = baos.toByteArray();
        String s = Base64.encodeToString(buffer, Base64.DEFAULT);
        return s;
    }

    /**
     * RoundRectShape reads eight corner radii, two per corner, from floats.
     */
    public static Drawable getRoundDrawable(int color ,float[] floats) {

        Drawable drawable=null;

        RoundRectShape rr = new RoundRectShape(floats, null, null);
        ShapeDrawable bgShapeDrawable = new ShapeDrawable(rr);
        bgShapeDrawable.getPaint().setColor(color);
        bgShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        drawable=bgShapeDrawable;
        return  drawable;
    }


    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode=0;

        try {
            versionCode =  context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getVersionName(Context context){
        String versionName="";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    public static String getLocaleLanguage(){
         return Locale.getDefault().getLanguage();
    }

    /**
     * Pads values up to 9 with one leading zero: 7 gives "07", 12 gives "12".
     */
    public static String to2Str(int a){
        if (a>9){
            return ""+a;
        }else {
            return "0"+a;
        }
    }

    /**
     * Minutes since midnight to "HH:mm", for example 125 gives "02:05". Hours are not wrapped, so
     * 1500 gives "25:00".
     */
    public static String toTimeStr(int mit) {
        int hour = mit / 60;
        int minute = mit % 60;
        return to2Str(hour) + ":" + to2Str(minute);
    }

    /**
     * Inverse of toTimeStr: "02:05" gives 125. Without a colon, indexing sps[1] throws.
     * Non-numeric parts throw NumberFormatException.
     */
    public static int timeToMinute(String tt) {

        String[] sps = tt.split(":");
        return Integer.parseInt(sps[0]) * 60 + Integer.parseInt(sps[1]);
    }



    /**
     * The finally block closes the asset stream even if reading throws.
     */
    public static  String getJSONDataFromAssets(Context context, String assetsFileName) throws IOException, JSONException {

        InputStream inputStream = context.getResources().getAssets().open(assetsFileName);
        try {
            return readInputStream(inputStream);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Lines are joined with no separator, so line breaks are dropped. An IOException is printed,
     * and the text read so far is returned.
     */
    private static String readInputStream(InputStream inputStream) {
        StringBuffer sb = new StringBuffer();
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader br = new BufferedReader(reader);
            String line;
            while((line = br.readLine())!=null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  sb.toString();
    }
    public static boolean checkApkExist(Context context, String packageName) {
        // Null or empty names are rejected before the package manager is called.
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            // An installed but disabled app counts as absent.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    public static boolean isGoogleRom(Context context){
        return checkApkExist(context,packageNameGooglePlay);
    }


    /**
     * Matches only locales written with a country or variant after "zh_", such as zh_CN. A bare
     * "zh" does not match.
     */
    public static boolean isChainess() {
        String language=Locale.getDefault().toString();
        boolean chinese = language.contains("zh_");
        return chinese;
    }
}
