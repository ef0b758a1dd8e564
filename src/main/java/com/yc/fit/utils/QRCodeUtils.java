package com.yc.fit.utils;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and draws payment QR codes with ZXing.
 */
public class QRCodeUtils {

    public interface QRCodeCallback {
        /**
         * The decoded text, or null when the picture holds no readable QR code.
         */
        void onQRCodeResult(String result);
    }

    /**
     * Decodes the QR code in the bitmap on the calling thread and hands the text to the callback
     * before returning.
     */
    public static void syncDecodeQRCode(Bitmap bitmap, QRCodeCallback callback) {
        String result = decode(bitmap);
        if (callback != null) {
            callback.onQRCodeResult(result);
        }
    }

    /**
     * A square QR code of size pixels holding the text.
     */
    public static Bitmap createQrCode(int size, String content) {
        return QrCodeEncodingUtils.createQRCode(content, size, size, null);
    }

    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new HashMap<>();
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        QRCodeReader reader = new QRCodeReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            reader.reset();
        }
        try {
            // Second try for evenly lit pictures that the local binarizer misreads.
            Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
