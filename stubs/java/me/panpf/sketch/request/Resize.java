/* Stand-in for Sketch's Resize: the size a loaded image is scaled to; EXACTLY_SAME crops the image's
 * centre to the aspect of the size and scales it to exactly that size. */
package me.panpf.sketch.request;

import android.graphics.Bitmap;

public class Resize {
    public enum Mode {
        EXACTLY_SAME
    }

    private final int width;
    private final int height;
    private final Mode mode;

    public Resize(int width, int height, Mode mode) {
        this.width = width;
        this.height = height;
        this.mode = mode;
    }

    /** The bitmap's centre, cut to the target aspect and scaled to width x height. */
    Bitmap apply(Bitmap src) {
        if (width <= 0 || height <= 0 || mode != Mode.EXACTLY_SAME) return src;
        float target = (float) width / height;
        int cw = src.getWidth(), ch = src.getHeight();
        if ((float) cw / ch > target) {
            cw = Math.max(1, Math.round(ch * target));
        } else {
            ch = Math.max(1, Math.round(cw / target));
        }
        Bitmap cut = Bitmap.createBitmap(src, (src.getWidth() - cw) / 2, (src.getHeight() - ch) / 2, cw, ch);
        return Bitmap.createScaledBitmap(cut, width, height, true);
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
