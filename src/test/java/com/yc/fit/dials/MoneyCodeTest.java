/*
 * Gives a generated QR picture to the payment code screen. The code must be refused in the wrong
 * slot, and in the right slot it must reach the band as a 1-bit image that still decodes.
 * qrPicture renders a 300x300 black and white PNG of the text. The test then rebuilds the 134x134
 * bitmap from the received image packets and reads it back with ZXing.
 */
package com.yc.fit.dials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.RGBLuminanceSource;
import com.yc.fit.R;
import com.yc.fit.activity.device.MoneyCodeActivity;
import com.yc.fit.bleModule.BleSomeCfg;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** J34: a payment QR picture -> decoded -> prefix checked -> re-drawn 134x134, 1 bit a pixel -> image packets. */
public class MoneyCodeTest extends DialsBase {

    private static final String WECHAT = "wxp://f2f0StandInPaymentCode";

    private static File qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        // Pixel i lies at column i % 300 and row i / 300; dark modules become opaque black and the
        // rest opaque white.
        for (int i = 0; i < pixels.length; i++) pixels[i] = m.get(i % 300, i / 300) ? 0xFF000000 : 0xFFFFFFFF;
        return png("qr.png", 300, 300, pixels);
    }

    @Test
    public void wechatCodeIsRedrawnAndSentAndAWrongCodeRefused() throws Exception {
        replies();
        deviceTab();
        MoneyCodeActivity screen = open(R.id.device_money_item, MoneyCodeActivity.class);
        File picture = qrPicture(WECHAT);

        // the Alipay slot refuses a WeChat code
        pickFromGallery(screen, R.id.rl_item_alipay, picture);
        assertEquals(screen.getString(R.string.pls_select_right_qrcode), ShadowToast.getTextOfLatestToast());
        // The refusal comes before any frame reaches the band.
        assertTrue(sent().isEmpty());

        idle(100);
        pickFromGallery(screen, R.id.rl_item_wechat, picture);
        waitFor(screen::isFinishing, 20000);
        // These are two FF33 frames that differ only in their first payload byte, 01 and then 00.
        assertEquals(Arrays.asList("AB0006FF3301030000", "AB0006FF3300030000"), sent());

        // the packets hold the code as 134 rows of 17 bytes (1 = dark): it reads back
        List<byte[]> packets = band.received(BleSomeCfg.imageDataWriteUUID);
        // Each packet is a 2-byte big-endian index plus 18 data bytes. 134 rows of 17 bytes (134
        // bits rounded up to whole bytes) make 2278 bytes, and (2278 + 17) / 18 rounds that up to
        // 127 packets.
        assertEquals((134 * 17 + 17) / 18, packets.size());
        byte[] bits = new byte[packets.size() * 18];
        for (int i = 0; i < packets.size(); i++) {
            assertEquals(i, ((packets.get(i)[0] & 0xFF) << 8) | (packets.get(i)[1] & 0xFF));
            System.arraycopy(packets.get(i), 2, bits, i * 18, 18);
        }
        int[] pixels = new int[134 * 134];
        for (int y = 0; y < 134; y++) {
            for (int x = 0; x < 134; x++) {
                // Bits run most significant first within a byte; for example, x = 9 reads byte 1
                // of the row with mask 0x80 >> 1 = 0x40.
                boolean dark = (bits[y * 17 + x / 8] & (0x80 >> (x % 8))) != 0;
                pixels[y * 134 + x] = dark ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(134, 134, pixels)))).getText();
        assertEquals(WECHAT, read);
    }
}
