package com.yc.fit.bleModule.imageTransport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.yc.fit.bleModule.NpBleManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import npLog.nopointer.core.NpLog;

/**
 * 图片（表盘、收款码、表盘bin文件）传输到手环.
 * <p>
 * start() packs the DialImageBean into a byte stream (RGB565 big-endian, ARGB8888, 1-bit BITMAP
 * or the bin file as is; the small image, when asked for, follows the big one) and calls onReady;
 * the caller then announces the transfer (0xFF33). The band answers on the image-notify channel
 * with the packet index it wants next -> withNext(idx). Packets are 20 bytes: index high, index
 * low, 18 data bytes (the last one padded with 0). Each acknowledged image write makes
 * BleDataProcessingUtils call next(false) x9 and next(true), so the transfer runs on the write
 * acknowledgements; next(true) and the last packet are written with an acknowledgement. When the
 * last packet is acknowledged (or the band asks for an index past the end) onFinish is called.
 * Progress is the share of packets sent, in percent 0..100 (as TransportImageDialog shows it).
 */
public class DevImageUtils {
    /***每包图片数据的字节数*/
    public static final int PCK_DATA_LEN = 18;
    /***每包的总长度: 2字节索引 + 18字节数据*/
    public static final int PCK_LEN = PCK_DATA_LEN + 2;

    private static final DevImageUtils instance = new DevImageUtils();

