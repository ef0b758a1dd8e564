/*
 * Checks two rules of the band link with the emulated band from DialsBase. In the first test,
 * stored weather and settings are used to answer four requests from the band, and the replies must
 * come back in the order asked. In the second test, a 6 x 6 white image is cut round and encoded
 * as RGB565. It is sent through DevImageUtils, and the band's reply rule makes the transfer start
 * from packet 2. The expected bytes are computed in the test from the same round mask, then
 * compared packet by packet.
 */
package com.yc.fit.dials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.yc.fit.bleModule.BleSomeCfg;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.bleModule.imageTransport.ColorCfg;
import com.yc.fit.bleModule.imageTransport.DevImageTransportCallback;
import com.yc.fit.bleModule.imageTransport.DevImageUtils;
import com.yc.fit.bleModule.imageTransport.DialImageBean;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.netModule.entity.WeatherEntity;
import com.yc.fit.sharedpreferences.SharedPrefereceWeather;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The rules under J31-J40: the band's requests answered from what is stored, and the image packets. */
public class DialRulesTest extends DialsBase {

    @Test
    public void bandRequestsAreAnsweredFromWhatIsStored() throws Exception {
        replies();
        deviceTab();
        // The weather JSON is read from a path relative to the working directory; only its data
        // object is parsed and saved, before the requests arrive.
        String beijing = new String(Files.readAllBytes(new File("stubs/server/weather/110105.json").toPath()), "UTF-8");
        SharedPrefereceWeather.save(JSON.parseObject(beijing).getObject("data", WeatherEntity.class));
        // All four requests are sent before any idling, and sent() must list the answers in this
        // same order.
        band.notifyHex("AB0002FF27");
        band.notifyHex("AB0002FF31");
        band.notifyHex("AB0002FF29");
        band.notifyHex("AB0002FF32");
        idle(200);
        // today -3 (bit 7 clear: below zero), code 0 -> class 1; tomorrow -6..3, code 2 -> class 1;
        // weather shown in Celsius; the first dial; the default custom dial settings
        assertEquals(Arrays.asList("AB0008FF27000301068301", "AB0004FF310100", "AB0003FF2900", "AB0007FF320000000000"), sent());
    }

    @Test
    public void imagePacketsFollowTheBandsIndexAndTheRoundCrop() throws Exception {
        // The rule makes the band answer the transfer's start with the packet index it wants
        // first.
        replies("AB0005FF3301 -> img:AB0002");
        deviceTab();
        // 6 x 6 white, cut round: the corners go black; RGB565, 2 bytes a pixel, 18 bytes a packet
        Bitmap white = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[36];
        Arrays.fill(pixels, 0xFFFFFFFF);
        white.setPixels(pixels, 0, 6, 0, 0, 6, 6);
        DialImageBean bean = new DialImageBean();
        bean.setImageWidth(6);
        bean.setImageHeight(6);
        // The colour setting and the round crop decide the byte layout and the black corners that
        // are expected below.
        bean.setColorCfg(ColorCfg.RGB_556);
        bean.setCircieCrop(true);
        bean.setOnlyBitmap(white);
        boolean[] finished = new boolean[1];
        // The bean and the callback are both registered before start(), which uses them.
        DevImageUtils.getInstance().setDialImageBean(bean);
        DevImageUtils.getInstance().setReceiveImageDataCallback(new DevImageTransportCallback() {
            public void onReady() {
                // On ready, the image-mode command is sent; the band's reply rule answers it.
                NpBleManager.getInstance().sendCommand(DevDataBaleUtils.updateImageMode(1, 0));
            }

            public void onProgress(float progress) {
            }

            public void onFinish() {
                // A one-element array serves as a writable flag, since the anonymous class can
                // only capture effectively final locals.
                finished[0] = true;
            }
        });
        DevImageUtils.getInstance().start();
        idle(200);

        // 36 pixels at 2 bytes each make 72 bytes. A pixel is black when its centre lies outside
        // the circle of radius 3: pixel 0 at (0.5, 0.5) gives dx = dy = -0.833 and a sum of 1.39 >
        // 1, so it is black; pixel 7 at (1.5, 1.5) gives 0.25 + 0.25 = 0.5, so it is white (FFFF).
        byte[] image = new byte[72];
        for (int i = 0; i < 36; i++) {
            double dx = (i % 6 + 0.5 - 3) / 3, dy = (i / 6 + 0.5 - 3) / 3;
            byte v = dx * dx + dy * dy > 1 ? 0 : (byte) 0xFF;
            image[2 * i] = v;
            image[2 * i + 1] = v;
        }
        // the band asked for packet 2 first: packets 2 and 3 go out, then the transfer ends
        List<byte[]> packets = band.received(BleSomeCfg.imageDataWriteUUID);
        // 72 bytes at 18 a packet make packets 0 to 3, so starting at 2 leaves exactly 2 and 3.
        assertEquals(2, packets.size());
        for (int p = 0; p < 2; p++) {
            byte[] expected = new byte[20];
            // The index fits in one byte here, so byte 0 stays 0 and byte 1 holds 2 or 3.
            expected[1] = (byte) (p + 2);
            // Packet 2 carries image bytes from 2 x 18 = 36 onward, placed after the 2 index
            // bytes.
            System.arraycopy(image, 36 + 18 * p, expected, 2, 18);
            assertArrayEquals(expected, packets.get(p));
        }
        // The finish callback must have fired once the last packet was sent.
        assertEquals(true, finished[0]);
    }
}
