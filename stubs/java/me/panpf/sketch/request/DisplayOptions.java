/* Stand-in for Sketch's DisplayOptions: how a SketchImageView treats what it loads (the processor
 * applied, the size it is scaled to). */
package me.panpf.sketch.request;

import android.graphics.Bitmap;

import me.panpf.sketch.process.ImageProcessor;

public class DisplayOptions {
    private ImageProcessor processor;
    private Resize resize;

    public DisplayOptions setProcessor(ImageProcessor processor) {
        this.processor = processor;
        return this;
    }

    public DisplayOptions setResize(Resize resize) {
        this.resize = resize;
        return this;
    }

    /** Largest width and height worth decoding (0: no limit), from the resize. */
    public int maxWidth() {
        return resize == null ? 0 : resize.getWidth();
    }

    public int maxHeight() {
        return resize == null ? 0 : resize.getHeight();
    }

    /** Resize, then process, a freshly decoded bitmap. */
    public Bitmap apply(Bitmap bitmap) {
        if (bitmap == null) return null;
        if (resize != null) bitmap = resize.apply(bitmap);
        if (processor != null) bitmap = processor.process(bitmap);
        return bitmap;
    }
}