    public static DevImageUtils getInstance() {
        return instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DialImageBean dialImageBean;
    private DevImageTransportCallback callback;

    /***装载好的数据*/
    private byte[] imageBytes;
    private int totalPckCount;
    /***下一个要发的包的索引*/
    private int index;
    /***数据装载好，正在传输*/
    private boolean isReady;
    /***最后一包已经发出*/
    private boolean lastSent;
    /***带回调的写入次数 / 已经回调的次数*/
    private int writesWithAck;
    private int acks;
    private int lastPercent;
    /***每次 start / stop 加 1，旧的装载结果作废*/
    private int session;

    private DevImageUtils() {
    }

    public void setDialImageBean(DialImageBean dialImageBean) {
        this.dialImageBean = dialImageBean;
    }

    public void setReceiveImageDataCallback(DevImageTransportCallback callback) {
        this.callback = callback;
    }

    /***装载图片数据，完成后回调 onReady*/
    public void start() {
        final DialImageBean bean = dialImageBean;
        reset();
        if (bean == null) {
            NpLog.logAndSave("没有要传输的图片");
            return;
        }
        final int token = session;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token != session) return;
                byte[] data;
                try {
                    data = packImage(bean);
                } catch (IOException e) {
                    NpLog.logAndSave("图片数据装载失败: " + e.getMessage());
                    return;
                }
                imageBytes = data;
                totalPckCount = (data.length + PCK_DATA_LEN - 1) / PCK_DATA_LEN;
                isReady = true;
                NpLog.logAndSave("图片数据装载完成, 字节数:" + data.length + ", 包数:" + totalPckCount);
                NpBleManager.getInstance().setImageTransmissionMode(true);
                if (callback != null) callback.onReady();
            }
        });
    }

    /***停止传输*/
    public void stop() {
        boolean wasRunning = isReady;
        reset();
        if (wasRunning) {
            NpBleManager.getInstance().setImageTransmissionMode(false);
        }
    }

    private void reset() {
        session++;
        isReady = false;
        imageBytes = null;
        totalPckCount = 0;
        index = 0;
        lastSent = false;
        writesWithAck = 0;
        acks = 0;
        lastPercent = -1;
    }

    /***手环要的下一个包的索引*/
    public void withNext(int nextIndex) {
        if (!isReady) return;
        if (nextIndex >= totalPckCount) {
            finish();
            return;
        }
        index = Math.max(0, nextIndex);
        lastSent = false;
        if (acks >= writesWithAck) {
            // no write is waiting for its acknowledgement: start the run again from here
            sendNext(true);
        }
    }

    /***一个图片写入回调后调用; bTag 为 true 时这一包要回调*/
    public void next(boolean bTag) {
        if (!isReady) return;
        if (bTag) acks++;
        sendNext(bTag);
        if (lastSent && acks >= writesWithAck) {
            finish();
        }
    }

    private void sendNext(boolean needCallback) {
        if (index >= totalPckCount) return;
        boolean isLast = index == totalPckCount - 1;
        boolean withAck = needCallback || isLast;
        byte[] pck = getPck(index);
        index++;
        if (withAck) writesWithAck++;
        if (isLast) lastSent = true;
        NpBleManager.getInstance().sendImageData(pck, withAck);
        int percent = (int) (100L * index / totalPckCount);
        if (percent != lastPercent) {
            lastPercent = percent;
            if (callback != null) callback.onProgress(100f * index / totalPckCount);
        }
    }

    private void finish() {
        if (!isReady) return;
        NpLog.logAndSave("图片传输完成, 包数:" + totalPckCount);
        reset();
        NpBleManager.getInstance().setImageTransmissionMode(false);
        if (callback != null) callback.onFinish();
    }

    /***第 i 包: 索引高位, 索引低位, 18字节数据*/
    private byte[] getPck(int i) {
        byte[] pck = new byte[PCK_LEN];
        pck[0] = (byte) ((i >> 8) & 0xFF);
        pck[1] = (byte) (i & 0xFF);
        int from = i * PCK_DATA_LEN;
        int len = Math.min(PCK_DATA_LEN, imageBytes.length - from);
        System.arraycopy(imageBytes, from, pck, 2, len);
        return pck;
    }

    // ---------------------------------------------------------------- 数据装载

    static byte[] packImage(DialImageBean bean) throws IOException {
        ColorCfg colorCfg = bean.getColorCfg() == null ? ColorCfg.RGB_556 : bean.getColorCfg();
        if (colorCfg == ColorCfg.BIN_FILE) {
            return readFile(bean.getImagePath());
        }
        Bitmap src = bean.getOnlyBitmap();
        if (src == null && bean.getImagePath() != null) {
            src = BitmapFactory.decodeFile(bean.getImagePath());
        }
        if (src == null) {
            throw new IOException("no image: " + bean.getImagePath());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] big = encode(fit(src, bean.getImageWidth(), bean.getImageHeight(), bean.isCircieCrop()), colorCfg);
        out.write(big, 0, big.length);
        if (bean.isNeedUploadSmallImage()) {
            byte[] small = encode(fit(src, bean.getSmallImageWidth(), bean.getSmallImageHeight(), bean.isCircieCrop()), colorCfg);
            out.write(small, 0, small.length);
        }
        return out.toByteArray();
    }

    /***缩放到目标大小，需要时裁成圆形，返回像素 (ARGB), 宽, 高*/
    private static int[][] fit(Bitmap src, int width, int height, boolean circle) {
        int w = width > 0 ? width : src.getWidth();
        int h = height > 0 ? height : src.getHeight();
        Bitmap scaled = (w == src.getWidth() && h == src.getHeight()) ? src : Bitmap.createScaledBitmap(src, w, h, true);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        if (circle) {
            double rx = w / 2.0, ry = h / 2.0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    double dx = (x + 0.5 - rx) / rx, dy = (y + 0.5 - ry) / ry;
                    if (dx * dx + dy * dy > 1) pixels[y * w + x] = Color.BLACK;
                }
            }
        }
        return new int[][]{pixels, {w, h}};
    }

    private static byte[] encode(int[][] image, ColorCfg colorCfg) {
        int[] pixels = image[0];
        int w = image[1][0], h = image[1][1];
        switch (colorCfg) {
            case ARGB_8888: {
                byte[] out = new byte[pixels.length * 4];
                for (int i = 0; i < pixels.length; i++) {
                    int c = pixels[i];
                    out[4 * i] = (byte) Color.alpha(c);
                    out[4 * i + 1] = (byte) Color.red(c);
                    out[4 * i + 2] = (byte) Color.green(c);
                    out[4 * i + 3] = (byte) Color.blue(c);
                }
                return out;
            }
            case BITMAP: {
                // 1 bit a pixel, 1 = dark, most significant bit first, each row padded to whole bytes
                int rowBytes = (w + 7) / 8;
                byte[] out = new byte[rowBytes * h];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int c = pixels[y * w + x];
                        int luma = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
                        if (luma < 128) out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
                return out;
            }
            case RGB_556:
            default: {
                // RGB565, high byte first
                byte[] out = new byte[pixels.length * 2];
                for (int i = 0; i < pixels.length; i++) {
                    int c = pixels[i];
                    int v = ((Color.red(c) >> 3) << 11) | ((Color.green(c) >> 2) << 5) | (Color.blue(c) >> 3);
                    out[2 * i] = (byte) (v >> 8);
                    out[2 * i + 1] = (byte) v;
                }
                return out;
            }
        }
    }

    private static byte[] readFile(String path) throws IOException {
        if (path == null) throw new IOException("no file");
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
