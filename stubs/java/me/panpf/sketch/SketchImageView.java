/* Stand-in for Sketch's SketchImageView: an ImageView that shows an image from a file path, a
 * file:// or content:// uri, a resource, or an http(s) URL (fetched with OkHttp on a background
 * thread), decoded no larger than needed and passed through its DisplayOptions (resize, processor
 * such as CircleImageProcessor). A newer display call replaces an older one still loading. */
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import me.panpf.sketch.request.DisplayOptions;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SketchImageView extends ImageView {
    private static final String TAG = "SketchImageView";
    private static OkHttpClient httpClient;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DisplayOptions options = new DisplayOptions();
    /** Counts display calls, so a late URL answer for an older call is dropped. */
    private int requestId;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayOptions getOptions() {
        return options;
    }

    /** Shows an http(s) URL, a file:// or content:// uri, or a file path. */
    public void displayImage(final String uri) {
        onMain(new Runnable() {
            @Override
            public void run() {
                int id = ++requestId;
                setImageDrawable(null);
                if (uri == null || uri.isEmpty()) return;
                if (uri.startsWith("http://") || uri.startsWith("https://")) {
                    loadUrl(uri, id);
                } else {
                    showStream(uri);
                }
            }
        });
    }

    /** Shows a file:// or content:// uri. */
    public void displayContentImage(final String uri) {
        displayImage(uri);
    }

    public void displayResourceImage(final int resId) {
        onMain(new Runnable() {
            @Override
            public void run() {
                requestId++;
                Drawable drawable = getContext().getDrawable(resId);
                if (drawable == null) {
                    setImageDrawable(null);
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                if (bitmap == null) {
                    // Not a bitmap resource (e.g. a shape): draw it into one at its own size.
                    int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallbackSize(getWidth());
                    int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallbackSize(getHeight());
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    drawable.setBounds(0, 0, w, h);
                    drawable.draw(new Canvas(bitmap));
                }
                setImageBitmap(options.apply(bitmap));
            }
        });
    }

    private int fallbackSize(int viewSize) {
        return viewSize > 0 ? viewSize : (int) (96 * getResources().getDisplayMetrics().density);
    }

    private void showStream(String uri) {
        byte[] data;
        try {
            InputStream in;
            if (uri.startsWith("content://") || uri.startsWith("android.resource://")) {
                in = getContext().getContentResolver().openInputStream(Uri.parse(uri));
            } else {
                in = new FileInputStream(uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri);
            }
            if (in == null) return;
            try {
                data = readAll(in);
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "can't read " + uri + ": " + e);
            return;
        }
        Bitmap bitmap = decode(data);
        if (bitmap != null) {
            setImageBitmap(options.apply(bitmap));
        }
    }

    /**
     * Each call downloads the URL again. Sketch keeps decoded images in a memory cache and
     * downloads in a disk cache; this stub caches nothing.
     */
    private void loadUrl(final String url, final int id) {
        final int targetW = options.maxWidth() > 0 ? options.maxWidth() : getWidth();
        final int targetH = options.maxHeight() > 0 ? options.maxHeight() : getHeight();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad url " + url);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "can't load " + url + ": " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                try {
                    if (!response.isSuccessful() || body == null) {
                        Log.w(TAG, "can't load " + url + ": HTTP " + response.code());
                        return;
                    }
                    final Bitmap bitmap = decode(body.bytes(), targetW, targetH);
                    if (bitmap == null) return;
                    final Bitmap shown = options.apply(bitmap);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (id == requestId) {
                                setImageBitmap(shown);
                            }
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private Bitmap decode(byte[] data) {
        int w = options.maxWidth() > 0 ? options.maxWidth() : getWidth();
        int h = options.maxHeight() > 0 ? options.maxHeight() : getHeight();
        return decode(data, w, h);
    }

    /** Decodes, sampled down while the image stays at least targetW x targetH (0: screen size). */
    private Bitmap decode(byte[] data, int targetW, int targetH) {
        if (targetW <= 0) targetW = getResources().getDisplayMetrics().widthPixels;
        if (targetH <= 0) targetH = getResources().getDisplayMetrics().heightPixels;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= targetW && bounds.outHeight / (sample * 2) >= targetH) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static synchronized OkHttpClient client() {
        if (httpClient == null) httpClient = new OkHttpClient();
        return httpClient;
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
